/*
 * Reads and writes boolean flags in preferences. hasPermission reads the flag stored under the
 * role's name, giving false when it is absent or the context is null. setPreferenceFlag stores a
 * null flag as false and ignores a null context or an empty key.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.enums.UserRole;
import com.dalveno.generic.util.PrefsUtils;
import com.dalveno.generic.util.CommonUtils;

public class PermissionHelper2 {
    /**
     * A null userRole throws NullPointerException at getName.
     */
    public static boolean hasPermission(final Context context, final UserRole userRole) {
        if (context == null) {
            return false;
        }
        return PrefsUtils.getBooleanPref(context, userRole.getName(), false);
    }

    public static void setPreferenceFlag(final Context context, final String key, final Boolean flag) {
        if (context == null || CommonUtils.isEmpty(key)) {
            return;
        }
        boolean value = flag == null ? false : flag;
        PrefsUtils.putBooleanPref(context, key, value);
    }
}
