/*
 * Holds one order line: the order, product and unit ids, a free-text note and a product name, all
 * boxed or String and null until set.
 */
package com.dalveno.generic.database.entity;

public class OrderLine {
    private Long localId;
    private Long orderId;
    private Long productId;
    private Long unitId;
    private String note;
    /**
     * productName is stored alongside productId rather than derived from it, so the two can
     * disagree.
     */
    private String productName;

    public Long getOrderId() {
        return orderId;
    }

    public String getNote() {
        return note;
    }

    public Long getUnitId() {
        return unitId;
    }

    public String getProductName() {
        return productName;
    }

    public Long getProductId() {
        return productId;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }
}
