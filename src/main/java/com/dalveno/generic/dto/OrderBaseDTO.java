/*
 * Holds the order-level fields on top of ApproveDTO that PrimaryOrderDTO extends with its own
 * detail lines. It carries the distributor, additional discount and adjustment, campaign preview
 * and selection, remarks, order type, total amount, invoice count, completion flag, location and
 * payment type. Some fields only have getters and some only setters, so this class reads back only
 * part of what it can be given.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class OrderBaseDTO extends ApproveDTO implements Serializable {

    private DistributorDTO distributor;
    /**
     * Additional discount and adjustment are stored as given; this class does not apply them to
     * totalAmount.
     */
    private Double additionalDiscount;
    private Double adjustment;
    /**
     * Nested list: each inner list is one group of product campaigns, so callers walk two levels
     * to reach a campaign.
     */
    private List<List<ProductCampaignDTO>> campaignPreview;
    private String remarks;
    private String orderType;
    /**
     * Set by callers and not recomputed here from lines or discounts.
     */
    private Double totalAmount;
    private Integer invoiceCount;
    private Boolean isComplete;
    /**
     * Write-only here, like the latitude, longitude and payment type below; no getter exists for
     * them in this class.
     */
    private List<ProductCampaignDTO> selectedCampaignList;
    private Double latitude;
    private Double longitude;
    private String paymentType;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public Double getAdditionalDiscount() {
        return additionalDiscount;
    }

    public void setAdditionalDiscount(Double additionalDiscount) {
        this.additionalDiscount = additionalDiscount;
    }

    public Double getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(Double adjustment) {
        this.adjustment = adjustment;
    }

    public List<List<ProductCampaignDTO>> getCampaignPreview() {
        return campaignPreview;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Integer getInvoiceCount() {
        return invoiceCount;
    }

    public Boolean getIsComplete() {
        return isComplete;
    }

    public void setSelectedCampaignList(List<ProductCampaignDTO> selectedCampaignList) {
        this.selectedCampaignList = selectedCampaignList;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
