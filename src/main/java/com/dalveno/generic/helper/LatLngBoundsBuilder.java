/*
 * Computes the smallest LatLngBounds containing every given coordinate. LatLngBounds.Builder.build
 * throws IllegalStateException when nothing was included, so a null or empty list fails here.
 */
package com.dalveno.generic.helper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public class LatLngBoundsBuilder {
    public static LatLngBounds boundsOf(List<LatLng> coordinates) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (coordinates != null) {
            for (LatLng coordinate : coordinates) {
                builder.include(coordinate);
            }
        }
        return builder.build();
    }
}
