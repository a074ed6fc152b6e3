/*
 * Extends OrderBaseDTO with the customer tied to the order and its line items, held as
 * SecondaryOrderDetailDTO objects; both can be read and replaced.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class SecondaryOrderDTO extends OrderBaseDTO implements Serializable {

    private CustomerDTO customer;
    private List<SecondaryOrderDetailDTO> secondaryOrderDetailList;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public List<SecondaryOrderDetailDTO> getSecondaryOrderDetailList() {
        return secondaryOrderDetailList;
    }

    /**
     * Stores the given list reference without copying, so the caller and this object share the
     * same detail list.
     */
    public void setSecondaryOrderDetailList(List<SecondaryOrderDetailDTO> secondaryOrderDetailList) {
        this.secondaryOrderDetailList = secondaryOrderDetailList;
    }
}
