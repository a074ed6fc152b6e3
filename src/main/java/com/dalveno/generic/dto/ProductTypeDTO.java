/*
 * Holds one product type name, readable and settable, under the field productTypeName rather than
 * name.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ProductTypeDTO extends BaseEntityDTO implements Serializable {

    private String productTypeName;

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }
}
