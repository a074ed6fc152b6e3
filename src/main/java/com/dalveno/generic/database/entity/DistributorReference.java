/*
 * Plain mutable holder pairing a name with a server id and a parent id; each value is null until
 * its setter is called, and nothing checks or links the three values.
 */
package com.dalveno.generic.database.entity;

public class DistributorReference {
    private Long serverId;
    private Long parentId;
    private String name;

    public Long getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }
}
