/*
 * Plots each field force member's last known location as a marker on a Google map. loadLocations
 * starts a LastLocationTask that reports back through onResult2, and the list it returns is posted
 * into the view model. The view model's LiveData observer then calls showMarkers. The map arrives
 * separately through onMapReady, which also calls showMarkers with whatever list is already
 * stored, so the markers appear no matter whether the map or the data comes last. showMarkers does
 * nothing until both a map and a non-empty list exist.
 */
package com.dalveno.generic.ui.fieldForce;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.FieldForceLastLocationBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.lastlocation.LastLocationTask;
import com.dalveno.generic.dto.LastLocationDTO;
import com.dalveno.generic.helper.LatLngBoundsBuilder;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class FieldForceLastLocationFragment extends Fragment
        implements ResultListener, OnMapReadyCallback {

    private Context context;
    private FieldForceLastLocationBinding binding;
    private FieldForceLastLocationViewModel viewModel;

    /* Map */
    private GoogleMap googleMap;

    /**
     * The task gets this fragment as its ResultListener; its answer comes back through onResult2
     * and is matched there by LastLocationTask.requestCode.
     */
    private void loadLocations() {
        LastLocationTask task = new LastLocationTask(context, this);
        task.onLoadMore();
    }

    private void showMarkers(List<LastLocationDTO> data) {
        if (googleMap == null || !CommonUtils.isNotEmpty(data)) {
            return;
        }

        // Clearing first means each new list replaces the old markers instead of adding to them.
        googleMap.clear();
        List<LatLng> latLngList = new ArrayList<>();
        LatLng latLng;
        for (LastLocationDTO item : data) {
            // Null entries are skipped; when every entry is null, no bounds are built and the
            // camera stays where it was.
            if (item == null) {
                continue;
            }
            latLng = new LatLng(item.getLatitude(), item.getLongitude());
            latLngList.add(latLng);

            String title = UserSession.formatUserTitle(context, item);
            String locationTime = DateUtils.formatDateTime(item.getLocationTime());

            googleMap.addMarker(
                    new MarkerOptions()
                            .position(latLng)
                            .title(String.format("%s", title))
                            .snippet(
                                    String.format(
                                            "%s",
                                            DialogUtils.getDisplayText(context, locationTime)))
                            .icon(BitmapDescriptorFactory.defaultMarker()));
        }
        if (CommonUtils.isNotEmpty(latLngList)) {
            LatLngBounds latLngBounds = LatLngBoundsBuilder.boundsOf(latLngList);
            // Fits the camera so all markers are visible, inset by the activity padding dimension
            // truncated to whole pixels.
            googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                            latLngBounds,
                            (int) context.getResources().getDimension(R.dimen.activity_padding)));
        }
        // setMyLocationEnabled throws SecurityException without this permission, so the
        // own-location layer is only turned on when fine location has been granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    private void observeLocations() {
        LiveData<List<LastLocationDTO>> data = viewModel.getLocations();
        observeLocationData(data);
    }

    private void observeLocationData(LiveData<List<LastLocationDTO>> data) {
        data.observe(
                getViewLifecycleOwner(),
                item -> showMarkers(item));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding = FieldForceLastLocationBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the fragment, so the stored list survives a configuration change.
        viewModel = new ViewModelProvider(this).get(FieldForceLastLocationViewModel.class);

        SupportMapFragment mapFragment =
                (SupportMapFragment)
                        getChildFragmentManager()
                                .findFragmentById(R.id.map);
        // The map fragment comes from the layout; if it is not found, no map is requested and no
        // markers are drawn.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        loadLocations();

        // The observer is tied to the view lifecycle, so it stops receiving lists once the view is
        // destroyed.
        observeLocations();
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) {
            return;
        }
        // Results with other request codes are ignored. An EmptyResult is sent into the catch
        // block, which only prints the stack trace, so an empty answer leaves the previous list
        // and markers as they were.
        if (CommonUtils.isEqual(result.getCode(), LastLocationTask.requestCode)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                @SuppressWarnings("unchecked")
                List<LastLocationDTO> list = (List<LastLocationDTO>) result.getValue();
                // postValue lets this callback run off the main thread; observers receive the list
                // later on the main thread.
                viewModel.setLocations(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // This is null if no list has been stored yet; showMarkers then returns early and the
        // observer draws the markers once the list arrives.
        List<LastLocationDTO> locations = viewModel.getLocations().getValue();
        showMarkers(locations);
    }
}
