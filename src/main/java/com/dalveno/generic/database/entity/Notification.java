/*
 * Holds a notification with two ids, a name, a message, a user id, and required and read flags,
 * each stored as given.
 */
package com.dalveno.generic.database.entity;

public class Notification {
    /**
     * id and localId are separate values, and neither setter touches the other.
     */
    private Long id;
    private String name;
    private Boolean required;
    private Long localId;
    private Long userId;
    private String message;
    /**
     * read and required are boxed, so a new instance reports null for both rather than false, and
     * unboxing either then throws NullPointerException.
     */
    private Boolean read;

    public Long getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getRead() {
        return read;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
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

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }
}
