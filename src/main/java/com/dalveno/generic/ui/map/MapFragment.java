/*
 * Shows a Google map with a marker at a coordinate that may be missing. newInstance puts each
 * coordinate into the arguments only when it is non-null. onActivityCreated reads them back and
 * passes them to a MapViewModel through its factory. onCreateView asks the child
 * SupportMapFragment for the map. onMapReady then reads the coordinates from the view model set in
 * onActivityCreated and centres the camera on them.
 */
package com.dalveno.generic.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dalveno.generic.binding.ProgressBarBinding;
import com.dalveno.generic.ui.map.MapViewModel.MapViewModelFactory;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** Displays Google map for a location */
public class MapFragment extends Fragment implements OnMapReadyCallback {
  private MapViewModel viewModel;
  private GoogleMap map;
  private ProgressBarBinding binding;

  public MapFragment() {}

  public static MapFragment newInstance(Double latitude, Double longitude) {
    MapFragment fragment = new MapFragment();
    Bundle args = new Bundle();
    // A null coordinate leaves its key out, so the reader can use containsKey to tell "absent"
    // from a real 0.0.
    if (latitude != null) {
      args.putDouble("LATITUDE", latitude);
    }
    if (longitude != null) {
      args.putDouble("LONGITUDE", longitude);
    }
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Double latitude = null, longitude = null;
    Bundle bundle = getArguments();
    if (bundle != null) {
      // The containsKey check keeps a missing coordinate as null; getDouble alone would return its
      // default 0.0 and put the marker at 0,0.
      if (bundle.containsKey("LATITUDE")) {
        latitude = bundle.getDouble("LATITUDE");
      }
      if (bundle.containsKey("LONGITUDE")) {
        longitude = bundle.getDouble("LONGITUDE");
      }
    }
    MapViewModelFactory factory =
        new MapViewModelFactory(requireActivity().getApplication(), latitude, longitude);
    // The factory is used only when no MapViewModel exists yet for this fragment, so a recreated
    // fragment keeps the coordinates it already has.
    viewModel = ViewModelProviders.of(this, factory).get(MapViewModel.class);
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.map_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    SupportMapFragment mapFragment =
        (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
    if (mapFragment != null) {
      mapFragment.getMapAsync(this);
    }
    return binding.getRoot();
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    this.map = googleMap;
    binding.setLoading(true);
    Double latitude = viewModel.getLatitude();
    Double longitude = viewModel.getLongitude();
    // A marker and camera move happen only when both coordinates are present; otherwise the map
    // keeps its default camera.
    if (latitude != null && longitude != null) {
      LatLng latLng = new LatLng(latitude, longitude);
      map.addMarker(new MarkerOptions().position(latLng));
      // Moves straight to zoom level 14 in one step, with no animation.
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f));
    }
  }
}
