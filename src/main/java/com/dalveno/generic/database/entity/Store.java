/*
 * Holds a store's three ids, a shop id, a name, a code and six Boolean flags. Each has its own
 * getter and setter, and no accessor aliases another field.
 */
package com.dalveno.generic.database.entity;

public class Store {
    /**
     * forChemist, forDoctor and forProduct are independent, so a store may have any combination
     * set, including none. As boxed values, each is null until set.
     */
    private Boolean forChemist;
    private Boolean forDoctor;
    private Boolean forProduct;
    /**
     * id, localId and serverId are three separate values, and no accessor derives or copies one
     * from another.
     */
    private Long id;
    private Long localId;
    private String name;
    private Long serverId;
    private Long shopId;
    private String code;
    /**
     * locked, editable and visible are also independent: setting locked to true does not change
     * getEditable(). Unboxing any of these flags while it is null throws NullPointerException.
     */
    private Boolean locked;
    private Boolean editable;
    private Boolean visible;

    public Boolean getEditable() {
        return editable;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Boolean getLocked() {
        return locked;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getCode() {
        return code;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public Boolean getForChemist() {
        return forChemist;
    }

    public void setForChemist(Boolean forChemist) {
        this.forChemist = forChemist;
    }

    public Boolean getForDoctor() {
        return forDoctor;
    }

    public void setForDoctor(Boolean forDoctor) {
        this.forDoctor = forDoctor;
    }

    public Boolean getForProduct() {
        return forProduct;
    }

    public void setForProduct(Boolean forProduct) {
        this.forProduct = forProduct;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
