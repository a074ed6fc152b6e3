package com.dalveno.generic.enums;

/**
 * The condition a sales campaign sets.
 */
public enum ConditionType {
    PRODUCT_AMOUNT_SALES_CAMPAIGN,
    PRODUCT_QUANTITY_SALES_CAMPAIGN,
    TOTAL_ORDER_AMOUNT_CAMPAIGN;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }
}
