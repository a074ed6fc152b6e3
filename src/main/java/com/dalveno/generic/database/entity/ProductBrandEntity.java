package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class ProductBrandEntity {
    private String name;
    private Long id;
    private String code;
    private Long localId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    /** A brand is the same brand wherever it was read from: the brand picker removes by it. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ProductBrandEntity && java.util.Objects.equals(id, ((ProductBrandEntity) o).id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }
}
