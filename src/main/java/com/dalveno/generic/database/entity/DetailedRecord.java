/*
 * Holds one record's values as a mutable, serializable bean: ids for server, source, target,
 * parent, owner and product, money amounts, texts and a creation time. Each value is reached only
 * through its own getter and setter, and no method reads or changes more than one field, so
 * nothing is checked, computed or kept in step between fields. Every field is a wrapper or
 * reference type and stays null until its setter runs, so a newly built instance has all sixteen
 * values null.
 */
package com.dalveno.generic.database.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Instances can be serialized only while every field type stays serializable; Long, Double, String
 * and Calendar all are, and adding a field of a non-serializable type would make writing an
 * instance throw NotSerializableException.
 */
public class DetailedRecord implements Serializable {
    private Long serverId;
    private String serverName;
    private Long fromId;
    private Long toId;
    /**
     * Amount and discount are boxed Doubles: unboxing either while it is still null throws
     * NullPointerException, and binary floating point cannot hold most decimal fractions exactly,
     * so 0.1 plus 0.2 gives 0.30000000000000004.
     */
    private Double amount;
    private Double discount;
    private String description;
    private Long parentId;
    private Calendar createdAt;
    private Long ownerId;
    private String note;
    private String title;
    private Long productId;
    private String code;
    private String status;
    private String reference;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setToId(Long toId) {
        this.toId = toId;
    }

    public void setFromId(Long fromId) {
        this.fromId = fromId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public String getTitle() {
        return title;
    }

    public Long getProductId() {
        return productId;
    }

    public String getReference() {
        return reference;
    }

    /**
     * Returns the stored Calendar object itself, so a change made through the returned reference
     * also changes this record's creation time.
     */
    public Calendar getCreatedAt() {
        return createdAt;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getServerName() {
        return serverName;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getDiscount() {
        return discount;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getDescription() {
        return description;
    }

    public String getNote() {
        return note;
    }

    public Long getToId() {
        return toId;
    }

    public Long getFromId() {
        return fromId;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Keeps the caller's Calendar object, not a copy, so later changes the caller makes to that
     * object show up in this record.
     */
    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }
}
