/*
 * Holds a payment record of six Long ids, two Double values (price and amount) and two Boolean
 * flags (paid, calculateVat), each read and written directly.
 */
package com.dalveno.generic.database.entity;

public class Payment {
    /**
     * calculateVat is only stored here. No method in this class applies it to price or amount, and
     * as a boxed Boolean it is null until set.
     */
    private Boolean calculateVat;
    private Long localId;
    /**
     * price and amount are independent fields, and nothing here derives one from the other or from
     * productPriceListId.
     */
    private Double price;
    private Long productId;
    private Long productPriceListId;
    /**
     * remoteId and parentId are separate from localId, and no method sets one from another.
     */
    private Long remoteId;
    private Long parentId;
    private Long regionId;
    private Double amount;
    private Boolean paid;

    public Boolean getPaid() {
        return paid;
    }

    public Double getAmount() {
        return amount;
    }

    public Long getRegionId() {
        return regionId;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    public Boolean getCalculateVat() {
        return calculateVat;
    }

    public void setCalculateVat(Boolean calculateVat) {
        this.calculateVat = calculateVat;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getProductPriceListId() {
        return productPriceListId;
    }

    public void setProductPriceListId(Long productPriceListId) {
        this.productPriceListId = productPriceListId;
    }
}
