/*
 * Each start either stops the service or runs one upload. uploadLocations reads every stored fix
 * and wraps them in a single TrackingLocationListDTO. It posts them asynchronously with the
 * authorization header, and on a successful reply it deletes the same list it sent.
 */
package com.dalveno.generic.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalveno.generic.api.LocationApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.database.dao2.TrackingLocationDao;
import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.dto.TrackingLocationListDTO;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DataResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Background tracking: each start uploads the fixes DalveNoApplication buffered in the location
 * table (location/add) and deletes those sent once the server has them. The action "STOP_SERVICE",
 * sent on logout, stops it.
 */
public class LocationMonitoringService extends Service {

    public static final String ACTION_STOP = "STOP_SERVICE";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as a sticky restart can deliver, is not a stop request and falls through
        // to an upload.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopSelf();
            // Not sticky, so the system does not recreate the service after this stop.
            return START_NOT_STICKY;
        }
        uploadLocations();
        // Sticky, so if the process is killed the system may restart the service and upload again.
        return START_STICKY;
    }

    private void uploadLocations() {
        TrackingLocationDao dao = new TrackingLocationDao(this);
        List<TrackingLocationDTO> locations = dao.listLocations();
        // With nothing stored, no request is sent.
        if (locations.isEmpty()) {
            return;
        }
        TrackingLocationListDTO dto = new TrackingLocationListDTO();
        dto.setLocations(locations);
        LocationApi api = ApiClient.createRetrofit(this).create(LocationApi.class);
        api.addLocation(AuthUtils.getAuthorizationHeader(this), dto).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    // Passes the list captured before the call rather than rereading the table.
                    // Fixes stored while the request was in flight are therefore not passed, and
                    // an unsuccessful status deletes nothing.
                    dao.deleteLocations(locations);
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // kept for the next start
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
