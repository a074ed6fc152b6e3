/*
 * Holds a product item's ids, category id, description, unit and SKU.
 */
package com.dalveno.generic.database.entity;

public class ProductItem {
    /**
     * id is exposed through getId only and is distinct from serverId.
     */
    private Long id;
    /**
     * serverId is a primitive long, unlike the boxed id, so it reads 0 on a new instance. Passing
     * a null Long to setServerId throws NullPointerException when the value is unboxed.
     */
    private long serverId;
    private Long categoryId;
    private String description;
    private String unit;
    private String sku;

    public String getSku() {
        return sku;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getUnit() {
        return unit;
    }

    public long getServerId() {
        return serverId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public Long getId() {
        return id;
    }
}
