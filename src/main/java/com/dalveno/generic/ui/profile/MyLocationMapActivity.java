package com.dalveno.generic.ui.profile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.dalveno.generic.ui.MapActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows the user's current location on a map, opened from Settings. Without the location
 * permission the map stays empty and the user is told why.
 */
public class MyLocationMapActivity extends MapActivity {

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_my_location_map);
    }

    @Override
    protected void onMapLoaded() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            showAlertDialog(R.string.dialog_title_error, R.string.permission_denied_message);
            return;
        }
        googleMap.setMyLocationEnabled(true);
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, this::showLocation);
    }

    /** A null location (no fix yet) leaves the map where it is. */
    private void showLocation(Location location) {
        if (location == null || googleMap == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        googleMap.addMarker(new MarkerOptions().position(latLng).title(getString(R.string.ff_current_location)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
