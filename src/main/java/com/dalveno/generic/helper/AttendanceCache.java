package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.util.PrefsUtils;

/**
 * Keeps the user's last attendance as "timestamp,type[,shift]" (timestamp in epoch
 * milliseconds), so screens can show it and tell whether today's attendance was given.
 */
public class AttendanceCache {
    private static final String PREF_LAST_ATTENDANCE = "PREF_LAST_ATTENDANCE";

    public static String getLastAttendanceData(Context context) {
        return PrefsUtils.getStringPref(context, PREF_LAST_ATTENDANCE, null);
    }

    public static void setLastAttendanceData(Context context, String value) {
        PrefsUtils.putStringPref(context, PREF_LAST_ATTENDANCE, value);
    }
}
