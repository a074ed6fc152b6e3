/*
 * Links a doctor category and a market, with a top-doctor flag.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DoctorMarketDTO extends BaseEntityDTO implements Serializable {

    private DoctorCategoryDTO category;
    private MarketDTO market;
    /**
     * Boxed flag with a getter only; it may be null, so unboxing it directly can throw a
     * NullPointerException.
     */
    private Boolean topDoctor;

    public DoctorCategoryDTO getCategory() {
        return category;
    }

    public void setCategory(DoctorCategoryDTO category) {
        this.category = category;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public Boolean getTopDoctor() {
        return topDoctor;
    }
}
