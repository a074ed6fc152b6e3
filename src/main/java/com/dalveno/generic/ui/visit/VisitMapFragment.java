/*
 * Shows a visit's check-in and check-out points on a Google map. The visit goes from the "visit"
 * argument into VisitMapViewModel through its factory. The map itself is requested asynchronously
 * from the child SupportMapFragment. When it is ready, onMapReady adds a marker for each location
 * that isEmptyLocation rejects as not empty and moves the camera to it.
 */
package com.dalveno.generic.ui.visit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ProgressBinding;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class VisitMapFragment extends Fragment implements OnMapReadyCallback {

    private ProgressBinding binding;
    private VisitMapViewModel viewModel;

    private GoogleMap map;

    public VisitMapFragment() {}

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.visit_map_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The map fragment must be declared in this layout with id map. If it is not found,
        // getMapAsync is never called and nothing is drawn.
        final SupportMapFragment mapFragment =
                (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        VisitDTO visit = null;
        if(args != null) {
            if(args.containsKey("visit")) visit = (VisitDTO) args.getSerializable("visit");
        }
        // The visit reaches VisitMapViewModel through its factory. A missing "visit" argument gives
        // it null.
        VisitMapViewModel.VisitViewModelFactory visitViewModelFactory =
                new VisitMapViewModel.VisitViewModelFactory(requireActivity().getApplication(), visit);
        this.viewModel =
                new ViewModelProvider(this, visitViewModelFactory)
                        .get(VisitMapViewModel.class);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        binding.setLoading(true);
        VisitDTO params = viewModel.getVisit();
        // Without a visit the map stays blank.
        if(params == null) return;
        if(!CommonUtils.isEmptyLocation(params.getCheckInLatitude(), params.getCheckInLongitude())) {
            LatLng latLng = new LatLng(params.getCheckInLatitude(), params.getCheckInLongitude());
            map.addMarker(new MarkerOptions().position(latLng));
            // Zoom level 14.0. When both points are present, the check-out move runs second, so
            // the camera ends centred on the check-out point. Example: check-in and check-out in
            // different streets leave the view on the check-out street with both markers placed.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0F));
        }
        if(!CommonUtils.isEmptyLocation(params.getCheckOutLatitude(), params.getCheckOutLongitude())) {
            LatLng latLng = new LatLng(params.getCheckOutLatitude(), params.getCheckOutLongitude());
            map.addMarker(new MarkerOptions().position(latLng));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0F));
        }
    }
}
