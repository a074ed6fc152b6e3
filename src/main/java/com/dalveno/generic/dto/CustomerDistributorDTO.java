/*
 * Wraps a single distributor reference, so a customer's distributor list can hold one link object
 * per distributor.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class CustomerDistributorDTO extends BaseEntityDTO implements Serializable {

    private DistributorDTO distributor;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }
}
