/*
 * Holds a sector with an id, a localId, a regionId, a name and a description, each stored as
 * given.
 */
package com.dalveno.generic.database.entity;

public class Sector {
    /**
     * id and localId are separate ids, so setting one leaves the other unchanged, and regionId is
     * likewise independent of both.
     */
    private Long id;
    private String name;
    private Long localId;
    private Long regionId;
    private String description;

    public Long getRegionId() {
        return regionId;
    }

    public String getDescription() {
        return description;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public void setDescription(String description) {
        this.description = description;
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
}
