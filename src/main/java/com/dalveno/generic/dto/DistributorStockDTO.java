/*
 * Adds a read-only distributor reference to the shared product stock fields.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DistributorStockDTO extends ProductStockDTO implements Serializable {

    private DistributorDTO distributor;

    public DistributorDTO getDistributor() {
        return distributor;
    }
}
