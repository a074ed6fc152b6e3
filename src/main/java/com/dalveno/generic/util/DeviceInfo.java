package com.dalveno.generic.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;

import java.util.UUID;

/**
 * Facts about this device that the server receives with each request.
 */
public final class DeviceInfo {
    private static final String PREF_CLIENT_UUID = "PREF_CLIENT_UUID";

    private DeviceInfo() {
    }

    /** A random id made on first use and kept, so the server sees the same client each time. */
    public static String getClientUuid(Context context) {
        String uuid = PrefsUtils.getStringPref(context, PREF_CLIENT_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PrefsUtils.putStringPref(context, PREF_CLIENT_UUID, uuid);
        }
        return uuid;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The battery charge as a percentage, e.g. "57%", or "" when unknown. */
    public static String getBatteryLevelText(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return "";
        }
        return (level * 100 / scale) + "%";
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
