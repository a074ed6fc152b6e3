/*
 * Order line that adds a customerReturn reference, set-only here, to the fields of
 * OrderDetailsBaseDTO.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class SecondaryOrderDetailDTO extends OrderDetailsBaseDTO implements Serializable {

    private CustomerReturnDTO customerReturn;

    public void setCustomerReturn(CustomerReturnDTO customerReturn) {
        this.customerReturn = customerReturn;
    }

    public SecondaryOrderDetailDTO() {
    }

    /**
     * Hands source to the matching OrderDetailsBaseDTO constructor; this class copies nothing
     * itself, so customerReturn stays null even when source is a SecondaryOrderDetailDTO.
     */
    public SecondaryOrderDetailDTO(OrderDetailsBaseDTO source) {
        super(source);
    }
}
