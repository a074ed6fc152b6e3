/*
 * Carries one area row with a nullable id, name, parentId and serverId. The accessors copy values
 * in and out without checks, and id and serverId are separate fields that nothing here keeps in
 * step.
 */
package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class Area {
    private Long id;
    private String name;
    private Long parentId;
    private Long serverId;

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

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }
}
