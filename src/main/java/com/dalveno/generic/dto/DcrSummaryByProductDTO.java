/*
 * Pairs a product with a quantity; the quantity is a boxed Double, so it allows fractional amounts
 * and is null when never set.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DcrSummaryByProductDTO extends BaseEntityDTO implements Serializable {

    private Double quantity;
    private ProductDTO product;

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }
}
