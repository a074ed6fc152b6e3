/*
 * Links a chemist to a market, carrying the market code and name and the effective sales center.
 * It keeps three ids, id, localId and remoteId, as separate nullable Longs that no method here
 * relates.
 */
package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class ChemistMarket {
    private Long id;
    private String marketCode;
    private Long marketId;
    private String marketName;
    /**
     * name and marketName are separate fields, so setting one leaves the other unchanged.
     */
    private String name;
    private Long chemistId;
    /**
     * This field is reachable under two names, because the salesCenterId accessors read and write
     * it too.
     */
    private Long effectiveSalesCenterId;
    private Long localId;
    private Long remoteId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public Long getMarketId() {
        return marketId;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getChemistId() {
        return chemistId;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public Long getEffectiveSalesCenterId() {
        return effectiveSalesCenterId;
    }

    public void setEffectiveSalesCenterId(Long effectiveSalesCenterId) {
        this.effectiveSalesCenterId = effectiveSalesCenterId;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * An alias that returns effectiveSalesCenterId, so a value set through either setter shows
     * through both getters.
     */
    public Long getSalesCenterId() {
        return effectiveSalesCenterId;
    }

    /**
     * Writes effectiveSalesCenterId, overwriting any value set through setEffectiveSalesCenterId.
     */
    public void setSalesCenterId(Long salesCenterId) {
        this.effectiveSalesCenterId = salesCenterId;
    }
}
