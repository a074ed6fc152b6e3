package com.dalveno.generic.enums;

/**
 * The offer a sales campaign gives.
 */
public enum OfferType {
    AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT,
    AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE,
    DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT,
    PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT,
    PRODUCT_PERCENTAGE_DISCOUNT_OFFER,
    PRODUCT_QUANTITY_OFFER;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }
}
