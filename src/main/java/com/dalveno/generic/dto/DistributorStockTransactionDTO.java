/*
 * Groups a distributor with a list of product stock entries; both have setters only, and the list
 * is stored as the caller's own reference.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class DistributorStockTransactionDTO extends BaseEntityDTO implements Serializable {

    private DistributorDTO distributor;
    private List<ProductStockDTO> productStockList;

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setProductStockList(List<ProductStockDTO> productStockList) {
        this.productStockList = productStockList;
    }
}
