package com.dalveno.generic.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Where a prescription was seen or captured.
 */
public enum CapturedFrom {
    CHEMIST,
    DOCTOR_CHAMBER,
    HOSPITAL,
    OTHER;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }

    /** The constant as words, e.g. WAITING_FOR_APPROVAL gives "Waiting for approval". */
    public String getDisplayName() {
        return name().charAt(0) + name().substring(1).toLowerCase(Locale.ROOT).replace('_', ' ');
    }

    /** Every place, in a new list the caller may change. */
    public static List<CapturedFrom> getAll() {
        return new ArrayList<>(Arrays.asList(values()));
    }

    /** The constant with this name, or null. */
    public static CapturedFrom findByName(String name) {
        for (CapturedFrom value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
