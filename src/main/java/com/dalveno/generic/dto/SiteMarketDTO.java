/*
 * Wraps one MarketDTO in its own BaseEntityDTO entry; SiteDTO keeps a list of these.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class SiteMarketDTO extends BaseEntityDTO implements Serializable {

    private MarketDTO market;

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }
}
