/*
 * Serializable snapshot of one order: amounts and status, the distributor and customer, detail
 * lines, applied campaigns and free-text notes. It only stores values; nothing here derives total,
 * balance or quantity from the detail lines, so any agreement between them depends on whoever sets
 * them.
 */
package com.dalveno.generic.model;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductCampaignDTO;

import java.io.Serializable;
import java.util.List;

/**
 * A model for creating order summary
 */
public class OrderSummary implements Serializable {
    private Long id;
    private String status;
    private String reference;
    /**
     * Total, quantity and balance are boxed and start null, so unboxing them before they are set
     * throws NullPointerException.
     */
    private Double total;
    private Double quantity;
    private Double balance;
    /**
     * Discount and tax start at zero rather than null, so reading them before a setter is called
     * gives 0.0; passing null to their setters still makes them null.
     */
    private Double discount = 0d;
    private Double tax = 0d;
    private String remark;

    /**
     * Java serialization of this object also serializes the distributor, customer and lists, and
     * throws NotSerializableException if any of those objects is not Serializable.
     */
    private DistributorDTO distributor;
    private CustomerDTO customer;
    /**
     * Stored by reference, and the getter returns the same list, so a caller's edits change this
     * summary.
     */
    private List<OrderDetailsBaseDTO> orderDetails;
    private String memo;
    /**
     * Boxed Boolean: null means never set and is distinct from false, so check for null before
     * using it in a condition.
     */
    private Boolean confirmed;
    private List<ProductCampaignDTO> campaigns;
    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getTax() {
        return tax;
    }

    public List<ProductCampaignDTO> getCampaigns() {
        return campaigns;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getReference() {
        return reference;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public Long getId() {
        return id;
    }

    public Double getTotal() {
        return total;
    }

    public Double getBalance() {
        return balance;
    }

    public String getMemo() {
        return memo;
    }

    public Boolean getConfirmed() {
        return confirmed;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setCampaigns(List<ProductCampaignDTO> campaigns) {
        this.campaigns = campaigns;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }
}
