/*
 * Stores an order draft as a mutable bean of boxed fields, each with a getter and setter, plus one
 * derived display date. Every field starts null and nothing here validates or links them, so total
 * is never computed from detailsJson or adjustment and a caller must set each value it needs.
 * Implementing Serializable lets the whole object be written out, which works because every field
 * type is serializable.
 */
package com.dalveno.generic.database.entity;

import com.dalveno.generic.util.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Row of orders: an order draft saved on the device. One field per column.
 */
public class OrderEntity implements Serializable {

    /**
     * Boxed, so it can be null, and assigning it to a primitive long while null throws
     * NullPointerException.
     */
    private Long localId;
    private String guid;
    /**
     * The getter returns this same Calendar object, not a copy, so a caller that changes it also
     * changes this entity and the date that getDate formats.
     */
    private Calendar createdAt;
    private Long chemistId;
    private String chemistName;
    private Long marketId;
    private String detailsJson;
    /**
     * Kept apart from total; setting either one never recomputes the other.
     */
    private Double adjustment;
    private Double total;
    private String campaignList;
    private Calendar deliveryDate;
    private String paymentType;
    private Calendar collectionDate;
    private Double latitude;
    private Double longitude;

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Calendar getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }

    public Long getChemistId() {
        return chemistId;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public String getChemistName() {
        return chemistName;
    }

    public void setChemistName(String chemistName) {
        this.chemistName = chemistName;
    }

    public Long getMarketId() {
        return marketId;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public String getDetailsJson() {
        return detailsJson;
    }

    public void setDetailsJson(String detailsJson) {
        this.detailsJson = detailsJson;
    }

    public Double getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(Double adjustment) {
        this.adjustment = adjustment;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String getCampaignList() {
        return campaignList;
    }

    public void setCampaignList(String campaignList) {
        this.campaignList = campaignList;
    }

    public Calendar getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Calendar deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Calendar getCollectionDate() {
        return collectionDate;
    }

    public void setCollectionDate(Calendar collectionDate) {
        this.collectionDate = collectionDate;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /** The creation date as the saved-order list shows it. */
    public String getDate() {
        // The null check means DateUtils.formatDate is only called with a real Calendar: an entity
        // whose createdAt was never set yields null rather than a formatted string.
        return createdAt == null ? null : DateUtils.formatDate(createdAt);
    }
}
