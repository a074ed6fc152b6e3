/*
 * Wraps one MarketDTO as an element of InstituteDTO's market list.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class InstituteMarketDTO extends BaseEntityDTO implements Serializable {

    private MarketDTO market;

    public MarketDTO getMarket() {
        return market;
    }
}
