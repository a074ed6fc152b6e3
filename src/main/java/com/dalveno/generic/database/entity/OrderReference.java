package com.dalveno.generic.database.entity;

/**
 * Adds orderId and an active flag to the server id, parent id and name shape. It is not
 * Serializable.
 */
public class OrderReference {
    private Long orderId;
    private Long serverId;
    private Long parentId;
    private String name;
    private Boolean active;

    public Long getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public Long getParentId() {
        return parentId;
    }

    /**
     * active is a Boolean and may be null. Unboxing it in a condition then throws
     * NullPointerException, so check for null first.
     */
    public Boolean getActive() {
        return active;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }
}
