/*
 * Adds a product with its target and achieved quantities to the shared fields of
 * TargetAchievementBaseDTO; all three are read-only here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class MarketProductSalesTargetDTO extends TargetAchievementBaseDTO implements Serializable {

    private Double achievedQuantity;
    private Double targetQuantity;
    private ProductDTO product;

    public Double getAchievedQuantity() {
        return achievedQuantity;
    }

    public Double getTargetQuantity() {
        return targetQuantity;
    }

    public ProductDTO getProduct() {
        return product;
    }
}
