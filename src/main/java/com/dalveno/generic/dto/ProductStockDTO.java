/*
 * Pairs a product with a stock quantity, both readable and settable.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ProductStockDTO extends BaseEntityDTO implements Serializable {

    private ProductDTO product;
    /**
     * Boxed Double that starts null, so an unset quantity must be handled apart from zero.
     */
    private Double quantity;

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
}
