package com.dalveno.generic.enums;

import java.util.Locale;

/**
 * Modules a user's role may subscribe to; the name is the preference key of the module flag.
 */
public enum UserRole {
    CAMPAIGN,
    CHEMIST,
    DOCTOR,
    DOCTOR_VISIT,
    ORDER,
    PRESCRIPTION,
    SITE,
    USER_ATTENDANCE;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }

    /** The constant as words, e.g. WAITING_FOR_APPROVAL gives "Waiting for approval". */
    public String getDisplayName() {
        return name().charAt(0) + name().substring(1).toLowerCase(Locale.ROOT).replace('_', ' ');
    }
}
