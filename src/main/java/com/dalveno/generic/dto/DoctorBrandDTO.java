/*
 * Wraps one product brand reference so a doctor can be linked to a brand; the accessors read and
 * replace it directly.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DoctorBrandDTO extends BaseEntityDTO implements Serializable {

    private ProductBrandDTO productBrand;

    public ProductBrandDTO getProductBrand() {
        return productBrand;
    }

    public void setProductBrand(ProductBrandDTO productBrand) {
        this.productBrand = productBrand;
    }
}
