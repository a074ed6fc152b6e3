/*
 * Adds no fields to the order detail base; the second constructor lets any OrderDetailsBaseDTO
 * seed a new invoice detail through the base constructor.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class CustomerInvoiceDetailsDTO extends OrderDetailsBaseDTO implements Serializable {

    public CustomerInvoiceDetailsDTO() {
    }

    public CustomerInvoiceDetailsDTO(OrderDetailsBaseDTO source) {
        super(source);
    }
}
