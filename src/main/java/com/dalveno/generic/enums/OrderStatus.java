package com.dalveno.generic.enums;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Order states a return list can be filtered by.
 */
public enum OrderStatus {
    ALL,
    ORDERED,
    DELIVERED,
    PARTIALLY_DELIVERED,
    RETURNED,
    REFUNDED;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }

    /** The constant as words, e.g. WAITING_FOR_APPROVAL gives "Waiting for approval". */
    public String getDisplayName() {
        return name().charAt(0) + name().substring(1).toLowerCase(Locale.ROOT).replace('_', ' ');
    }

    public static List<String> getNameList(List<OrderStatus> values) {
        List<String> names = new ArrayList<>();
        for (OrderStatus value : values) {
            names.add(value.getName());
        }
        return names;
    }

    public static List<String> getDisplayList(List<OrderStatus> values) {
        List<String> names = new ArrayList<>();
        for (OrderStatus value : values) {
            names.add(value.getDisplayName());
        }
        return names;
    }
}
