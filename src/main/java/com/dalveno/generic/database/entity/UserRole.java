/*
 * Holds a user role with three ids, a user id, a name, a title and four Boolean flags, each with
 * its own getter and setter.
 */
package com.dalveno.generic.database.entity;

public class UserRole {
    /**
     * id, __id and serverId are separate, and no setter copies one into another.
     */
    private Long id;
    /**
     * name and title are separate Strings, so changing one leaves the other as it was.
     */
    private String name;
    /**
     * requiredForChemist and requiredForDoctor are independent and may both be true.
     */
    private Boolean requiredForChemist;
    private Boolean requiredForDoctor;
    private Long __id;
    private Long serverId;
    private Long userId;
    private String title;
    /**
     * enabled and archived are not tied together, so a role can be both enabled and archived. Both
     * are boxed and null until set.
     */
    private Boolean enabled;
    private Boolean archived;

    public Long getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getArchived() {
        return archived;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getRequiredForChemist() {
        return requiredForChemist;
    }

    public void setRequiredForChemist(Boolean requiredForChemist) {
        this.requiredForChemist = requiredForChemist;
    }

    public Boolean getRequiredForDoctor() {
        return requiredForDoctor;
    }

    public void setRequiredForDoctor(Boolean requiredForDoctor) {
        this.requiredForDoctor = requiredForDoctor;
    }

    public Long get__id() {
        return __id;
    }

    public void set__id(Long __id) {
        this.__id = __id;
    }
}
