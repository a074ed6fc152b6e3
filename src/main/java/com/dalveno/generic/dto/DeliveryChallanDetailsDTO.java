/*
 * Holds one challan line of a product and a quantity; the product can only be read, while the
 * quantity can also be changed.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DeliveryChallanDetailsDTO extends BaseEntityDTO implements Serializable {

    private ProductDTO product;
    private Double quantity;

    public ProductDTO getProduct() {
        return product;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }
}
