/*
 * Records one offer applied to an order: the campaign, its offer, the quantity and discount it
 * grants, and an offer count; all read-only here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class OrderOfferDTO extends BaseEntityDTO implements Serializable {

    private Double discount;
    private CampaignOfferDTO offer;
    private Double quantity;
    private CampaignDTO campaign;
    /**
     * Boxed Integer, so it is null when the count is absent.
     */
    private Integer offerCount;

    public Double getDiscount() {
        return discount;
    }

    public CampaignOfferDTO getOffer() {
        return offer;
    }

    public Double getQuantity() {
        return quantity;
    }

    public CampaignDTO getCampaign() {
        return campaign;
    }

    public Integer getOfferCount() {
        return offerCount;
    }
}
