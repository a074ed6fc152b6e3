/*
 * Wraps one read-only MarketDTO; UserDTO keeps a list of these.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class UserMarketDTO extends BaseEntityDTO implements Serializable {

    private MarketDTO market;

    public MarketDTO getMarket() {
        return market;
    }
}
