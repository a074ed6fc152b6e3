/*
 * Serializable holder for two separate lists of ProductBrandEntity, campaigns and offers. Both
 * start null, and the setters keep the caller's lists without copying, so later edits to those
 * lists show through the getters.
 */
package com.dalveno.generic.model;

import com.dalveno.generic.database.entity.ProductBrandEntity;

import java.io.Serializable;
import java.util.List;

public class CampaignGroup implements Serializable {
    private List<ProductBrandEntity> campaigns;
    private List<ProductBrandEntity> offers;

    public List<ProductBrandEntity> getCampaigns() {
        return campaigns;
    }

    public List<ProductBrandEntity> getOffers() {
        return offers;
    }

    public void setCampaigns(List<ProductBrandEntity> campaigns) {
        this.campaigns = campaigns;
    }

    public void setOffers(List<ProductBrandEntity> offers) {
        this.offers = offers;
    }
}
