/*
 * Plots the route one user took on a given day. onPreSetup reads the user and day from the
 * launching intent, and onRefresh calls loadTrackingLocations, which sends both as search criteria
 * and passes the reply, from the body or the parsed error body, to handleLocationResponse. That
 * method stores the list in locations and calls onMapLoaded, which clears the map, drops a marker
 * per point, joins the points with a polyline and fits the camera around them. Without a user in
 * the extras no request is made.
 */
package com.dalveno.generic.ui.tracking;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.LocationApi;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.response.LocationUserLocationListResponse;
import com.dalveno.generic.response.LocationUserLocationListResponseData;
import com.dalveno.generic.ui.MapActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrackingMapActivity extends MapActivity {

    /**
     * Day and user come from the intent extras in onPreSetup and stay null when no extras were
     * passed.
     */
    private Calendar date;
    private UserDTO user;
    /**
     * Points from the last valid reply, in the order the server sent them; that order is the order
     * the polyline follows.
     */
    private List<TrackingLocationDTO> locations;

    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Extras are read by key and cast directly, so the launching code must put a Calendar
            // under CALENDAR_KEY and a UserDTO under USER_DETAILS_KEY; a missing key leaves the
            // field null.
            this.date = (Calendar) extras.get("CALENDAR_KEY");
            this.user = (UserDTO) extras.get("USER_DETAILS_KEY");
        }
    }

    /**
     * A missing data block or list raises ResponseException, whose message is shown in an error
     * dialog. An empty list is accepted: the no-data notice appears, yet the list is still stored
     * and onMapLoaded still runs, which clears the map.
     */
    private void handleLocationResponse(LocationUserLocationListResponse responseData) {
        try {
            checkResponse(responseData);
            LocationUserLocationListResponseData data = responseData.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            List<TrackingLocationDTO> userLocationList = data.getContent();
            if (userLocationList == null) {
                throw new ResponseException("Tracking List");
            }
            if (userLocationList.size() == 0) {
                showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            locations = userLocationList;
            onMapLoaded();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }

    }

    private void loadTrackingLocations() {
        // Without a user there is nothing to query, so no request is sent and no progress
        // indicator appears.
        if (user == null) {
            return;
        }
        Retrofit retrofit = ApiClient.createRetrofit(this);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setUserId(user.getId());
        searchCriteriaDTO.setDate(DateUtils.formatDate(date));
        Call<LocationUserLocationListResponse> call = retrofit
                .create(LocationApi.class)
                .getUserLocationList(searchCriteriaDTO);
        showProgress();
        call.enqueue(new Callback<LocationUserLocationListResponse>() {
            @Override
            public void onResponse(Call<LocationUserLocationListResponse> call, Response<LocationUserLocationListResponse> response) {
                hideProgress();
                // On 401 the token is refreshed and the user is told; the track is not fetched
                // again until the next refresh, and a failing refresh is only printed.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Otherwise the body from errorBody().string() is parsed with Jackson into the same
                    // response type so checkResponse can report the error. A parse failure is
                    // printed and shown in an error dialog.
                    if (response.isSuccessful() || response.body() != null) {
                        handleLocationResponse(response.body());
                    } else {
                        try {
                            String json = response.errorBody().string();
                            ObjectMapper objectMapper = new ObjectMapper();
                            LocationUserLocationListResponse responseData = objectMapper.readValue(json, LocationUserLocationListResponse.class);
                            handleLocationResponse(responseData);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LocationUserLocationListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    @Override
    protected void onMapLoaded() {
        // Unlike the current-location screen, the map is cleared whenever it exists, so an empty
        // reply removes the previous track.
        if (googleMap != null) {
            googleMap.clear();

            if (CommonUtils.isNotEmpty(locations)) {
                List<LatLng> latLngList = new ArrayList<>();
                for (TrackingLocationDTO location : locations) {
                    // Null points are skipped, so the polyline connects the remaining points
                    // directly.
                    if (location == null) {
                        continue;
                    }
                    LatLng currLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    latLngList.add(currLatLng);
                    googleMap.addMarker(new MarkerOptions()
                            .position(currLatLng)
                            .title(String.format("%s", location.getLocationTime()))
                            .icon(BitmapDescriptorFactory.defaultMarker())
                    );
                }
                if (CommonUtils.isNotEmpty(latLngList)) {
                    // The polyline joins the points in list order, coloured with colorMapLine.
                    googleMap.addPolyline(new PolylineOptions()
                            .clickable(true)
                            .addAll(latLngList)
                            .color(getResources().getColor(R.color.colorMapLine)));
                    LatLngBounds bounds = computeBounds(latLngList);
                    // newLatLngBounds uses the second argument as padding in pixels, so the whole
                    // track fits with an 8-pixel margin.
                    int mapZoomLevel = 8;
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapZoomLevel));
                    // setMyLocationEnabled needs the fine location permission or it throws a
                    // SecurityException; here it is only reached when at least one point was
                    // drawn.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        googleMap.setMyLocationEnabled(true);
                    }
                }
            }
        }
    }


    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Each refresh re-reads the track for the same user and day.
        loadTrackingLocations();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_tracking_map);
    }

}
