/*
 * Extends the shared return base with the customer, a main-stock flag, an image type, a note and a
 * nested list of further customer returns.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class CustomerReturnDTO extends ReturnDTO implements Serializable {

    private CustomerDTO customer;
    /**
     * Boxed flag: null is distinct from false, so callers must decide how an unset value is
     * treated.
     */
    private Boolean addToMainStock;
    private String imageType;
    /**
     * The list holds objects of this same type, so a return can carry child returns, and each
     * child can carry its own list.
     */
    private List<CustomerReturnDTO> list;
    private String note;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setAddToMainStock(Boolean addToMainStock) {
        this.addToMainStock = addToMainStock;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setList(List<CustomerReturnDTO> list) {
        this.list = list;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
