package com.dalveno.generic.enums;

import java.util.Locale;

/**
 * Why a product is returned; the name is the code sent to the server.
 */
public enum ReturnReason {
    DAMAGED,
    EXPIRED,
    WRONG_PRODUCT,
    OTHER;

    /** The constant as words, e.g. WAITING_FOR_APPROVAL gives "Waiting for approval". */
    public String getDisplayName() {
        return name().charAt(0) + name().substring(1).toLowerCase(Locale.ROOT).replace('_', ' ');
    }
}
