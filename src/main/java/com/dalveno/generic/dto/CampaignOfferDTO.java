/*
 * Transfer object for one campaign offer: amount, quantity, nested product, an offer type string
 * and a percentage flag, all getter-only.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class CampaignOfferDTO extends BaseEntityDTO implements Serializable {

    private Double amount;
    private ProductDTO product;
    private String offerType;
    /**
     * Boxed, so it can be null, and unboxing it then throws NullPointerException.
     */
    private Boolean percentage;
    private Double quantity;

    public Double getAmount() {
        return amount;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public String getOfferType() {
        return offerType;
    }

    public Boolean getPercentage() {
        return percentage;
    }

    public Double getQuantity() {
        return quantity;
    }
}
