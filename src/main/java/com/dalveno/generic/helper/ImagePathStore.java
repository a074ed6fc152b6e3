package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.util.PrefsUtils;

/**
 * Remembers the file of a photo being taken, so it survives the screen being recreated while the
 * camera app is open, plus the times of the last attendance submit and the last sync.
 */
public class ImagePathStore {
    private static final String PREF_IMAGE_PATH = "PREF_IMAGE_PATH";
    private static final String PREF_LAST_SUBMIT = "PREF_LAST_SUBMIT";
    private static final String PREF_LAST_SYNC_TIME = "PREF_LAST_SYNC_TIME";

    public static void save(Context context, String path) {
        PrefsUtils.putStringPref(context, PREF_IMAGE_PATH, path);
    }

    public static String get(Context context) {
        return PrefsUtils.getStringPref(context, PREF_IMAGE_PATH, null);
    }

    public static void saveLastSubmit(Context context, String millis) {
        PrefsUtils.putStringPref(context, PREF_LAST_SUBMIT, millis);
    }

    /** The last attendance, shared with AttendanceCache. */
    public static void saveLastAttendance(Context context, String value) {
        AttendanceCache.setLastAttendanceData(context, value);
    }

    public static String getLastAttendance(Context context) {
        return AttendanceCache.getLastAttendanceData(context);
    }

    /** When the last full sync finished, in epoch milliseconds; null before the first one. */
    public static Long getLastSyncTime(Context context) {
        long millis = PrefsUtils.getLongPref(context, PREF_LAST_SYNC_TIME, 0L);
        return millis == 0L ? null : millis;
    }

    public static void setLastSyncTime(Context context, long millis) {
        PrefsUtils.putLongPref(context, PREF_LAST_SYNC_TIME, millis);
    }
}
