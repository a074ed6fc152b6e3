package com.dalveno.generic.enums;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Invoice states an order list can be filtered by.
 */
public enum InvoiceStatus {
    NONE,
    CREATED,
    CANCELED,
    PARTIALLY_DELIVERED,
    COMPLETED,
    CREATED_AND_PARTIALLY_DELIVERED;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }

    /** The constant as words, e.g. WAITING_FOR_APPROVAL gives "Waiting for approval". */
    public String getDisplayName() {
        return name().charAt(0) + name().substring(1).toLowerCase(Locale.ROOT).replace('_', ' ');
    }

    public static List<String> getNameList() {
        List<String> names = new ArrayList<>();
        for (InvoiceStatus value : values()) {
            names.add(value.getName());
        }
        return names;
    }

    public static List<String> getDisplayList() {
        List<String> names = new ArrayList<>();
        for (InvoiceStatus value : values()) {
            names.add(value.getDisplayName());
        }
        return names;
    }
}
