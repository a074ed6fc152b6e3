/*
 * An order line of OrderDetailsBaseDTO plus a distributor return link, which can be set but not
 * read here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class PrimaryOrderDetailDTO extends OrderDetailsBaseDTO implements Serializable {

    private DistributorReturnDTO distributorReturn;

    public void setDistributorReturn(DistributorReturnDTO distributorReturn) {
        this.distributorReturn = distributorReturn;
    }

    public PrimaryOrderDetailDTO() {
    }

    /**
     * Copies only the base line fields; distributorReturn stays null.
     */
    public PrimaryOrderDetailDTO(OrderDetailsBaseDTO source) {
        super(source);
    }
}
