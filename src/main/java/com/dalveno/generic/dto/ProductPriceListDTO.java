/*
 * Names a price list, its validity window as from and to strings, and the product prices it
 * contains; all read-only here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class ProductPriceListDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private List<ProductPriceDTO> priceList;
    /**
     * Validity bounds are text and are neither parsed nor compared here.
     */
    private String validFrom;
    private String validTo;

    public String getName() {
        return name;
    }

    public List<ProductPriceDTO> getPriceList() {
        return priceList;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }
}
