/*
 * Holds a chemist type's name and the product price list attached to it; both fields are plain
 * references that the accessors read and replace without any checks.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ChemistTypeDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private ProductPriceListDTO priceList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ProductPriceListDTO getPriceList() {
        return priceList;
    }

    public void setPriceList(ProductPriceListDTO priceList) {
        this.priceList = priceList;
    }
}
