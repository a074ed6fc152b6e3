/*
 * Describes one order line: a product with quantity, unit price, subtotal and total amount;
 * product and quantity are settable, the money fields only readable.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class OrderDetailDTO extends BaseEntityDTO implements Serializable {

    private ProductDTO product;
    private Double quantity;
    /**
     * Price, subtotal and total are stored as given; nothing here multiplies price by quantity.
     */
    private Double price;
    private Double subTotal;
    private Double totalAmount;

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

    public Double getPrice() {
        return price;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }
}
