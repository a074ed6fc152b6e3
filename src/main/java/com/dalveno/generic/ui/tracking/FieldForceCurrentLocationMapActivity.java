/*
 * Shows the last known position of each field-force member on a map. onRefresh starts
 * loadLastLocations, which posts an empty SearchCriteriaDTO through Retrofit and passes the parsed
 * reply, from the body or from the error body, to handleLocationResponse. That method checks the
 * reply, stores the list in locations and calls onMapLoaded, which redraws one marker per entry
 * and fits the camera around them. locations is the only state the network callback and the
 * drawing code share.
 */
package com.dalveno.generic.ui.tracking;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.LastLocationDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.LocationApi;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.response.LocationLastLocationListResponse;
import com.dalveno.generic.response.LocationLastLocationListResponseData;
import com.dalveno.generic.ui.MapActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldForceCurrentLocationMapActivity extends MapActivity {

    /**
     * Last list accepted by handleLocationResponse; it stays null until the first valid reply, and
     * onMapLoaded draws nothing while it is null or empty.
     */
    private List<LastLocationDTO> locations;

    /**
     * Any thrown exception, including the ResponseException raised for a missing data block or
     * content list, ends up as an error dialog with its message, and locations keeps its previous
     * value.
     */
    private void handleLocationResponse(LocationLastLocationListResponse responseData) {
        try {
            checkResponse(responseData);
            LocationLastLocationListResponseData data = responseData.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            List<LastLocationDTO> lastLocationList = data.getContent();
            if (lastLocationList == null) {
                throw new ResponseException("List");
            }
            locations = lastLocationList;
            // Called directly so the new list is drawn on a map that is already loaded; while
            // googleMap is null the call draws nothing.
            onMapLoaded();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }

    }

    /**
     * The criteria object is sent with no fields set, so the request carries no user or date
     * filter. The progress indicator shown here is hidden in both callbacks.
     */
    private void loadLastLocations() {
        Call<LocationLastLocationListResponse> call = ApiClient
                .createRetrofit(this)
                .create(LocationApi.class)
                .getLastLocationList(new SearchCriteriaDTO());
        showProgress();
        call.enqueue(new Callback<LocationLastLocationListResponse>() {
            @Override
            public void onResponse(Call<LocationLastLocationListResponse> call, Response<LocationLastLocationListResponse> response) {
                hideProgress();
                // On 401 the token is refreshed and the user is told so, but the list is not
                // requested again, so another refresh is needed to see data. A failure inside the
                // refresh is only printed.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Otherwise the body from errorBody().string() is parsed with Jackson into the same
                    // response type, so checkResponse can still report the server's error. A parse
                    // failure is shown in an error dialog.
                    if (response.isSuccessful() || response.body() != null) {
                        handleLocationResponse(response.body());
                    } else {
                        try {
                            String json = response.errorBody().string();
                            ObjectMapper objectMapper = new ObjectMapper();
                            LocationLastLocationListResponse responseData = objectMapper.readValue(json, LocationLastLocationListResponse.class);
                            handleLocationResponse(responseData);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LocationLastLocationListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    @Override
    protected void onMapLoaded() {
        // Markers are only touched when there is data and a map; with an empty list the map is not
        // cleared, so earlier markers stay.
        if (CommonUtils.isNotEmpty(locations) && googleMap != null) {
            googleMap.clear();
            List<LatLng> latLngList = new ArrayList<>();
            for (LastLocationDTO location : locations) {
                // Null entries are skipped, so they add neither a marker nor a point to the
                // bounds.
                if (location == null) {
                    continue;
                }
                LatLng currLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                latLngList.add(currLatLng);
                googleMap.addMarker(new MarkerOptions()
                        .position(currLatLng)
                        .title(String.format("%s: %s", location.getName(), location.getLocationTime()))
                        .icon(BitmapDescriptorFactory.defaultMarker())
                );
            }
            // Bounds exist only if at least one non-null entry was seen. newLatLngBounds treats
            // its second argument as padding in pixels, so the camera fits every marker with a
            // 16-pixel margin.
            if (CommonUtils.isNotEmpty(latLngList)) {
                LatLngBounds bounds = computeBounds(latLngList);
                int mapZoomLevel = 16;
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapZoomLevel));
            }
            // setMyLocationEnabled throws a SecurityException without the fine location
            // permission, so it is only switched on once that permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
        }

    }


    @Override
    protected void onRefresh() {
        // The base refresh runs first, then the list is fetched again.
        super.onRefresh();
        loadLastLocations();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_field_force_current_location_map);
    }

}
