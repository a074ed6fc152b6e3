/*
 * Holds the shared fields of an order line (product, quantity, price, campaign, discount, VAT and
 * their totals, and invoiced quantity) plus a copy constructor that lets subclasses such as
 * PrimaryOrderDetailDTO be built from any line of this base type. Most fields are settable;
 * campaign and invoicedQuantity only have getters here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class OrderDetailsBaseDTO extends BaseEntityDTO implements Serializable {

    private ProductDTO product;
    private Double quantity;
    /**
     * Discount, discountTotal, vat and vatTotal are stored side by side; this class computes none
     * of them from the others.
     */
    private Double discount;
    private Double subTotal;
    private Double totalAmount;
    private Double price;
    private ProductCampaignDTO campaign;
    private Double discountTotal;
    private Double vat;
    private Double vatTotal;
    /**
     * Read-only here, so apart from the copy constructor this class offers no way to give it a
     * value.
     */
    private Double invoicedQuantity;

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public ProductCampaignDTO getCampaign() {
        return campaign;
    }

    public Double getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(Double discountTotal) {
        this.discountTotal = discountTotal;
    }

    public Double getVat() {
        return vat;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    public Double getVatTotal() {
        return vatTotal;
    }

    public void setVatTotal(Double vatTotal) {
        this.vatTotal = vatTotal;
    }

    public Double getInvoicedQuantity() {
        return invoicedQuantity;
    }

    /**
     * Leaves every field declared in this class null.
     */
    public OrderDetailsBaseDTO() {
    }

    // Copies the line's values, for turning an order line into an order or invoice line of
    // another kind.
    public OrderDetailsBaseDTO(OrderDetailsBaseDTO source) {
        // Source reaches the base constructor before the null check below.
        super(source);
        // A null source leaves all fields declared here null, the same as the no-arg constructor.
        if (source != null) {
            // Shallow copy: product and campaign become shared references, so changing one of
            // those objects shows in both lines; the boxed Double values cannot be changed, so
            // sharing them has no such effect.
            product = source.product;
            quantity = source.quantity;
            discount = source.discount;
            subTotal = source.subTotal;
            totalAmount = source.totalAmount;
            price = source.price;
            campaign = source.campaign;
            discountTotal = source.discountTotal;
            vat = source.vat;
            vatTotal = source.vatTotal;
            // The copy includes invoicedQuantity, which has no setter, so this constructor is the
            // only way in this class to carry it over.
            invoicedQuantity = source.invoicedQuantity;
        }
    }
}
