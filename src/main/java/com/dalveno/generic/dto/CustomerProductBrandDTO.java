/*
 * Wraps one product brand reference for a customer's brand list; its only accessor is a setter.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class CustomerProductBrandDTO extends BaseEntityDTO implements Serializable {

    private ProductBrandDTO productBrand;

    public void setProductBrand(ProductBrandDTO productBrand) {
        this.productBrand = productBrand;
    }
}
