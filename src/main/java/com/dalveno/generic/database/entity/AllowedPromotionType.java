package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class AllowedPromotionType {
    private Long id;
    private Long localId;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLocalId() {
        return localId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
