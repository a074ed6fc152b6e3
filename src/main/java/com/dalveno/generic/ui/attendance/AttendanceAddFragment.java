/*
 * Fragment for checking in or out: it tracks the device location, lets the user pick a shift,
 * captures a photo when one is required, and submits the result. Tapping in or out stores the type
 * in the view model's photoPath, then either opens the camera or validates and submits at once;
 * after a photo, onActivityResult resumes the validation. A GoogleApiClient connection starts
 * fused location updates that write coordinates to the view model. A successful submit records the
 * last attendance and rebuilds the child attendance list.
 */
package com.dalveno.generic.ui.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.AttendanceFilterBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.attendance.AttendanceSubmitTask;
import com.dalveno.generic.database.entity.ProductItem;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.enums.AttendanceType;
import com.dalveno.generic.helper.AttendanceHelper;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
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

import java.util.ArrayList;
import java.util.List;

public class AttendanceAddFragment extends Fragment
    implements ResultListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
  private final String logTag = AttendanceAddFragment.class.getSimpleName();
  private AttendanceViewModel viewModel;
  private Context context;
  private AttendanceFilterBinding binding;
  private LocationRequest locationRequest;
  private GoogleApiClient apiClient;
  private FusedLocationProviderClient locationClient;
  private LocationCallback locationCallback;
  private ImagePickerHelper imagePicker;
  /**
   * Picker results go into the view model. The full-size image path becomes the location text,
   * which the image check reads and which is submitted as the selfie image. The thumbnail path
   * becomes the status text, which is sent as the selfie image type.
   */
  private ImageResultListener imageListener =
      new ImageResultListener() {

        @Override
        public void onResult(String fullSizeImagePath, String thumbnailImagePath, String imageDetail) {
          viewModel.setLocationText(fullSizeImagePath);
          viewModel.setStatusText(thumbnailImagePath);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {}
      };


  /**
   * photoPath holds the chosen type name, IN or OUT. A photo is taken only when the view model
   * requires one for that type, and submission then waits for the camera result in
   * onActivityResult.
   */
  private void checkAndCapture() {
    // do image capture if required
    if ((CommonUtils.isEqual(viewModel.getPhotoPath(), AttendanceType.IN.name())
            && viewModel.isImageRequiredIn())
        || (CommonUtils.isEqual(viewModel.getPhotoPath(), AttendanceType.OUT.name())
            && viewModel.isImageRequiredOut())) {
      startImageCapture();
    } else {
      validateAndSubmit();
    }
  }

  private void startImageCapture() {
    // A new picker is made for each capture and kept in the field so that onActivityResult can
    // hand it the camera result.
    imagePicker = new ImagePickerHelper(context, this, imageListener);
    imagePicker.openCamera();
  }

  private void setAttendanceType(final String attendanceType) {
    viewModel.setPhotoPath(attendanceType);
    checkAndCapture();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Bind To ViewModel
    viewModel = new ViewModelProvider(this).get(AttendanceViewModel.class);
    binding.setAttendance(viewModel);
    // setup location
    setupLocation();
    // observe shift list
    viewModel.getShiftList().observe(getViewLifecycleOwner(), this::populateShiftSpinner);
    // setup buttons
    binding.firstButton.setOnClickListener(this::onInClicked);
    binding.secondButton.setOnClickListener(this::onOutClicked);
    // setup attendance list
    setupAttendanceList();
  }

  private void setupLocation() {
    // Any earlier update subscription and client are torn down first, so calling this again does
    // not leave two location feeds running.
    if (locationClient != null && locationCallback != null) {
      locationClient.removeLocationUpdates(locationCallback);
    }
    if (apiClient != null) {
      apiClient.disconnect();
    }
    locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    // Updates are requested every 10 seconds (1000 ms times 10). The fastest interval equals this
    // value, so updates arrive no more often than that.
    int interval = 1000 * 10;
    locationRequest.setInterval(interval);
    locationRequest.setFastestInterval(interval);
    // context is set in onAttach, which runs before onActivityCreated; if it is still null, no
    // client is built and no location arrives.
    if (context != null) {
      apiClient =
          new GoogleApiClient.Builder(context)
              .addApi(LocationServices.API)
              .addConnectionCallbacks(this)
              .addOnConnectionFailedListener(this)
              .build();
    }
    if (apiClient != null) {
      apiClient.connect();
    }
  }

  private void onInClicked(final View view) {
    setAttendanceType(AttendanceType.IN.name());
  }

  private void onOutClicked(final View view) {
    setAttendanceType(AttendanceType.OUT.name());
  }

  private void onAttendanceListChanged(final List attendanceList) {
    viewModel.setAttendanceList(attendanceList);
    // change submit state
    viewModel.setSubmitEnabled(true);
    // update cache
    viewModel.cacheAttendanceList(attendanceList);
  }

  private void setupAttendanceList() {
    // create list fragment
    final AttendanceListFragment listFragment = AttendanceListFragment.newInstance(1);
    final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.attendance_list_container, listFragment);
    // commitNow attaches the list fragment synchronously, so it has a ViewModelStore by the time
    // ViewModelProvider is built on it below.
    transaction.commitNow();
    // create view-model factory
    AttendanceListViewModel.Factory factory = new AttendanceListViewModel.Factory(1);
    // create & subscribe viewmodel
    AttendanceListViewModel listViewModel =
        new ViewModelProvider(listFragment, factory).get(AttendanceListViewModel.class);
    // The list view model is scoped to the child fragment, while observation follows this
    // fragment's view lifecycle. Each later call replaces the child fragment and observes its new
    // view model.
    listViewModel
        .getAttendanceList()
        .observe(getViewLifecycleOwner(), this::onAttendanceListChanged);
  }

  private void populateShiftSpinner(final List<ProductItem> shiftList) {
    // A null list becomes an empty one. A null first item marks a list that already carries the
    // blank entry, so the blank is not added twice when the same list is delivered again.
    List<ProductItem> items = (shiftList == null) ? new ArrayList<>() : shiftList;
    final List<String> shiftText = new ArrayList<>();
    // add a blank item to position 0
    if (items.isEmpty() || items.get(0) != null) {
      items.add(0, null);
    }
    // populate shift text list
    for (ProductItem item : items) {
      shiftText.add(
          (item == null)
              ? getResources().getString(R.string.attendance_shift_select)
              : DialogUtils.getDisplayText(context, item.getDescription()));
    }
    final Context context = getContext();
    if (context != null) {
      ArrayAdapter<String> adapter =
          new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, shiftText);
      binding.spinner.setAdapter(adapter);
      // Size 2 means one real shift after the blank, so it is selected automatically. With two
      // shifts (size 3) or with none (size 1), the prompt stays selected.
      if (items.size() == 2) {
        binding.spinner.setSelection(1);
      } else {
        binding.spinner.setSelection(0);
      }
      binding.spinner.setOnItemSelectedListener(
          new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                final AdapterView<?> parent, final View view, final int position, final long id) {
              // Position 0 is the blank prompt and hides check-out. Other positions show check-out
              // and pass the spinner position, which counts the blank, to updateCheckAvailability.
              if (position == 0) {
                binding.setShowCheckOut(false);
              } else {
                binding.setShowCheckOut(true);
                viewModel.updateCheckAvailability(position);
              }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {}
          });
    }
  }

  private void submitAttendance() {
    // The DTO takes the coordinates from the view model, the two picker paths as the selfie image
    // and its type, and the IN or OUT type from photoPath.
    final UserAttendanceDTO dto = new UserAttendanceDTO();
    dto.setLatitude(viewModel.getLatitude());
    dto.setLongitude(viewModel.getLongitude());
    dto.setSelfieImage(viewModel.getLocationText());
    dto.setSelfieImageType(viewModel.getStatusText());
    dto.setAttendanceType(viewModel.getPhotoPath());
    // The spinner selection is resolved against the current shift list; if no shift is found, the
    // DTO is sent without one. The shift's category id serves as the shift id.
    final ProductItem shift =
        DialogUtils.getSelectedItem(binding.spinner, viewModel.getShiftList().getValue());
    if (shift != null) {
      DailyShiftDTO shiftDTO = new DailyShiftDTO();
      shiftDTO.setId(shift.getCategoryId());
      dto.setShift(shiftDTO);
    }
    AttendanceSubmitTask task = new AttendanceSubmitTask(context, this);
    task.submitAttendance(dto);
  }

  private void validateAndSubmit() {
    if (isInputValid()) {
      submitAttendance();
    }
  }

  private boolean isInputValid() {
    // A latitude or longitude that is null or exactly 0.0 counts as no fix and blocks submission
    // with a message.
    if (viewModel.getLatitude() == null
        || viewModel.getLongitude() == null
        || CommonUtils.isEqual(viewModel.getLatitude(), 0.0)
        || CommonUtils.isEqual(viewModel.getLongitude(), 0.0)) {
      DialogUtils.showMessage(context, R.string.user_attendance_location_validation);
      return false;
    }

    // Mirrors the rule in checkAndCapture: when the current type requires an image, the location
    // text, which holds the captured image path, must contain text.
    if ((CommonUtils.isEqual(viewModel.getPhotoPath(), AttendanceType.IN.name())
            && viewModel.isImageRequiredIn())
        || (CommonUtils.isEqual(viewModel.getPhotoPath(), AttendanceType.OUT.name())
            && viewModel.isImageRequiredOut())) {
      if (!CommonUtils.hasText(viewModel.getLocationText())) {
        DialogUtils.showMessage(context, R.string.user_attendance_image_validation);
        return false;
      }
    }
    return true;
  }

  @Override
  public void onResult2(final Result result) {
    if (result == null) {
        return;
    }
    if (CommonUtils.isEqual(result.getCode(), AttendanceSubmitTask.requestId)) {

        try {
            // An EmptyResult is turned into an exception, so the catch block skips the save, the
            // list rebuild and the success dialog.
            if (result.getValue() instanceof EmptyResult) {
                throw new Exception();
            }

            final ProductItem shift = DialogUtils.getSelectedItem(binding.spinner, viewModel.getShiftList().getValue());
            final String shiftDescription = (shift == null)? null: shift.getDescription();
            // Records the current time, the IN or OUT type and the selected shift's description,
            // which may be null.
            AttendanceHelper.saveLastAttendance(context,System.currentTimeMillis(),viewModel.getPhotoPath(),shiftDescription);
            setupAttendanceList();
            DialogUtils.showDialog(
                    context,
                    binding.getRoot(),
                    R.string.dialog_title_success,
                    R.string.user_attendance_submit_successful);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful camera result continues; after a cancelled capture nothing is submitted.
    if (requestCode == ImagePickerHelper.REQUEST_CAMERA
        && resultCode == Activity.RESULT_OK) {
      if (imagePicker != null) {
        imagePicker.onCameraResult();
      }
      validateAndSubmit();
    }
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.attendance_add_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onConnected(final Bundle bundle) {
    // Either fine or coarse permission is enough. Without both, no updates are requested and
    // check-in is never shown, since only the location callback turns it on.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
      locationClient = LocationServices.getFusedLocationProviderClient(context);
      locationCallback =
          new LocationCallback() {
            @Override
            public void onLocationResult(final LocationResult locationResult) {
              if (locationResult == null) {
                return;
              }
              // Each usable fix in the batch overwrites the previous one, so the last one wins. A
              // fix with both coordinates at 0.0 is skipped.
              for (Location location : locationResult.getLocations()) {
                if (location != null) {
                  double latitude = location.getLatitude();
                  double longitude = location.getLongitude();
                  if (!(CommonUtils.isEqual(latitude, 0.0) && CommonUtils.isEqual(longitude, 0.0))) {
                    Log.d(logTag, "lat: " + latitude + ", lng: " + longitude);
                    viewModel.setLatitude(latitude);
                    viewModel.setLongitude(longitude);
                    binding.setShowCheckIn(true);
                  }
                }
              }
            }
          };
      // With a null Looper, the callback is delivered on the thread that made this call.
      locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }
  }

  @Override
  public void onConnectionSuspended(final int i) {}

  @Override
  public void onConnectionFailed(final ConnectionResult connectionResult) {}

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (locationClient != null) {
      locationClient.removeLocationUpdates(locationCallback);
    }
    if (apiClient != null && apiClient.isConnected()) {
      apiClient.disconnect();
    }
  }
}
