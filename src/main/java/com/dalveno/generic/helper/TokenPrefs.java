/*
 * Keeps token data in preferences under fixed keys: access and refresh tokens can be read back and
 * are null when unset, while token type and expiry are only written here.
 */
package com.dalveno.generic.helper;

import android.content.Context;

import com.dalveno.generic.util.PrefsUtils;

public class TokenPrefs {

    public static String getAccessToken(Context context) {
        return PrefsUtils.getStringPref(context, "PREF_ACCESS_TOKEN", null);
    }

    public static void setAccessToken(Context context, String value) {
        PrefsUtils.putStringPref(context, "PREF_ACCESS_TOKEN", value);
    }

    public static String getRefreshToken(Context context) {
        return PrefsUtils.getStringPref(context, "PREF_REFRESH_TOKEN", null);
    }

    public static void setRefreshToken(Context context, String value) {
        PrefsUtils.putStringPref(context, "PREF_REFRESH_TOKEN", value);
    }

    public static void setTokenType(Context context, String value) {
        PrefsUtils.putStringPref(context, "PREF_TOKEN_TYPE", value);
    }

    public static void setExpiresIn(Context context, int value) {
        // The expiry is stored as the raw int given, with no conversion to an absolute time.
        PrefsUtils.putIntPref(context, "PREF_EXPIRES_IN", value);
    }

}
