package com.dalveno.generic.enums;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Approval states a list can be filtered by; the name is the server's filter keyword.
 */
public enum ApprovalStatus {
    ALL,
    APPROVED,
    APPROVED_AND_REJECTED,
    FORWARDED,
    PENDING,
    REJECTED,
    WAITING_FOR_APPROVAL;

    /** The key the server and the preferences use for this constant. */
    public String getName() {
        return name();
    }

    /** The constant as words, e.g. WAITING_FOR_APPROVAL gives "Waiting for approval". */
    public String getDisplayName() {
        return name().charAt(0) + name().substring(1).toLowerCase(Locale.ROOT).replace('_', ' ');
    }

    public static List<String> getNameList(List<ApprovalStatus> values) {
        List<String> names = new ArrayList<>();
        for (ApprovalStatus value : values) {
            names.add(value.getName());
        }
        return names;
    }

    public static List<String> getDisplayList(List<ApprovalStatus> values) {
        List<String> names = new ArrayList<>();
        for (ApprovalStatus value : values) {
            names.add(value.getDisplayName());
        }
        return names;
    }

    /** True for APPROVED, false for REJECTED, null (no restriction) for any other keyword. */
    public static Boolean getIsApprovedFromApprovalStatus(String name) {
        if (APPROVED.name().equals(name)) {
            return Boolean.TRUE;
        }
        if (REJECTED.name().equals(name)) {
            return Boolean.FALSE;
        }
        return null;
    }
}
