/*
 * Lets the user enter a new chamber for a doctor and sends it through UpdateDoctor.
 * onActivityCreated reads an optional doctor id, builds the image picker, and connects a
 * GoogleApiClient whose onConnected callback subscribes to fused location updates. It then wires
 * the image and submit taps and fills the chamber-type spinner from observed LiveData. The picked
 * image, the chosen type (stored with postSaveResult and read back with getSaveResult), the latest
 * non-zero coordinates and the id all live in ChamberDetailsViewModel, and submitChamber reads
 * them back once validateInput passes. A successful response posts true to the activity-scoped
 * UpdateStatusViewModel, which the chamber list observes.
 */
package com.dalveno.generic.ui.doctor.chamber;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ChamberBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.doctor.UpdateDoctor;
import com.dalveno.generic.database.entity.ChamberTypeEntity;
import com.dalveno.generic.database.mapper.ChamberTypeMapper;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.ui.HomeActivity;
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
import java.util.Collections;
import java.util.List;

public class ChamberCreateFragment extends Fragment
    implements ResultListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

  private ChamberDetailsViewModel viewModel;
  private UpdateStatusViewModel sharedViewModel;
  private ChamberBinding binding;
  private Context context;
  private ImagePickerHelper imageHelper;

  /**
   * Generated once in onCreate and sent as the DoctorDTO guid with every submission from this
   * instance.
   */
  private String guid;
  private GoogleApiClient googleApiClient;
  /**
   * Built in startLocationClient before connect() is called, so it is already set when onConnected
   * reads it.
   */
  private LocationRequest locationRequest;
  private FusedLocationProviderClient locationClient;
  private LocationCallback locationCallback;

  /**
   * Only onResult acts; onBitmap is left empty. The bitmap comes from imageHelper rather than the
   * callback arguments, and the title becomes the image title that validateInput later requires to
   * be non-empty. Any exception is printed and swallowed, so a failed pick keeps the previous
   * selection.
   */
  private ImageResultListener imageCallback = new ImageResultListener() {
    @Override
    public void onBitmap(Bitmap bitmap) {
    }

    @Override
    public void onResult(String title, String id, String data) {
      try {
        if (imageHelper == null) return;
        Bitmap bitmap = imageHelper.getBitmap();
        if (bitmap == null) return;
        ImageItem imageItem = new ImageItem();
        imageItem.setImage((bitmap));
        imageItem.setTitle(title);
        viewModel.setSelected(imageItem);
        binding.imageLayout.ivFirst.setImageBitmap(bitmap);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  };

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  /**
   * Stops location updates and disconnects so that no callback writes into the view model after
   * destruction.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    // locationClient exists only if onConnected found a location permission, so this guard covers
    // the no-permission case.
    if (locationClient != null) locationClient.removeLocationUpdates(locationCallback);
    if (googleApiClient != null
        && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
      googleApiClient.disconnect();
    }
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    // Either fine or coarse permission is enough; with neither, no updates are requested and this
    // code never sets coordinates on the view model.
    boolean isFineLocationGranted =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED;
    boolean isCoarseLocationGranted =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED;

    if (isFineLocationGranted || isCoarseLocationGranted) {
      locationClient = LocationServices.getFusedLocationProviderClient(context);
      locationCallback =
          new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
              if (locationResult == null) return;
              for (Location location : locationResult.getLocations()) {
                if (location == null) continue;
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // A fix at exactly (0, 0) is skipped. Every other fix overwrites the stored pair,
                // so in a batch such as [(23.7, 90.4), (0, 0)] the stored value stays (23.7,
                // 90.4).
                if (!(CommonUtils.isEqual(latitude, 0)
                    && CommonUtils.isEqual(longitude, 0))) {
                  viewModel.setLatitude(latitude);
                  viewModel.setLongitude(longitude);
                }
              }
            }
          };
       locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }
  }

  @Override
  public void onConnectionSuspended(int i) {}

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onAttach runs before onCreate, so context is already set when the guid is generated.
    guid = CommonUtils.generateGuid(context);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.chamber_create_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());

    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The view model must exist before readDoctorIdArgument and loadChamberTypes use it.
    // startLocationClient builds locationRequest before connecting.
    viewModel = new ViewModelProvider(this).get(ChamberDetailsViewModel.class);
    binding.setChamberViewModel(viewModel);
    sharedViewModel =
        new ViewModelProvider(requireActivity()).get(UpdateStatusViewModel.class);

    readDoctorIdArgument();
    createImageHelper();
    startLocationClient();
    bindClickListeners();
    loadChamberTypes();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Camera (901) and gallery (902) results with RESULT_OK reach the image helper; cancelled
    // picks are ignored.
    if (resultCode != Activity.RESULT_OK || imageHelper == null) return;
    if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
      imageHelper.onCameraResult();
    } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
      imageHelper.onGalleryResult(data);
    }
  }

  private void startLocationClient() {
    locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    // Asks for high-accuracy fixes every 10 000 ms (10 s), and no faster than that.
    locationRequest.setInterval(10 * 1000);
    locationRequest.setFastestInterval(10 * 1000);
    // context is null only when the fragment is not attached; in that case no client is built and
    // connect is skipped.
    if (context != null) {
      googleApiClient =
          new GoogleApiClient.Builder(context)
              .addApi(LocationServices.API)
              .addConnectionCallbacks(this)
              .addOnConnectionFailedListener(this)
              .build();
    }
    if (googleApiClient != null) googleApiClient.connect();
  }

  private void createImageHelper() {
    imageHelper = new ImagePickerHelper(context, this, imageCallback);
  }

  private void bindClickListeners() {
    binding.imageLayout.ivThird.setOnClickListener(this::onImageClick);
    binding.submitButton.setOnClickListener(this::onSubmitClick);
  }

  private void onImageClick(View view) {
    showImageChooser();
  }

  private void showImageChooser() {
    imageHelper.showChooser();
  }

  private void onSubmitClick(View view) {
    validateAndSubmit();
  }

  private void validateAndSubmit() {
    if (validateInput()) submitChamber();
  }

  /**
   * Builds one DoctorDTO holding the id (unset if no argument was passed) and the guid, with a
   * single-element chamber list. The trimmed text from getImage() fills both name and address. The
   * type is mapped from getSaveResult(), and the image field carries only the picked image's
   * title. The outcome arrives in onResponse.
   */
  private void submitChamber() {
    DoctorDTO doctorDTO = new DoctorDTO();
    doctorDTO.setId(viewModel.getId());
    doctorDTO.setGuid(guid);
    ChamberDTO chamberDTO = new ChamberDTO();
    String name = CommonUtils.trim(viewModel.getImage().get());
    chamberDTO.setName(name);
    chamberDTO.setAddress(name);
    chamberDTO.setChamberType(
        ChamberTypeMapper.toDto((viewModel.getSaveResult().getValue())));
    if (viewModel.getSelected() != null)
      chamberDTO.setImage(viewModel.getSelected().getTitle());
    chamberDTO.setLatitude(viewModel.getLatitude());
    chamberDTO.setLongitude(viewModel.getLongitude());
    doctorDTO.setChamberList(Collections.singletonList(chamberDTO));
    UpdateDoctor updateDoctor = new UpdateDoctor(context, this);
    updateDoctor.updateDoctor(doctorDTO);
  }

  private void loadChamberTypes() {
    observeChamberTypes(viewModel.getChamberTypes());
  }

  private void observeChamberTypes(LiveData<List<ChamberTypeEntity>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::populateChamberTypes);
  }

  /**
   * The incoming list is changed in place by inserting a null placeholder at index 0. The guard
   * skips the insert when index 0 is already null, so a re-delivered list does not gain a second
   * placeholder.
   */
  private void populateChamberTypes(List<ChamberTypeEntity> list) {
    if (list == null) list = new ArrayList<>();
    // A null first entry stands for the "please select" item
    if (list.isEmpty() || list.get(0) != null) {
      list.add(0, null);
    }
    final List<ChamberTypeEntity> types = list;
    List<String> items = new ArrayList<>();
    for (ChamberTypeEntity entity : types) {
      items.add(entity == null ? getResources().getString(R.string.common_please_select) : DialogUtils.getDisplayText(context, entity.getName()));
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(
        context, android.R.layout.simple_spinner_dropdown_item, items);
    binding.chamberTypeLayout.spinner.setAdapter(adapter);
    // Preselect the only real type when there is exactly one
    int selectedPosition = 0;
    // Example: [A] becomes [null, A], so position 1 is preselected. [A, B] becomes [null, A, B]
    // and stays at position 0.
    if (types.size() == 2) {
      selectedPosition = 1;
    }
    binding.chamberTypeLayout.spinner.setSelection(selectedPosition);
    binding.chamberTypeLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions map straight into types, so choosing position 0 posts null and validateInput
        // then reports the type warning.
        viewModel.postSaveResult(types.get(position));
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  /**
   * Checks run in a fixed order: address text, type, image title, location. Only the first
   * failure's message is shown, and errorId 0 means every check passed.
   */
  private boolean validateInput() {
    int errorId = 0;
    if (CommonUtils.isEmpty(viewModel.getImage().get())) {
      errorId = R.string.chamber_address_select_warning;
    } else if (viewModel.getSaveResult().getValue() == null) {
      errorId = R.string.chamber_type_select_warning;
    } else if (viewModel.getSelected() == null || CommonUtils.isEmpty(viewModel.getSelected().getTitle())) {
      errorId = R.string.image_validation;
    } else if (CommonUtils.isEmptyLocation(viewModel.getLatitude(), viewModel.getLongitude())) {
      errorId = R.string.location_validation;
    }
    if (errorId != 0) {
      DialogUtils.showWarning(context, errorId);
      return false;
    }
    return true;
  }

  /**
   * Only results whose code matches UpdateDoctor.eventId are handled. An EmptyResult is turned
   * into an exception that is caught right here, so no status is posted and no success dialog
   * appears.
   */
  @Override
  public void onResponse(Result result) {
    if (result == null) return;
    if (CommonUtils.isEqual(result.getCode(), UpdateDoctor.eventId)) {
      try {
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        sharedViewModel.postSaveStatus(true);
        DialogUtils.showDialog(
            context,
            binding.getRoot(),
            R.string.dialog_title_success,
            R.string.submit_successful);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).hideBottomNav();
  }

  private void readDoctorIdArgument() {
    Bundle bundle = getArguments();
    // When the argument is absent, the view model id is left as it was, and submitChamber sends
    // that value.
    if (bundle != null && bundle.containsKey("DOCTOR_ID")) {
      Long id = bundle.getLong("DOCTOR_ID");
      viewModel.setId(id);
    }
  }
}
