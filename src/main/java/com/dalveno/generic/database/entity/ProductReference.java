/*
 * Holds a product's name with four ids (id, localId, serverId and parentId) as independent
 * nullable Long values, each set and read through its own accessor pair. Nothing ties the ids to
 * each other, so keeping them consistent is up to the code that fills the object.
 */
package com.dalveno.generic.database.entity;

public class ProductReference {
    private Long id;
    private Long localId;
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

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }
}
