/*
 * Adds no fields to the order detail base; the second constructor lets any OrderDetailsBaseDTO
 * seed a new distributor invoice detail through the base constructor.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DistributorInvoiceDetailDTO extends OrderDetailsBaseDTO implements Serializable {

    public DistributorInvoiceDetailDTO() {
    }

    public DistributorInvoiceDetailDTO(OrderDetailsBaseDTO source) {
        super(source);
    }
}
