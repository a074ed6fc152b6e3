/*
 * Carries a name with server and parent ids, each read and written through its own getter and
 * setter, plus an id read through getId. Every field starts as null, and no method touches more
 * than one field.
 */
package com.dalveno.generic.database.entity;

public class ParentReference {
    private Long id;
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

    public Long getId() {
        return id;
    }
}
