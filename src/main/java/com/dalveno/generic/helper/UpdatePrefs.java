/*
 * Persists one boolean preference flag saying whether an update is available; it reads as false
 * until set.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.util.PrefsUtils;

public class UpdatePrefs {

    public static boolean isHasUpdate(Context context) {
        return PrefsUtils.getBooleanPref(context, "HAS_UPDATE", false);
    }

    public static void setHasUpdate(Context context, boolean value) {
        PrefsUtils.putBooleanPref(context, "HAS_UPDATE", value);
    }

}
