/*
 * Holds one market row: name, code, a deleted flag, a parent, level details, and price list and
 * sales center ids. getMarketId and getServerId both return id, so setId changes what all three
 * getters return.
 */
package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class Market {
    private Long id;
    private String name;
    private String code;
    /**
     * A Boolean with three states, so unboxing a null deleted flag into boolean throws
     * NullPointerException.
     */
    private Boolean deleted;
    /**
     * parentId and doctorMarketId are plain nullable Longs, and nothing here checks them against
     * id.
     */
    private Long parentId;
    private Long doctorMarketId;
    private Long marketLevelId;
    private String marketLevelName;
    /**
     * marketLevelRank is a nullable Integer, so comparing ranks needs a null check before
     * unboxing.
     */
    private Integer marketLevelRank;
    private Long effectivePriceListId;
    private Long salesCenterId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Long getMarketId() {
        return id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getServerId() {
        return id;
    }

    public Long getDoctorMarketId() {
        return doctorMarketId;
    }

    public void setDoctorMarketId(Long doctorMarketId) {
        this.doctorMarketId = doctorMarketId;
    }

    public Long getMarketLevelId() {
        return marketLevelId;
    }

    public void setMarketLevelId(Long marketLevelId) {
        this.marketLevelId = marketLevelId;
    }

    public String getMarketLevelName() {
        return marketLevelName;
    }

    public void setMarketLevelName(String marketLevelName) {
        this.marketLevelName = marketLevelName;
    }

    public Integer getMarketLevelRank() {
        return marketLevelRank;
    }

    public void setMarketLevelRank(Integer marketLevelRank) {
        this.marketLevelRank = marketLevelRank;
    }

    public Long getEffectivePriceListId() {
        return effectivePriceListId;
    }

    public void setEffectivePriceListId(Long effectivePriceListId) {
        this.effectivePriceListId = effectivePriceListId;
    }

    /**
     * salesCenterId can be set, but this class has no getter for it.
     */
    public void setSalesCenterId(Long salesCenterId) {
        this.salesCenterId = salesCenterId;
    }
}
