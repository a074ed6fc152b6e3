/*
 * Wraps one ProductLineDTO reference with a getter and setter; the setter stores the object
 * itself, not a copy.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ChemistProductLineDTO extends BaseEntityDTO implements Serializable {

    private ProductLineDTO productLine;

    public ProductLineDTO getProductLine() {
        return productLine;
    }

    public void setProductLine(ProductLineDTO productLine) {
        this.productLine = productLine;
    }
}
