/*
 * Links a product brand id to a product line id and carries the line's name beside them, each as a
 * nullable field with plain accessors.
 */
package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class BrandProductLineEntity {
    private Long id;
    private Long localId;
    private Long productBrandId;
    private Long productLineId;
    private String productLineName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * localId has a getter but no setter, so this class offers no way to assign it.
     */
    public Long getLocalId() {
        return localId;
    }

    public Long getProductBrandId() {
        return productBrandId;
    }

    public void setProductBrandId(Long productBrandId) {
        this.productBrandId = productBrandId;
    }

    public Long getProductLineId() {
        return productLineId;
    }

    public void setProductLineId(Long productLineId) {
        this.productLineId = productLineId;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }
}
