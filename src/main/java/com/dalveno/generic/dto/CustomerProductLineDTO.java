/*
 * Wraps one product line reference for a customer's line list; its only accessor is a setter.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class CustomerProductLineDTO extends BaseEntityDTO implements Serializable {

    private ProductLineDTO productLine;

    public void setProductLine(ProductLineDTO productLine) {
        this.productLine = productLine;
    }
}
