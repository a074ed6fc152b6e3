/*
 * Gives read-only access to a claim's date string, market, user and two amounts, on top of the
 * forward base.
 */
package com.dalveno.generic.dto;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DailyTaDaClaimDTO extends ForwardDTO implements Serializable {

    private String claimDate;
    /**
     * Gson reads and writes this field under the JSON key "DA" instead of "da"; the ta field below
     * is mapped to "TA" the same way.
     */
    @SerializedName("DA")
    private Double da;
    private MarketDTO market;
    @SerializedName("TA")
    private Double ta;
    private UserDTO user;

    public String getClaimDate() {
        return claimDate;
    }

    public Double getDA() {
        return da;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public Double getTA() {
        return ta;
    }

    public UserDTO getUser() {
        return user;
    }
}
