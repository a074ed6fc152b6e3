/*
 * Holds a market with its target and achieved amounts, all read-only; no ratio or shortfall is
 * derived here, and either amount may be null.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class TargetAchievementBaseDTO extends BaseEntityDTO implements Serializable {

    private Double achievedAmount;
    private MarketDTO market;
    private Double targetAmount;

    public Double getAchievedAmount() {
        return achievedAmount;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public Double getTargetAmount() {
        return targetAmount;
    }
}
