package com.dalveno.generic.database.entity;

/**
 * Plain holder. The ownerId and serverId are boxed and may be null.
 */
public class Contact {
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
}
