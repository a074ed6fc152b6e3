/*
 * Plain holder for a contact: three separate Long ids (id, pk, serverId), an ownerId, a name and a
 * label, each stored as given.
 */
package com.dalveno.generic.database.entity;

public class Contact {
    /**
     * id, pk and serverId are independent, and no accessor copies one into another, so setting id
     * leaves pk and serverId unchanged.
     */
    private Long id;
    private String name;
    private Long pk;
    private Long serverId;
    private Long ownerId;
    private String label;

    public Long getOwnerId() {
        return ownerId;
    }

    public String getLabel() {
        return label;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }
}
