/*
 * Wraps one nested ProductLineDTO, exposed by getter only, and null until filled.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class BrandProductLineDTO extends BaseEntityDTO implements Serializable {

    private ProductLineDTO productLine;

    public ProductLineDTO getProductLine() {
        return productLine;
    }
}
