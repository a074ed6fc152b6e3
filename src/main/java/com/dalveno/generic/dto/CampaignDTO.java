/*
 * Transfer object for a campaign: condition, amount, quantity, nested product, two offer lists and
 * validity bounds, all getter-only.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class CampaignDTO extends BaseEntityDTO implements Serializable {

    private Double amount;
    private String conditionType;
    private String name;
    private List<CampaignOfferDTO> offerList;
    private List<OrderOfferDTO> orderOfferList;
    private ProductDTO product;
    private Double quantity;
    /**
     * Both bounds stay plain strings; nothing here parses them or checks that validFrom comes
     * before validTo.
     */
    private String validFrom;
    private String validTo;

    public Double getAmount() {
        return amount;
    }

    public String getConditionType() {
        return conditionType;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object; it is null
     * when never filled.
     */
    public List<CampaignOfferDTO> getOfferList() {
        return offerList;
    }

    public List<OrderOfferDTO> getOrderOfferList() {
        return orderOfferList;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }
}
