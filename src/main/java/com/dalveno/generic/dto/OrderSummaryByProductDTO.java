/*
 * Sums up orders for one product as total ordered quantity and amount, each settable so a summary
 * can be built field by field.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class OrderSummaryByProductDTO extends BaseEntityDTO implements Serializable {

    private Double orderAmount;
    /**
     * Both figures are boxed Doubles that start null, not zero, so adding to them before they are
     * set throws on unboxing.
     */
    private Double orderQuantity;
    private ProductDTO product;

    public Double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Double getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Double orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }
}
