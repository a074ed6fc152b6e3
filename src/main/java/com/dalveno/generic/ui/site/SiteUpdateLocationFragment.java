/*
 * Lets the user record a new location and photo for an existing site passed in the arguments. A
 * play-services location client streams high-accuracy fixes into SiteUpdateLocationViewModel and
 * redraws a MapFragment at each valid one. Camera or gallery picks go through ImagePickerHelper
 * and come back via onActivityResult and imageCallback. Submitting validates the site id, location
 * and image and sends a SiteDTO through SiteCreator. On success it posts true to the
 * activity-scoped SiteLocationViewModel and shows a success dialog.
 */
package com.dalveno.generic.ui.site;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ButtonFrameBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.site.SiteCreator;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.ui.map.MapFragment;
import com.dalveno.generic.util.CircleTransform;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SiteUpdateLocationFragment extends Fragment
    implements ResultListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
  private ButtonFrameBindingBase binding;
  private SiteUpdateLocationViewModel viewModel;
  private SiteLocationViewModel sharedViewModel;
  private Context context;
  private ImagePickerHelper imageHelper;
  private LocationRequest locationRequest;
  private GoogleApiClient googleApiClient;
  private FusedLocationProviderClient fusedLocationClient;
  private LocationCallback locationCallback;

  /**
   * The message from the picker is what validateInputs checks and what saveSite passes through
   * getImageUrl into the DTO; the bitmap only previews the pick in the first image slot.
   */
  private ImageResultListener imageCallback =
      new ImageResultListener() {
        @Override
        public void onResult(String message, String filePath, String base64) {
          viewModel.setMessage(message);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
          binding.imageLayout.ivFirst.setImageBitmap(bitmap);
        }
      };

  /**
   * A new helper is made per launch; imageHelper keeps the latest one, and onActivityResult
   * forwards the result to it.
   */
  private void launchCamera() {
    imageHelper = new ImagePickerHelper(context, this, imageCallback);
    imageHelper.openCamera();
  }

  private void launchGallery() {
    imageHelper = new ImagePickerHelper(context, this, imageCallback);
    imageHelper.openGallery();
  }

  private void submitSite() {
    if (!validateInputs()) {
      return;
    }
    saveSite();
  }

  /**
   * The third image slot opens the gallery and the second the camera; the first slot only shows
   * the site or picked image.
   */
  private void setupListeners() {
    binding.imageLayout.ivThird.setOnClickListener(
        v -> {
          onGalleryClicked(v);
        });
    binding.imageLayout.ivSecond.setOnClickListener(
            v -> {
              onCameraClicked(v);
            });
    binding.submitButton.setOnClickListener(
        v -> {
          onSubmitClicked(v);
        });
  }

  /**
   * Removes earlier updates and disconnects an earlier client first, so a repeated call does not
   * leave two callbacks delivering fixes. Both intervals are 10 * 1000 ms, so fixes arrive at most
   * once every 10 seconds. The client is built only once onAttach has set the context, and the
   * outcome comes back in onConnected or onConnectionFailed.
   */
  private void setupLocationClient() {
    if (fusedLocationClient != null && locationCallback != null) {
      fusedLocationClient.removeLocationUpdates(locationCallback);
    }
    if (googleApiClient != null) {
      googleApiClient.disconnect();
    }
    locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(10 * 1000);
    locationRequest.setFastestInterval(10 * 1000);
    if (context != null) {
      googleApiClient =
          new GoogleApiClient.Builder(context)
              .addApi(LocationServices.API)
              .addConnectionCallbacks(this)
              .addOnConnectionFailedListener(this)
              .build();
    }
    if (googleApiClient != null) {
      googleApiClient.connect();
    }
  }

  private void onGalleryClicked(View v) {
    launchGallery();
  }

  private void onCameraClicked(View v) {
    launchCamera();
  }

  private void onSubmitClicked(View v) {
    submitSite();
  }

  /**
   * Nothing is loaded when there is no site or its country value is empty. Otherwise that value
   * goes through getImageUrl, a failed load shows the sync-problem drawable, and the image passes
   * through CircleTransform.
   */
  private void loadSiteImage(Customer site) {
    if (site != null && CommonUtils.isNotEmpty(site.getCountry())) {
      RequestCreator requestCreator = Picasso.get().load(CommonUtils.getImageUrl(site.getCountry()));
      requestCreator.error(R.drawable.baseline_sync_problem_24);
      requestCreator.transform(new CircleTransform());
      requestCreator.into(binding.imageLayout.ivFirst);
    }
  }

  /**
   * The map gets its coordinates only at creation, so each fix builds a new MapFragment and
   * replace swaps out the previous one instead of stacking them. commitAllowingStateLoss avoids
   * the IllegalStateException that commit would throw if a fix arrives after the state was saved.
   */
  private void showMapFragment() {
    MapFragment mapFragment = MapFragment.newInstance(viewModel.getLatitude(), viewModel.getLongitude());
    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(binding.mapContainer.getId(), mapFragment);
    fragmentTransaction.commitAllowingStateLoss();
  }

  /**
   * Runs only after validateInputs, so the site and its id are present here; the outcome arrives
   * in onResult because this fragment is passed as the listener.
   */
  private void saveSite() {
    SiteDTO dto = new SiteDTO();
    if (viewModel.getSite() != null) {
      dto.setId(viewModel.getSite().getCustomerId());
    }
    dto.setLatitude(viewModel.getLatitude());
    dto.setLongitude(viewModel.getLongitude());
    dto.setImage(CommonUtils.getImageUrl(viewModel.getMessage().getValue()));
    new SiteCreator(context, this).create3(dto);
  }

  /**
   * The checks run in order and only the first failure is shown. For example, a site with an id
   * but no location reports location_validation and never reaches the image check. Android
   * resource ids are positive, so messageId above zero means a check failed, while -1 means all
   * passed.
   */
  private boolean validateInputs() {
    int messageId = -1;
    if (viewModel.getSite() == null || viewModel.getSite().getCustomerId() == null) {
      messageId = R.string.id_validation;
    } else if (CommonUtils.isEmptyLocation(viewModel.getLatitude(), viewModel.getLongitude())) {
      messageId = R.string.location_validation;
    } else if (CommonUtils.isEmpty(viewModel.getMessage().getValue())) {
      messageId = R.string.image_validation;
    }
    if (messageId > 0) {
      DialogUtils.showMessage(context, messageId);
      return false;
    }
    return true;
  }

  /**
   * Results of other tasks are ignored. An EmptyResult (a failed update, whose error the request
   * has shown already) ends in the catch block and is only logged; the shared result is not set.
   */
  @Override
  public void onResult(Result value) {
    if (value == null) {
      return;
    }
    if (CommonUtils.isEqual(value.getCode(), SiteCreator.taskId)) {
      try {
        // An empty result counts as a failed update
        if (value.getValue() instanceof EmptyResult) {
          throw new Exception();
        } else {
          // Posting to the activity-scoped view model lets another screen observing
          // getUpdateResult react to the update.
          sharedViewModel.setUpdateResult(true);
          DialogUtils.showDialog(
              context, binding.getRoot(), R.string.dialog_title_success, R.string.update_successful);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(SiteUpdateLocationViewModel.class);
    sharedViewModel =
        new ViewModelProvider(requireActivity()).get(SiteLocationViewModel.class);
    Bundle args = getArguments();
    if (args != null) {
      // The site must be passed under the key site as a serialized Customer; without arguments no
      // site is set here.
      Customer site = (Customer) args.getSerializable("site");
      viewModel.setSite(site);
    }
    // setupListeners can use the binding because onCreateView has already run; loadSiteImage comes
    // after setSite so it sees the passed site.
    setupLocationClient();
    setupListeners();
    loadSiteImage(viewModel.getSite());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 901 and 902 are the request codes of the image picker
    if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
      // Cancelled or failed picks are ignored; a gallery result is also ignored when it has no
      // data intent.
      if (resultCode == Activity.RESULT_OK) {
        if (imageHelper != null) {
          imageHelper.onCameraResult();
        }
      }
    } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
      if (resultCode == Activity.RESULT_OK) {
        if (imageHelper != null && data != null) {
          imageHelper.onGalleryResult(data);
        }
      }
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    // Either fine or coarse location is enough; with neither, no updates are requested and nothing
    // in this fragment sets the coordinates.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
      fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
      locationCallback =
          new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
              if (locationResult == null) {
                return;
              }
              // Every fix in the batch that passes isValidCoordinate overwrites the stored pair
              // and rebuilds the map, so the last valid fix wins.
              for (Location location : locationResult.getLocations()) {
                if (location != null) {
                  double latitude = location.getLatitude();
                  double longitude = location.getLongitude();
                  if (CommonUtils.isValidCoordinate(latitude, 0.0) && CommonUtils.isValidCoordinate(longitude, 0.0)) {
                    viewModel.setLatitude(latitude);
                    viewModel.setLongitude(longitude);
                    showMapFragment();
                  }
                }
              }
            }
          };
      fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}

  @Override
  public void onConnectionSuspended(int i) {}

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        (ButtonFrameBindingBase)
            DataBindingUtil.inflate(inflater, R.layout.site_update_location_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (fusedLocationClient != null) {
      fusedLocationClient.removeLocationUpdates(locationCallback);
    }
    if (googleApiClient != null && googleApiClient.isConnected()) {
      googleApiClient.disconnect();
    }
  }
}
