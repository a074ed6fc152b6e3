/*
 * Lets the user take a photo and record the device's current location for a customer or a
 * distributor, then sends the edited record to the server. onPreSetup reads the "COMMAND" extra
 * and the matching DTO; setupScreen starts a Play services location client and loads the map, so
 * location fixes update the latitude, longitude and map marker. The capture button starts the
 * camera on a temporary file, and onActivityResult scales, rotates and Base64-encodes the photo
 * into the DTO. The update button validates the DTO, copies the coordinates in and posts it with
 * Retrofit, and the reply is shown in a dialog. Shared state is the command, the two DTOs, the
 * coordinates and the image path.
 */
package com.dalveno.generic.ui.customer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dalveno.generic.api.CustomerApi;
import com.dalveno.generic.api.DistributorApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.ImagePathStore;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import androidx.exifinterface.media.ExifInterface;
import java.net.HttpURLConnection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * An activity to update location and image
 */
public class UpdateLocationAndImageActivity extends NavigableActivity implements ConnectionCallbacks,
        OnConnectionFailedListener, LocationListener, OnMapReadyCallback {

    private static String TAG = UpdateLocationAndImageActivity.class.getName();

    private ImageView shopImageView;
    private ImageView captureImageView;
    private Button updateButton;

    /**
     * Chooses the customer or distributor branch in every method that branches; only the DTO
     * matching it is set by onPreSetup.
     */
    private String command;
    private CustomerDTO customer;
    private DistributorDTO distributor;

    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private Marker marker;
    private GoogleMap googleMap;

    /**
     * 0.0 stands for no fix yet: updateMapMarker skips it and both validators reject it.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    /**
     * True while a settings check or its resolution dialog is pending, so requestLocationSettings
     * does not start a second one.
     */
    private boolean settingsRequested = false;
    /**
     * onActivityResult reads the path back from ImagePathStore rather than from this field.
     */
    private String imagePath = "";

    /**
     * Handles response for customer update
     *
     * @param response response
     */
    private void handleCustomerUpdateResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new ResponseException("Data");
            if (data.getId() == null) throw new ResponseException("Id");
            showFinishDialog(R.string.dialog_title_success, R.string.customer_update_successful);
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Handles response for distributor update
     *
     * @param response response
     */
    private void handleDistributorUpdateResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new ResponseException("Data");
            if (data.getId() == null) throw new ResponseException("Id");
            showFinishDialog(R.string.dialog_title_success, R.string.distributor_update_location_and_image_successful);
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Handles update of location and image
     */
    private void submitLocationAndImage() {
        if (CommonUtils.isEqual(command, "UPDATE_CUSTOMER_LOCATION_AND_IMAGE")) {
            if (validateCustomer()) updateCustomerLocationAndImage();
        } else if (CommonUtils.isEqual(command, "UPDATE_DISTRIBUTOR_LOCATION_AND_IMAGE")) {
            if (validateDistributor()) updateDistributorLocationAndImage();
        }
    }

    /**
     * Setup location client
     */
    private void setupLocationClient() {
        // Create the location request
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)
                .setFastestInterval(10000);
        // Create location client
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Connection is asynchronous; location updates are requested later in onConnected.
        googleApiClient.connect();
    }

    /**
     * Sets up the map
     */
    private void setupMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then updateMapMarker returns early.
        mapFragment.getMapAsync(this);
    }

    /**
     * Return image file
     *
     * @return image file
     * @throws IOException exception
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "SalesApp_" + DateUtils.getTimestamp();
        // Uses the app's external files directory when external storage is mounted, otherwise the
        // internal files directory.
        File storageDir = isExternalStorageMounted() ?
                getExternalFilesDir(null) : getFilesDir();
        // createTempFile inserts a generated number between prefix and suffix, so repeated
        // captures with the same timestamp still get distinct files.
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",   /* suffix */
                storageDir      /* directory */
        );
        imagePath = image.getAbsolutePath();
        // Stored before the camera starts, because the result handler reads the path from
        // ImagePathStore.
        ImagePathStore.save(this, imagePath);
        return image;
    }

    /**
     * Checks if external storage is available for read and write
     */
    private boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Camera dispatcher
     */
    private void dispatchCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this,
                            "com.dalveno.seliconPlus.rangs.provider",
                            photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 102 is the one onActivityResult treats as a camera result.
                startActivityForResult(cameraIntent, 102);
            }
        }
    }

    /**
     * Takes a picture with the camera
     */
    private void takePicture() {
        dispatchCameraIntent();
    }

    /**
     * Handles onClick event of capture image
     *
     * @param view view
     */
    private void onCaptureClicked(View view) {
        takePicture();
    }

    /**
     * Handles onClick event of update button
     *
     * @param view view
     */
    private void onUpdateClicked(View view) {
        submitLocationAndImage();
    }

    /**
     * Updates customer location and image
     */
    private void updateCustomerLocationAndImage() {
        // The coordinates are copied into the DTO only here, so the last fix before the tap is the
        // one sent; the image was set earlier in onActivityResult.
        Retrofit retrofit = ApiClient.createRetrofit(this);
        CustomerApi service = retrofit.create(CustomerApi.class);
        // Updates the customer location and image
        customer.setLatitude(latitude);
        customer.setLongitude(longitude);
        Call<BaseAddResponse> call = service.editCustomer(
                AuthUtils.getAuthorizationHeader(this),
                customer
        );
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                try {
                    // On 401 the token is refreshed and the user is told; this request is not
                    // retried, so the user must tap update again.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        handleCustomerUpdateResponse(response.body());
                    } else {
                        // Otherwise the error body is parsed as a BaseAddResponse so the server's
                        // own error goes through the same handler.
                        String responseData = response.errorBody().string();
                        BaseAddResponse customerResponse = new ObjectMapper().readValue(responseData, BaseAddResponse.class);
                        handleCustomerUpdateResponse(customerResponse);
                    }
                } catch (Exception e) {
                    // A parse failure here is logged and shown as an error dialog.
                    e.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable throwable) {
                hideProgress();
                // Network or conversion failures end here and show the throwable's message.
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }
        });
    }

    /**
     * Updates distributor location and image
     */
    private void updateDistributorLocationAndImage() {
        // Mirrors the customer update but uses DistributorApi and handleDistributorUpdateResponse.
        Retrofit retrofit = ApiClient.createRetrofit(this);
        DistributorApi service = retrofit.create(DistributorApi.class);
        // Updates the distributor location and image
        distributor.setLatitude(latitude);
        distributor.setLongitude(longitude);
        Call<BaseAddResponse> call = service.editDistributor(
                AuthUtils.getAuthorizationHeader(this),
                distributor
        );
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                try {
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        handleDistributorUpdateResponse(response.body());
                    } else {
                        String responseData = response.errorBody().string();
                        BaseAddResponse customerResponse = new ObjectMapper().readValue(responseData, BaseAddResponse.class);
                        handleDistributorUpdateResponse(customerResponse);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable throwable) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
            }
        });
    }

    /**
     * Initializes location settings
     */
    private void requestLocationSettings() {
        // Returns early when a check is already pending; the flag is cleared on success or when
        // window focus returns.
        if (this.settingsRequested) return;
        this.settingsRequested = true;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Asks for the resolution dialog to be shown.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> pendingResult = LocationServices.SettingsApi
                .checkLocationSettings(googleApiClient, builder.build());
        pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        settingsRequested = false;
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(
                                    UpdateLocationAndImageActivity.this, 101);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    // The flag stays true in this case until onWindowFocusChanged clears it.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied and cannot be fixed by a dialog.
                        break;
                }
            }
        });
    }

    // bitmap rotation
    private Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // createBitmap sizes the output to the rotated bounds, so an 800x600 bitmap rotated by 90
        // becomes 600x800.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Updates marker on the map
     */
    private void updateMapMarker() {
        if (googleMap == null) return;
        if (latitude == null || longitude == null) return;
        // Zero on either axis is treated as no fix and leaves any existing marker in place.
        if (latitude == 0.0d || longitude == 0.0d) return;
        // Remove marker
        if (this.marker != null) this.marker.remove();
        LatLng location = new LatLng(latitude, longitude);
        // Add a marker for the location and move the camera
        this.marker = googleMap.addMarker(new MarkerOptions().position(location));
        // Zoom level 14 around the fix.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
    }

    /**
     * Validates if customer is ready for location and image update
     *
     * @return true; if customer is ready to update for location and image update otherwise false
     */
    private boolean validateCustomer() {
        // Checks run in order id, location, image, and only the first failure is shown: a customer
        // with an id but no fix yet gets the location message even if the image is missing.
        int messageId = -1;
        if (this.customer == null || this.customer.getId() == null) {
            messageId = R.string.customer_validation_id;
        } else if (this.latitude == null || this.longitude == null
                || this.latitude == 0.0d || this.longitude == 0.0d) {
            messageId = R.string.customer_validation_location;
        } else if (CommonUtils.isEmpty(this.customer.getImage())) {
            messageId = R.string.customer_validation_image;
        } else {
            return true;
        }
        showToast(messageId);
        return false;
    }

    /**
     * Validates if distributor is ready for location and image update
     *
     * @return true; if distributor is ready to update for location and image update otherwise false
     */
    private boolean validateDistributor() {
        // Same order as validateCustomer, using the distributor messages.
        int messageId = -1;
        if (this.distributor == null || this.distributor.getId() == null) {
            messageId = R.string.distributor_validation_id;
        } else if (this.latitude == null || this.longitude == null
                || this.latitude == 0.0d || this.longitude == 0.0d) {
            messageId = R.string.distributor_validation_location;
        } else if (CommonUtils.isEmpty(this.distributor.getImage())) {
            messageId = R.string.distributor_validation_image;
        } else {
            return true;
        }
        showToast(messageId);
        return false;
    }

    @Override
    protected void setupScreen() {
        super.setupScreen();
        // Both start asynchronous work that reports back through onConnected and onMapReady.
        setupLocationClient();
        setupMap();
    }

    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        // With no extras the command stays null, neither DTO is created, and the update button
        // does nothing.
        Bundle data = getIntent().getExtras();
        if (data == null) return;
        command = data.getString("COMMAND");
        if (CommonUtils.isEqual(command, "UPDATE_CUSTOMER_LOCATION_AND_IMAGE")) {
            // Updates location and image for customer
            customer = (CustomerDTO) data.getSerializable("CUSTOMER_DETAILS_KEY");
            // A missing DTO extra becomes an empty one, which then fails validation on its null id
            // instead of causing a null dereference.
            if (customer == null) customer = new CustomerDTO();
        } else if (CommonUtils.isEqual(command, "UPDATE_DISTRIBUTOR_LOCATION_AND_IMAGE")) {
            // Updates location and image for distributor
            distributor = (DistributorDTO) data.getSerializable("DISTRIBUTOR_DETAILS_KEY");
            if (distributor == null) distributor = new DistributorDTO();
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Both views are assigned in onInitUi, so that must have run before setListeners.
        captureImageView.setOnClickListener(view -> onCaptureClicked(view));
        updateButton.setOnClickListener(view -> onUpdateClicked(view));
    }

    @Override
    protected void initBase() {
        super.initBase();
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        shopImageView = findViewById(R.id.iv_shop);
        captureImageView = findViewById(R.id.iv_capture);
        updateButton = findViewById(R.id.btn_update_location_image);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // Cancelling the location settings dialog closes the activity, because no usable
            // location can be recorded.
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                imagePath = ImagePathStore.get(this);
                Log.d(TAG, "Picture captured: " + imagePath);
                final int maxWidth = 800;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // Decodes at a quarter of each dimension, a sixteenth of the pixels, to limit
                // memory before scaling.
                options.inSampleSize = 4;
                Bitmap image = BitmapFactory.decodeFile(imagePath, options);
                if (image == null) return;
                // Resize bitmap
                Bitmap resized = Bitmap.createScaledBitmap(image, maxWidth, (int) (image.getHeight() * ((double) maxWidth / image.getWidth())), true);
                try {
                    // EXIF is read from the original file because BitmapFactory ignores the
                    // orientation tag; rotation is applied after scaling.
                    ExifInterface exif = new ExifInterface(imagePath);
                    int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            resized = rotateBitmap(resized, 90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            resized = rotateBitmap(resized, 180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            resized = rotateBitmap(resized, 270);
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // JPEG at quality 90; the same bytes fill the preview and, Base64-encoded, the
                // DTO's image field.
                ByteArrayOutputStream imageArrays = new ByteArrayOutputStream();
                resized.compress(Bitmap.CompressFormat.JPEG, 90, imageArrays);
                shopImageView.setImageBitmap(resized);
                if (CommonUtils.isEqual(command, "UPDATE_CUSTOMER_LOCATION_AND_IMAGE")) {
                    customer.setImage(Base64.encodeToString(imageArrays.toByteArray(), Base64.DEFAULT));
                    customer.setImageType("JPEG");
                } else if (CommonUtils.isEqual(command, "UPDATE_DISTRIBUTOR_LOCATION_AND_IMAGE")) {
                    distributor.setImage(Base64.encodeToString(imageArrays.toByteArray(), Base64.DEFAULT));
                    distributor.setImageType("JPEG");
                }
            } else {
                // On cancel or failure the temporary file prepared for the camera is deleted.
                try {
                    // deletes the image
                    File file = new File(ImagePathStore.get(this));
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested only with fine or coarse location permission; without either no
        // fix arrives and validation fails on location.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_update_location_and_image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Also ends the location updates registered on this client.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(final Location location) {
        try {
            // Every fix overwrites the coordinates, so the most recent fix is the one validated
            // and sent.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Exceptions are caught so a failing marker update cannot escape the location
            // callback.
            updateMapMarker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Places the marker for any fix that arrived before the map was ready.
        updateMapMarker();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, such as after the settings dialog closes, clears the pending flag so
        // the check below runs again; while focus is lost a pending check keeps it from repeating.
        if (hasFocus && this.settingsRequested) this.settingsRequested = false;
        requestLocationSettings();
    }
}
