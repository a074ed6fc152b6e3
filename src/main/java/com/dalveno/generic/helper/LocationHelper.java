/*
 * Converts an Android Location fix into a maps LatLng with the same latitude and longitude and
 * passes it to logLatLng; a null location is ignored.
 */
package com.dalveno.generic.helper;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class LocationHelper {
    public static void handleLocation(Location location) {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            logLatLng(latLng);
        }
    }

    public static void logLatLng(LatLng latLng) {
        long now = System.currentTimeMillis();
    }
}
