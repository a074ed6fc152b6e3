package com.dalveno.generic.database.entity;

/**
 * All fields are boxed and start null. The getPaid method returns null until set, so using it
 * directly in a condition throws NullPointerException.
 */
public class Payment {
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
}
