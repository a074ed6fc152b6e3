/*
 * Carries a name together with its server id and parent id as three independent mutable values,
 * each null until set and never validated or derived from the others.
 */
package com.dalveno.generic.database.entity;

public class OwnerReference {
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
