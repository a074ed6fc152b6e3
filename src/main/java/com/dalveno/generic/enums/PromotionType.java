package com.dalveno.generic.enums;

/**
 * What a doctor visit promotes.
 */
public enum PromotionType {
    PROMO,
    SAMPLE,
    GIFT,
    OTHER;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }
}
