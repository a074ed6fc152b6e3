/*
 * Carries one order for a chemist in a market through the ApproveDTO approval flow: its detail
 * lines, offers and summary lines, the money figures (subtotal, VAT total, campaign discount,
 * adjustment, order total and total amount), collection and delivery dates, payment type,
 * location, remarks and campaign data. Detail lines, dates, market, chemist, payment type,
 * adjustment and location can be set; the money totals and permission flags are only readable
 * here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class OrderDTO extends ApproveDTO implements Serializable {

    /**
     * Read-only here and held apart from orderTotal; this class keeps both as given and does not
     * relate them.
     */
    private Double totalAmount;
    private Double adjustment;
    private List<ApprovalDTO> approvalList;
    private ChemistDTO chemist;
    private String collectionDate;
    private String deliveryDate;
    /**
     * Lines the caller sets; summary below is a separate list of the same line type that can only
     * be read.
     */
    private List<OrderDetailDTO> detailList;
    private MarketDTO market;
    /**
     * Offers applied to the order, each tying a campaign offer to a quantity, discount and count.
     */
    private List<OrderOfferDTO> orderOfferList;
    private Double orderTotal;
    private String paymentType;
    private Double subTotal;
    private Double vatTotal;
    /**
     * Nested list: each inner list is one group of campaigns, so callers read two levels to reach
     * a campaign.
     */
    private List<List<CampaignDTO>> applicableCampaignList;
    /**
     * Boxed Booleans: canApprove, canEdit and hasCampaign may be null, so test them with
     * Boolean.TRUE.equals rather than by unboxing.
     */
    private Boolean canApprove;
    private Boolean canEdit;
    private Boolean hasCampaign;
    private Double latitude;
    private Double longitude;
    private String remarks;
    private List<OrderDetailDTO> summary;
    private Double totalDiscountFromCampaign;
    /**
     * Write-only here: there is no getter for it in this class.
     */
    private List<CampaignDTO> selectedCampaignList;

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Double getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(Double adjustment) {
        this.adjustment = adjustment;
    }

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public ChemistDTO getChemist() {
        return chemist;
    }

    public void setChemist(ChemistDTO chemist) {
        this.chemist = chemist;
    }

    public String getCollectionDate() {
        return collectionDate;
    }

    public void setCollectionDate(String collectionDate) {
        this.collectionDate = collectionDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public List<OrderDetailDTO> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<OrderDetailDTO> detailList) {
        this.detailList = detailList;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public List<OrderOfferDTO> getOrderOfferList() {
        return orderOfferList;
    }

    public Double getOrderTotal() {
        return orderTotal;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Double getVatTotal() {
        return vatTotal;
    }

    public List<List<CampaignDTO>> getApplicableCampaignList() {
        return applicableCampaignList;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public Boolean getHasCampaign() {
        return hasCampaign;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<OrderDetailDTO> getSummary() {
        return summary;
    }

    public Double getTotalDiscountFromCampaign() {
        return totalDiscountFromCampaign;
    }

    public void setSelectedCampaignList(List<CampaignDTO> selectedCampaignList) {
        this.selectedCampaignList = selectedCampaignList;
    }
}
