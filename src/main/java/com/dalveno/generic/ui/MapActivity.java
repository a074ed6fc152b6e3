/*
 * Activity that hosts a map fragment, requests the map asynchronously while the UI is built, and
 * hands it to subclasses through onMapLoaded once it is ready. googleMap stays null until
 * onMapReady runs, so subclasses can rely on it only from onMapLoaded onward.
 */
package com.dalveno.generic.ui;

import android.os.Bundle;

import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * Base activity that hosts a Google map fragment.
 */
public abstract class MapActivity extends NavigableActivity implements OnMapReadyCallback {

  protected SupportMapFragment mapFragment;
  protected GoogleMap googleMap;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onInitUi() {
    super.onInitUi();
    mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    mapFragment.getMapAsync(this);
  }

  @Override
  public void onMapReady(final GoogleMap googleMap) {
    this.googleMap = googleMap;
    onMapLoaded();
  }

  /**
   * Includes every location in one builder; with a null or empty list nothing is included and
   * build() throws IllegalStateException.
   */
  protected LatLngBounds computeBounds(final List<LatLng> locationList) {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    if (locationList != null) {
      for (LatLng loc : locationList) {
        builder.include(loc);
      }
    }
    return builder.build();
  }

  protected abstract void onMapLoaded();
}
