/*
 * Holds app-wide state: a static reference to itself, access to the database, and fused-location
 * tracking through one shared GoogleApiClient. Tracking needs setupLocationRequest and
 * setupApiClient before connectApiClient. startLocationUpdates only sets a flag and tries
 * requestUpdates, and onConnected tries again once the client connects. Each fix goes to
 * LocationHelper and, when not null, is stored through TrackingLocationDao.
 */
package com.dalveno.generic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.database.dao2.TrackingLocationDao;
import com.dalveno.generic.helper.LocationHelper;
import com.dalveno.generic.service.LocationMonitoringService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.Picasso;

/**
 * The application: owns the Room database and the fused-location tracking that the home shell
 * starts after login.
 */
public class DalveNoApplication extends Application implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /** Location fixes are asked for every five minutes, at most every minute. */
    private static final long UPDATE_INTERVAL = 5 * 60 * 1000;
    private static final long FASTEST_INTERVAL = 60 * 1000;

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static DalveNoApplication instance;

    private final AppConfig appConfig = new AppConfig();
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private Activity attachedActivity;
    /**
     * Remembers that updates were asked for, so a connection that arrives later still starts them
     * in onConnected; stopLocationUpdates clears it so a later connection does not restart them.
     */
    private boolean updatesRequested;

    public static DalveNoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Picasso's own content provider starts it on a device; started here it also runs where
        // providers are not created.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // the provider set it first
        }
    }

    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this, appConfig);
    }

    public void setupLocationRequest() {
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
    }

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }

    public void setupApiClient() {
        // Built only once; later calls keep the same client and its registered callbacks.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public void connectApiClient() {
        // Does nothing before setupApiClient has run or while the client is already connected.
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    public void attachActivity(Activity activity) {
        attachedActivity = activity;
    }

    /** Asks for updates; they start as soon as the client is connected. */
    public void startLocationUpdates() {
        updatesRequested = true;
        // If the client is not connected yet, this returns early and onConnected repeats the
        // request.
        requestUpdates();
    }

    public void stopLocationUpdates() {
        updatesRequested = false;
        // Updates are removed while the client is still connected, then it disconnects; on an
        // unconnected client only the flag and the activity are cleared.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        attachedActivity = null;
    }

    public void startLocationService() {
        startService(new Intent(this, LocationMonitoringService.class));
    }

    private void requestUpdates() {
        // Any missing piece ends the call quietly; because onConnected calls this again,
        // startLocationUpdates may come before the connection completes.
        if (!updatesRequested || locationRequest == null || googleApiClient == null
                || !googleApiClient.isConnected()) {
            return;
        }
        Activity activity = attachedActivity;
        // Permission is checked against the attached activity when there is one, otherwise against
        // the application; without fine location permission no request is made and nothing reports
        // it.
        if (ContextCompat.checkSelfPermission(activity != null ? activity : this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnected(Bundle bundle) {
        requestUpdates();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Asks the client to connect again; when it does, onConnected requests updates again only
        // if they are still wanted.
        connectApiClient();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
    }

    /** Each fix is kept for LocationMonitoringService to upload. */
    @Override
    public void onLocationChanged(Location location) {
        // LocationHelper receives the fix even when it is null; only a non-null fix is stored, as
        // its latitude and longitude alone.
        LocationHelper.handleLocation(location);
        if (location != null) {
            new TrackingLocationDao(this).insertLocation(location.getLatitude(), location.getLongitude());
        }
    }
}
