/*
 * Gives a product its price and a flag for whether VAT is calculated on it; all read-only.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ProductPriceDTO extends BaseEntityDTO implements Serializable {

    /**
     * Boxed flag, so null is possible besides true and false.
     */
    private Boolean calculateVat;
    private Double price;
    private ProductDTO product;

    public Boolean getCalculateVat() {
        return calculateVat;
    }

    public Double getPrice() {
        return price;
    }

    public ProductDTO getProduct() {
        return product;
    }
}
