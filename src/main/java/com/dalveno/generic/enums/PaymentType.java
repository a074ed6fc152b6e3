package com.dalveno.generic.enums;

/**
 * How an order is paid.
 */
public enum PaymentType {
    CASH,
    CREDIT;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }
}
