/*
 * Sums up orders for one chemist as an order count and order amount, all settable so a summary can
 * be filled field by field.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class OrderSummaryByChemistDTO extends BaseEntityDTO implements Serializable {

    private Double orderAmount;
    /**
     * The Integer count and Double amount are boxed, so both start null rather than zero until
     * set.
     */
    private Integer orderCount;
    private ChemistDTO chemist;

    public Double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public ChemistDTO getChemist() {
        return chemist;
    }

    public void setChemist(ChemistDTO chemist) {
        this.chemist = chemist;
    }
}
