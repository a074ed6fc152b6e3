/*
 * Wraps one market reference for a customer's market list; its only accessor is a setter.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class CustomerMarketDTO extends BaseEntityDTO implements Serializable {

    private MarketDTO market;

    public void setMarket(MarketDTO market) {
        this.market = market;
    }
}
