/*
 * Collects the device's current location and a photo for one chamber id, then sends them through
 * CreateChamber. onCreateView inflates the binding. onActivityCreated then reads the ID argument,
 * starts a GoogleApiClient and attaches the click listeners. Once the client connects and a
 * location permission is granted, fused location updates arrive every 10 s, and each non-zero fix
 * is stored and redrawn on a child MapFragment. Camera and gallery picks go through
 * ImagePickerHelper, whose results come back through onActivityResult. Submit validates the id,
 * location and image, encodes the image and sends it. A successful result is posted to an
 * activity-scoped UpdateStatusViewModel.
 */
package com.dalveno.generic.ui.doctor.chamber;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ButtonFrameBindingAlt;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.doctor.CreateChamber;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.ui.map.MapFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class UpdateLocationAndImageFragment extends Fragment
        implements ResultListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onAttach. setupLocationClient builds the API client only when this is non-null.
     */
    private Context context;
    private ButtonFrameBindingAlt binding;
    private LocationImageViewModel viewModel;
    /**
     * Scoped to the activity, so other screens in the same activity can observe whether the save
     * succeeded.
     */
    private UpdateStatusViewModel statusViewModel;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * A new helper replaces this one on every camera or gallery tap. onActivityResult forwards to
     * the most recent helper, and skips forwarding if none was created by this instance.
     */
    private ImagePickerHelper imagePicker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    // image picker listener
    private ImageResultListener imagePickerListener = new ImageResultListener() {
        @Override
        public void onResult(String path, String selected, String thumbnail) {
            viewModel.postImage(path);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            binding.imageLayout.ivFirst.setImageBitmap(bitmap);
        }
    };

    /**
     * open camera
     */
    private void openCamera() {
        imagePicker = new ImagePickerHelper(context, this, imagePickerListener);
        imagePicker.openCamera();
    }

    /**
     * open gallery
     */
    private void openGallery() {
        imagePicker = new ImagePickerHelper(context, this, imagePickerListener);
        imagePicker.openGallery();
    }

    /**
     * submit
     */
    private void submit() {
        if (validateInput()) saveChamber();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Location and image state is scoped to this fragment, while the save status is shared
        // through the activity.
        viewModel = new ViewModelProvider(this).get(LocationImageViewModel.class);
        statusViewModel = new ViewModelProvider(requireActivity()).get(UpdateStatusViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing ID falls back to -1, which is turned into null. validateInput then rejects
            // the submit with id_validation.
            Long id = bundle.getLong("ID", -1);
            if (id == -1) id = null;
            viewModel.setId(id);
        }
        // binding already exists here, because onCreateView runs before onActivityCreated, so the
        // listeners can be attached to its views.
        setupLocationClient();
        setupClickListeners();
    }

    private void setupClickListeners() {
        binding.imageLayout.ivThird.setOnClickListener(v -> onGalleryClick(v));
        binding.imageLayout.ivSecond.setOnClickListener(v -> onCameraClick(v));
        binding.btnSubmit.setOnClickListener(v -> onSubmitClick(v));
    }

    private void setupLocationClient() {
        // create location request
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 10 * 1000 = 10000 ms. Setting both the interval and the fastest interval to this value
        // asks for fixes no more often than every 10 s.
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(10 * 1000);
        if (context != null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        // connect is asynchronous: location updates only start in onConnected. A failed connection
        // reaches onConnectionFailed, which does nothing, so the coordinates stay null.
        if (googleApiClient != null) googleApiClient.connect();
    }

    /**
     * on gallery click event
     */
    private void onGalleryClick(View v) {
        openGallery();
    }

    /**
     * on camera click event
     */
    private void onCameraClick(View v) {
        openCamera();
    }

    /**
     * on submit click event
     */
    private void onSubmitClick(View v) {
        submit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
            // Cancelled or failed captures are ignored, and the previous image path is kept.
            if (resultCode != Activity.RESULT_OK) return;
            if (imagePicker != null) imagePicker.onCameraResult();
        } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
            if (resultCode != Activity.RESULT_OK) return;
            // A gallery result needs the returned Intent to locate the picked image. A camera
            // result is handled without it.
            if (imagePicker != null && data != null) imagePicker.onGalleryResult(data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.update_location_and_image_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    /**
     * Each new fix replaces the whole child map fragment with one centred on the stored
     * coordinates. commitAllowingStateLoss avoids an exception when this runs after state is
     * saved, but then the transaction can be lost.
     */
    private void showMap() {
        MapFragment fragment = MapFragment
                .newInstance(viewModel.getLatitude(), viewModel.getLongitude());
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(binding.mapContainer.getId(), fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void saveChamber() {
        ChamberDTO chamber = new ChamberDTO();
        chamber.setId(viewModel.getId());
        chamber.setLatitude(viewModel.getLatitude());
        chamber.setLongitude(viewModel.getLongitude());
        // Reads the path posted by the image picker. BitmapFactory.decodeFile returns null if the
        // file cannot be decoded, and that null is what gets passed to encodeImage.
        chamber.setImage(CommonUtils.encodeImage(BitmapFactory.decodeFile(viewModel.getImage().getValue())));
        // This fragment is passed as the ResultListener, so the outcome arrives in onResult2.
        CreateChamber task = new CreateChamber(context, this);
        task.createChamber(chamber);
    }

    private boolean validateInput() {
        // -1 means no error. The checks run in order and only the first failure is reported. For
        // example, with an id set but no location, location_validation is shown and the image is
        // not checked.
        int message = -1;
        if (viewModel.getId() == null) {
            message = R.string.id_validation;
        } else if (CommonUtils.isEmptyLocation(viewModel.getLatitude(), viewModel.getLongitude())) {
            message = R.string.location_validation;
        } else if (CommonUtils.isEmpty(viewModel.getImage().getValue())) {
            message = R.string.image_validation;
        }
        if (message != -1) DialogUtils.showMessage(context, message);
        return message == -1;
    }

    @Override
    public void onResult2(Result res) {
        if (res == null) return;
        // Only results tagged with CreateChamber.eventId are handled. Others, and null, are
        // ignored.
        if (CommonUtils.isEqual(res.getCode(), CreateChamber.eventId)) {
            try {
                // An EmptyResult counts as failure: the throw jumps to the catch, which skips the
                // status post and the success dialog and only prints the stack trace.
                if (res.getValue() instanceof EmptyResult) throw new Exception();
                this.statusViewModel.postSaveStatus(true);
                DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success,
                        R.string.update_successful);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either fine or coarse permission is enough. Without either, no updates are requested,
        // the coordinates stay null and submit fails location validation.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) return;
                    for (Location location : locationResult.getLocations()) {
                        if (location == null) continue;
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // Fixes at exactly 0.0 latitude or longitude are skipped. Each valid fix
                        // in a batch overwrites the previous one and redraws the map, so the last
                        // valid fix wins.
                        if (CommonUtils.isNotEqual(latitude, 0.0) &&
                                CommonUtils.isNotEqual(longitude, 0.0)) {
                            viewModel.setLatitude(latitude);
                            viewModel.setLongitude(longitude);
                            showMap();
                        }
                    }
                }
            };
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // do nothing
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // do nothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed only if onConnected registered them; the client is disconnected
        // even while it is still connecting.
        if (fusedLocationClient != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
        if (googleApiClient != null && (googleApiClient.isConnected() || googleApiClient.isConnecting()))
            googleApiClient.disconnect();
    }
}
