package com.dalveno.generic.enums;

import java.util.Locale;

/**
 * Whether an attendance record checks in or out.
 */
public enum AttendanceType {
    IN,
    OUT;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }

    /** The constant as words, e.g. WAITING_FOR_APPROVAL gives "Waiting for approval". */
    public String getDisplayName() {
        return name().charAt(0) + name().substring(1).toLowerCase(Locale.ROOT).replace('_', ' ');
    }

    /** The constant with this name, or null. */
    public static AttendanceType findByName(String name) {
        for (AttendanceType value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
