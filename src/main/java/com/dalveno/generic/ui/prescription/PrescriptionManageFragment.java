/*
 * Runs a form that creates, edits, saves locally or submits one prescription record. The
 * fragment's arguments pick the mode: status 1 loads a doctor by id, status 3 restores a locally
 * saved Prescription draft, and status 4 fills the form from a PrescriptionDTO for editing. All
 * form state lives in PrescriptionCreateViewModel. LiveData observers rebuild the spinners and
 * product chips whenever a list changes, and each spinner listener writes the user's choice back
 * into the view model. While the form is editable, fused location updates fill in latitude and
 * longitude. Save writes a Prescription row through PrescriptionRepository; submit validates,
 * builds a PrescriptionDTO and hands it to the add or save presenter, whose answer comes back in
 * onResult2.
 */
package com.dalveno.generic.ui.prescription;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.binding.PrescriptionFormBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.prescription.PrescriptionAddPresenter;
import com.dalveno.generic.prescription.PrescriptionSavePresenter;
import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.database.entity.Institute;
import com.dalveno.generic.database.entity.InstituteDepartmentEntity;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.Prescription;
import com.dalveno.generic.database.entity.PrescriptionType;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.database.mapper.ChamberMapper;
import com.dalveno.generic.database.mapper.InstituteDepartmentMapper;
import com.dalveno.generic.database.mapper.InstituteMapper;
import com.dalveno.generic.database.mapper.PrescriptionTypeMapper;
import com.dalveno.generic.database.cart.Label;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.CompetitorProductDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.dto.PrescriptionDetailDTO;
import com.dalveno.generic.dto.PrescriptionTypeDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.enums.CapturedFrom;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.generic.helper.PrescriptionMapper;
import com.dalveno.generic.repository.PrescriptionRepository;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.doctor.DoctorListDialogFragment;
import com.dalveno.generic.ui.doctor.SharedDoctorViewModel;
import com.dalveno.generic.ui.product.ProductQuantityDialogFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import timber.log.Timber;

/**
 * Presenter answers arrive through ResultListener.onResult2. The GoogleApiClient callbacks start
 * location updates once the client connects.
 */
public class PrescriptionManageFragment extends Fragment
    implements ResultListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

  /**
   * Set in onAttach and used for adapters, dialogs, permission checks and the image picker; it is
   * still null before the fragment is attached.
   */
  private Context context;
  private PrescriptionFormBindingBase binding;
  /**
   * Scoped to this fragment, so form values survive configuration changes and view recreation for
   * as long as the fragment instance lives.
   */
  private PrescriptionCreateViewModel viewModel;

  /**
   * Scoped to the activity, so its value outlives this fragment; onResult2 sets the edited flag on
   * it after an edit is saved successfully.
   */
  private PrescriptionListSharedViewModel sharedViewModel;
  /**
   * onActivityCreated runs again each time the view is recreated, for example when the fragment
   * comes back from the back stack. This flag makes sure the arguments are read only once, so they
   * do not overwrite what the user has changed since.
   */
  private boolean initialized = false;

  /* take photo/select from gallery */
  private ImagePickerHelper imagePicker;
  /**
   * onResult stores path as the image. The image path is written only when
   * localPath differs, because every write reaches observeImagePath and reloads the image.
   */
  private ImageResultListener imagePickerListener =
      new ImageResultListener() {
        @Override
        public void onResult(
            String path, String extension, String localPath) {
          // The path argument becomes the image value that buildPrescriptionDto sends and
          // validateInput checks; localPath only drives the on-screen preview.
          viewModel.setImage(path);
          // If the LiveData itself is null, only the image is updated.
          if (viewModel.getImagePath() != null
              && !CommonUtils.isEqual(viewModel.getImagePath().getValue(), localPath)) {
            viewModel.setImagePath(localPath);
          }
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
          // The bitmap goes straight into the preview and leaves the view model unchanged.
          binding.ivImage.setImageBitmap(bitmap);
        }
      };

  /* fused location */
  private FusedLocationProviderClient fusedLocationClient;
  /**
   * Created in onConnected and handed back to the client in onDestroy to stop updates.
   */
  private LocationCallback locationCallback;

  /**
   * Built once by setupLocation and disconnected in onDestroy if it is still connected.
   */
  private GoogleApiClient apiClient;
  /** The opened draft's market, chosen when the doctor's markets are listed and none is yet. */
  private Label draftMarket;
  /**
   * Built by setupLocation before connect is called, so it is ready when onConnected passes it to
   * requestLocationUpdates. When the form is not editable it stays null and no client is
   * connected.
   */
  private LocationRequest locationRequest;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The binding already exists here because onCreateView runs before onActivityCreated, so the
    // view model can be attached to the layout straight away.
    viewModel = new ViewModelProvider(this).get(PrescriptionCreateViewModel.class);
    binding.setViewModel(viewModel);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(PrescriptionListSharedViewModel.class);
    // initialization
    if (!initialized) {
      // bundle
      Long doctorId = null;
      Bundle bundle = getArguments();
      if (bundle != null) {
        // 1: opened for a doctor, 3: saved draft, 4: edit
        int status = bundle.getInt("TYPE", 0);
        // The status is stored before any branch runs, because updateToolbarTitle and submit later
        // read it to tell edit mode (4) from add mode.
        viewModel.setStatus(status);
        if (status == 1) {
          // Defaults to -1 when the key is missing. Only status 1 sets doctorId, so any status
          // other than 1, 3 and 4 reaches loadDoctor below with null.
          doctorId = bundle.getLong("DOCTOR_ID", -1);
        } else if (status == 3) {
          // restoreFromDraft returns at once when the argument is missing and the cast yields
          // null.
          Prescription prescription = (Prescription) bundle.getSerializable("PRESCRIPTION_KEY");
          restoreFromDraft(prescription);
        } else if (status == 4) {
          PrescriptionDTO prescription = (PrescriptionDTO) bundle.getSerializable("PRESCRIPTION_KEY");
          fillFromDto(prescription);

        }
      }
      // Modes 3 and 4 load the doctor inside their own fill methods, and only when the record has
      // one; every other mode loads here, with null when no id was given.
      if (viewModel.getStatus() != 3 && viewModel.getStatus() != 4) {
        viewModel.loadDoctor(doctorId);
      }
      initialized = true;
    }
    // These four steps run on every call, including after view recreation, because the observers
    // and listeners must be bound to the new view and binding.
    setupLocation();
    bindClickListeners();
    observeViewModel();
    refreshTitle();
  }
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The camera branch ignores data, because imagePicker.onCameraResult retrieves the image
    // itself. A successful capture also sets the enabled flag, which deleteDraftFile later checks
    // before deleting the image file.
    if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
      if (resultCode == Activity.RESULT_OK) {
        // imagePicker is null if no picker was opened in this fragment instance, for example after
        // the fragment has been recreated while the camera was open.
        if (imagePicker != null) {
          imagePicker.onCameraResult();
        }
        viewModel.setEnabled(Boolean.TRUE);
      }
    } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
      // A gallery pick needs the returned intent, so a null data value is ignored along with
      // cancelled results.
      if (resultCode == Activity.RESULT_OK && imagePicker != null && data != null) {
        imagePicker.onGalleryResult(data);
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
    // Either fine or coarse location permission is enough. Without both, no updates are requested,
    // so latitude and longitude keep whatever they held, for example the values copied from an
    // edited DTO.
    if (ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {

      fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
      locationCallback =
          new LocationCallback() {
            @Override
            public void onLocationResult(@Nullable LocationResult result) {
              if (result == null) {
                return;
              }
              // Once the view model reports the form as not editable, incoming fixes are dropped
              // and the stored coordinates are kept.
              if (CommonUtils.isFalse(viewModel.getEditable())) return;

              // Each usable fix in the batch overwrites the previous one, so the last fix in the
              // list wins.
              for (Location location : result.getLocations()) {
                if (location != null) {
                  double latitude = location.getLatitude();
                  double longitude = location.getLongitude();
                  // Both coordinates must be nonzero. A fix such as (23.8, 0.0) is skipped, which
                  // keeps an unset 0.0 reading out of the form.
                  if (CommonUtils.isNotEqual(latitude, 0.0)
                      && CommonUtils.isNotEqual(longitude, 0.0)) {
                    viewModel.setLatitude(latitude);
                    viewModel.setLongitude(longitude);
                  }
                }
              }
            }
          };
      // A null Looper makes the callback run on the calling thread's Looper.
      fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }
  }
  /**
   * Connection failure and suspension are ignored; after a failure no updates are requested, so
   * validateInput's location check stays the only guard.
   */
  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}
  @Override
  public void onConnectionSuspended(int i) {}
  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The view lifecycle owner lets LiveData expressions in the layout stop updating once this
    // view is destroyed.
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.prescription_manage_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }
  @Override
  public void onDestroy() {
    // Cleanup runs in onDestroy rather than when the view goes away, so location updates keep
    // arriving while the fragment has no view; the callback writes only to the view model, never
    // to the binding.
    super.onDestroy();
    /* location updates */
    if (fusedLocationClient != null) {
      fusedLocationClient.removeLocationUpdates(locationCallback);
    }
    if (apiClient != null && apiClient.isConnected()) {
      apiClient.disconnect();
    }
  }
  @Override
  public void onResume() {
    // The host must be a HomeActivity; the cast fails otherwise.
    super.onResume();
    ((HomeActivity) requireActivity()).hideBottomNav();
  }

  /**
   * Each observer is tied to the view lifecycle, so re-observing after view recreation does not
   * stack observers from the old view. LiveData also delivers its current value when an observer
   * becomes active, so spinners are refilled with the restored selections.
   */
  private void observeViewModel() {
    observeDoctor(viewModel.getDoctor());
    observeChambers(viewModel.getChambers());
    observeInstitutes(viewModel.getInstitutes());
    observeSelectedInstitute(viewModel.getSelectedInstitute());
    observeDepartments(viewModel.getDepartments());
    observeSelectedDepartment(viewModel.getSelectedDepartment());
    observeCapturedFrom(viewModel.getCapturedFromOptions());
    observeSelectedCapturedFrom(viewModel.getSelectedCapturedFrom());
    observeMarkets(viewModel.getMarkets());
    observePrescriptionTypes(viewModel.getPrescriptionTypes());
    observeImagePath(viewModel.getImagePath());
    observeProductOptions(viewModel.getProductOptions());
    observeProducts(viewModel.getProducts());
    observeCompetitorOptions(viewModel.getCompetitorProductOptions());
    observeCompetitorProducts(viewModel.getCompetitorProducts());
  }

  private void observeChambers(LiveData<List<ChamberEntity>> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        items -> {
          populateChamberSpinner(items);
        });
  }
  private void observeCompetitorOptions(LiveData<List<SalesTarget>> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        items -> {
        });
  }
  /**
   * Every doctor value, including the one produced by clearing the doctor, triggers a reload of
   * chambers and markets.
   */
  private void observeDoctor(LiveData<Outlet> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        doctor -> {
          onDoctorChanged(doctor);
        });
  }
  private void observeImagePath(LiveData<String> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        imagePath -> {
          loadImage(imagePath);
        });
  }
  private void observeCapturedFrom(LiveData<List<CapturedFrom>> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        items -> {
          populateCapturedFromSpinner(items);
        });
  }
  private void observeDepartments(LiveData<List<InstituteDepartmentEntity>> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        items -> {
          populateDepartmentSpinner(items);
        });
  }
  private void observeInstitutes(LiveData<List<Institute>> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        items -> {
          populateInstituteSpinner(items);
        });
  }
  private void observeMarkets(LiveData<List<Label>> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        items -> {
          populateMarketSpinner(items);
        });
  }
  private void observePrescriptionTypes(LiveData<List<PrescriptionType>> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        items -> {
          populatePrescriptionTypeSpinner(items);
        });
  }
  private void observeProductOptions(LiveData<List<SalesTarget>> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        items -> {
        });
  }
  private void observeCompetitorProducts(LiveData<List<Measure>> liveData) {
    // Chips are rebuilt whenever a new list is posted. In-place removals do not post a new value,
    // so the remove methods redraw the chips themselves.
    liveData.observe(
        this.getViewLifecycleOwner(), (List<Measure> items) -> showCompetitorChips(items));
  }

  private void observeProducts(LiveData<List<Measure>> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(), (List<Measure> items) -> showProductChips(items));
  }
  private void observeSelectedCapturedFrom(LiveData<CapturedFrom> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        item -> {
        });
  }
  private void observeSelectedDepartment(LiveData<InstituteDepartmentEntity> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        item -> {
        });
  }
  /**
   * Any institute value posted by the spinner listener or by a restore triggers a market reload
   * through onInstituteChanged.
   */
  private void observeSelectedInstitute(LiveData<Institute> liveData) {
    liveData.observe(
        this.getViewLifecycleOwner(),
        institute -> {
          onInstituteChanged(institute);
        });
  }

  private void onAddCompetitorClick(View view) {
    showCompetitorPicker();
  }
  /**
   * Returning true consumes the long click, so no normal click follows it.
   */
  private boolean onCompetitorLongClick(int index, Measure measure, View view) {
    showRemoveCompetitorDialog(index, measure);
    return true;
  }
  private void onAddProductClick(View view) {
    showProductPicker();
  }
  private void onCaptureClick(View view) {
    captureImage();
  }
  private void onClearDoctorClick(View view) {
    clearDoctor();
  }
  private void onClearImageClick(View view) {
    clearImage();
  }
  private void onDateFieldClick(View view) {
    pickDate();
  }
  private void onDiscardClick(View view) {
    discardDraft();
  }
  private void onDoctorClick(View view) {
    showDoctorPicker();
  }
  private void onGalleryClick(View view) {
    pickImageFromGallery();
  }
  private void onImagePreviewClick(View view) {
    previewImage();
  }
  private void onSaveClick(View view) {
    saveDraft();
  }
  private void onSubmitClick(View view) {
    submit();
  }

  /**
   * The Outlet's region id serves as the doctor id for loadDoctor. A null pick only closes the
   * dialog and keeps the current doctor.
   */
  private void onDoctorSelected(DoctorListDialogFragment dialog, Outlet doctor) {
    if (doctor != null) {
      viewModel.loadDoctor(doctor.getRegionId());
    }
    dialog.dismiss();
  }

  /**
   * The item argument is not used; loadMarkets takes no argument.
   */
  private void onInstituteChanged(Institute item) {
    viewModel.loadMarkets();
  }
  /**
   * A doctor change reloads the items that feed the chamber spinner and reloads the markets.
   */
  private void onDoctorChanged(Outlet doctor) {
    viewModel.loadChambers();
    viewModel.loadMarkets();
  }
  private boolean onProductLongClick(int index, Measure measure, View view) {
    showRemoveProductDialog(index, measure);
    return true;
  }
  private void previewImage() {
    // The preview opens the image path, not the submitted image value, and only when that path has
    // text.
    if (viewModel.getImagePath() != null
        && CommonUtils.hasText(viewModel.getImagePath().getValue())) {
      ImageViewerLauncher.openImageWithScheme(context, viewModel.getImagePath().getValue());
    }
  }

  private void refreshTitle() {
    updateToolbarTitle();
  }

  private void bindClickListeners() {
    // Listeners are set again on the current binding on every onActivityCreated, since a recreated
    // view has new widget instances.
    binding.btnDate.setOnClickListener(this::onDateFieldClick);
    binding.btnSelectDoctor.setOnClickListener(this::onDoctorClick);
    binding.btnClearDoctor.setOnClickListener(this::onClearDoctorClick);
    binding.btnCamera.setOnClickListener(this::onCaptureClick);
    binding.btnGallery.setOnClickListener(this::onGalleryClick);
    binding.btnClearImage.setOnClickListener(this::onClearImageClick);
    binding.ivImage.setOnClickListener(this::onImagePreviewClick);
    binding.btnAddProduct.setOnClickListener(this::onAddProductClick);
    binding.btnAddCompetitorProduct.setOnClickListener(this::onAddCompetitorClick);
    binding.btnSave.setOnClickListener(this::onSaveClick);
    binding.btnSubmit.setOnClickListener(this::onSubmitClick);
    binding.btnDiscard.setOnClickListener(this::onDiscardClick);
  }
  private void clearDoctor() {
    // Passes null to loadDoctor, the same call made when no doctor id came in the arguments; the
    // doctor observer then reloads chambers and markets.
    viewModel.loadDoctor(null);
  }
  /**
   * Clears the image, which is the value submitted and checked by
   * validateInput. The preview goes back to the placeholder, while the image path is left
   * unchanged.
   */
  private void clearImage() {
    viewModel.setImage(null);
    // Only the preview is reset. The image path LiveData keeps its old value, so a later path
    // write to the same value does not reload it.
    binding.ivImage.setImageResource(R.drawable.baseline_image_24);
  }
  /**
   * Deletes the image file only when the enabled flag is checked (it is set after a camera
   * capture) or a doctor is selected. A remote URL path is not a local file, so delete()
   * returns false and no media scan runs. The draft row is removed by local id in every case, even
   * when no file existed or deletion failed.
   */
  private void deleteDraftFile() {
    if (CommonUtils.isTrue(viewModel.getEnabled().getValue())
        || (viewModel.getDoctor().getValue() != null
            && viewModel.getDoctor().getValue().getRegionId() != null)) {
      // For drafts and edits this path went through getImageUrl when it was restored.
      String path = viewModel.getImagePath().getValue();
      if (CommonUtils.hasText(path)) {
        try {
          File file = new File(path);
          // The result is logged and also decides whether the media index needs updating.
          boolean deleted = file.delete();
          Timber.d("File deleted (" + deleted + "):" + path);

          if (deleted) {
            try {
              // Scanning the deleted path lets the media store drop its entry for the removed
              // file.
              MediaScannerConnection.scanFile(
                  context,
                  new String[]{path},
                  null,
                  new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                      Timber.d("Scanned path: %s", path);
                      Timber.d("Scanned uri: %s", uri);
                    }
                  });
              // A scan broadcast for the same file is sent as well; any exception from either step
              // is swallowed so the draft row below is still removed.
              Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
              Uri contentUri = Uri.fromFile(file);
              mediaScanIntent.setData(contentUri);
              requireActivity().sendBroadcast(mediaScanIntent);
            } catch (Exception ignored) {
            }
          }
        } catch (Exception e) {
          // A failure while deleting the file is only logged, and control still reaches the draft
          // row deletion.
          e.printStackTrace();
        }
      }
    }
    // Runs outside the file branch, so discarding or submitting always drops the stored draft for
    // this local id.
    PrescriptionRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase()).deleteById(viewModel.getLocalId());
  }
  private void discardDraft() {
    // No confirmation is asked first. The success message appears whatever happened to the file,
    // because deleteDraftFile reports nothing back.
    deleteDraftFile();
    DialogUtils.showDialog(
        context, binding.getRoot(), R.string.dialog_title_success, R.string.prescription_discard_successful);
  }
  private void pickDate() {
    // A null stored date is allowed; showDatePickerDialog falls back to today.
    showDatePickerDialog(viewModel.getDate().getValue());
  }
  private void pickImageFromGallery() {
    // A new helper is made for each action and stored in the field, so onActivityResult hands the
    // result to the most recently created helper.
    imagePicker = new ImagePickerHelper(context, this, imagePickerListener);
    imagePicker.openGallery();
  }
  private void captureImage() {
    imagePicker = new ImagePickerHelper(context, this, imagePickerListener);
    imagePicker.openCamera();
  }
  private void loadImage(String path) {
    // This also replaces the stored helper, so after any image path change the field holds a fresh
    // helper bound to the same listener.
    imagePicker = new ImagePickerHelper(context, this, imagePickerListener);
    // Remote paths are turned into a full URL and loaded by Picasso, which shows the sync-problem
    // drawable if the load fails.
    if (ImagePickerHelper.isRemoteUrl(path)) {
      RequestCreator request =
          Picasso.get().load(CommonUtils.getImageUrl(path));
      request.error(R.drawable.baseline_sync_problem_24);
      request.into(binding.ivImage);
    } else {
      // Local paths are shown through the helper instead of Picasso.
      imagePicker.showLocalImage(path);
    }
  }

  private void populateChamberSpinner(List<ChamberEntity> list) {
    // A null list becomes an empty one, so the spinner still shows the placeholder row.
    if (list == null) {
      list = new ArrayList<>();
    }
    // The list delivered by LiveData is changed in place. When it is delivered again, for example
    // after view recreation, it already starts with null, so no second placeholder is added.
    // Example: [A, B] becomes [null, A, B] and stays that way on redelivery.
    if (list.isEmpty() || list.get(0) != null) {
      list.add(0, null);
    }
    List<String> choices = new ArrayList<>();
    for (ChamberEntity item : list) {
      String name;
      if (item == null) {
        // The null entry at position 0 stands for "nothing selected" and shows the select prompt.
        name = getResources().getString(R.string.doctor_visit_chamber_select);
      } else {
        name = DialogUtils.translate(context, item.getName());
      }
      choices.add(name);
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, choices);
    binding.spChamber.setAdapter(adapter);
    int position = 0;
    // Size 2 means the placeholder plus one real chamber, which is then preselected.
    if (list.size() == 2) {
      position = 1;
    }
    // A stored chamber overrides the single-item default. The match is by id, because restored
    // chambers are new objects holding only an id and a name.
    ChamberEntity c = viewModel.getSelectedChamber().getValue();
    if (c != null) {
      for (int i = 0; i < list.size(); i++) {
        ChamberEntity item = list.get(i);
        if (item != null && CommonUtils.isEqual(c.getId(), item.getId())) {
          position = i;
        }
      }
    }
    binding.spChamber.setSelection(position);
    // listener
    final List<ChamberEntity> finalList = list;
    binding.spChamber.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
            // Choosing the placeholder at position 0 stores a null chamber.
            viewModel.setSelectedChamber(finalList.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> arg0) {}
        });
  }
  private void populateCapturedFromSpinner(List<CapturedFrom> list) {
    if (list == null) {
      list = new ArrayList<>();
    }
    if (list.isEmpty() || list.get(0) != null) {
      list.add(0, null);
    }
    List<String> complaints = new ArrayList<>();
    for (CapturedFrom item : list) {
      String name;
      if (item == null) {
        name = getResources().getString(R.string.common_please_select);
      } else {
        name = DialogUtils.translate(context, item.getDisplayName());
      }
      complaints.add(name);
    }
    ArrayAdapter<String> adapter;
    adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, complaints);
    binding.layoutCapturedFrom.spinner.setAdapter(adapter);
    int position = 0;
    // Unlike the chamber spinner, the stored choice is matched by its translated display name
    // against the shown labels.
    if (viewModel.getSelectedCapturedFrom().getValue() != null) {
      position = DialogUtils.indexOf(complaints, DialogUtils.translate(context, viewModel.getSelectedCapturedFrom().getValue().getDisplayName()));
    }
    // This check runs after the stored choice, so with a single option that option wins even if a
    // different one was stored.
    if (list.size() == 2) {
      position = 1;
    }
    binding.layoutCapturedFrom.spinner.setSelection(position);
    // listener
    final List<CapturedFrom> finalList = list;
    binding.layoutCapturedFrom.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
            viewModel.setSelectedCapturedFrom(finalList.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> arg0) {}
        });
  }
  private void populateDepartmentSpinner(List<InstituteDepartmentEntity> list) {
    if (list == null) {
      list = new ArrayList<>();
    }
    if (list.isEmpty() || list.get(0) != null) {
      list.add(0, null);
    }
    List<Long> ids = new ArrayList<>();
    List<String> choices = new ArrayList<>();
    for (InstituteDepartmentEntity item : list) {
      String name;
      if (item == null) {
        ids.add(null);
        name = getResources().getString(R.string.common_please_select);
      } else {
        ids.add(item.getId());
        name = DialogUtils.translate(context, item.getName());
      }
      choices.add(name);
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, choices);
    binding.layoutDepartment.spinner.setAdapter(adapter);
    int position = 0;
    if (viewModel.getSelectedDepartment().getValue() != null) {
      // The stored department is matched by id through the parallel ids list, whose entry 0 is
      // null for the placeholder.
      position = DialogUtils.indexOf(ids, viewModel.getSelectedDepartment().getValue().getId());
    }
    // As with captured-from, a single department overrides any stored selection.
    if (list.size() == 2) {
      position = 1;
    }
    binding.layoutDepartment.spinner.setSelection(position);
    // listener
    final List<InstituteDepartmentEntity> finalList = list;
    binding.layoutDepartment.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
            viewModel.setSelectedDepartment(finalList.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> arg0) {}
        });
  }
  private void populateInstituteSpinner(List<Institute> list) {
    if (list == null) {
      list = new ArrayList<>();
    }
    if (list.isEmpty() || list.get(0) != null) {
      list.add(0, null);
    }
    List<Long> ids = new ArrayList<>();
    List<String> choices = new ArrayList<>();
    for (Institute item : list) {
      String name;
      if (item == null) {
        ids.add(null);
        name = getResources().getString(R.string.institute_select);
      } else {
        ids.add(item.getId());
        name = DialogUtils.translate(context, item.getName());
      }
      choices.add(name);
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, choices);
    binding.spInstitute.setAdapter(adapter);
    // Institutes have no single-item default, so the placeholder stays selected unless a stored
    // institute's id is found.
    int position = 0;
    if (viewModel.getSelectedInstitute().getValue() != null) {
      position = DialogUtils.indexOf(ids, viewModel.getSelectedInstitute().getValue().getId());
    }
    binding.spInstitute.setSelection(position);
    // listener
    final List<Institute> finalList = list;
    binding.spInstitute.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
            // Each selection, including the one the spinner reports after setSelection, reaches
            // the selected-institute observer and reloads the markets.
            viewModel.setSelectedInstitute(finalList.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> arg0) {}
        });
  }
  /**
   * The selection starts at the chosen market or the draft's, else at the placeholder, or at the
   * only option when there is one.
   */
  private void populateMarketSpinner(List<Label> list) {
    if (list == null) {
      list = new ArrayList<>();
    }
    if (list.isEmpty() || list.get(0) != null) {
      list.add(0, null);
    }
    List<String> choices = new ArrayList<>();
    for (Label item : list) {
      String name;
      if (item == null) {
        name = getResources().getString(R.string.market_select);
      } else {
        name = DialogUtils.translate(context, item.getText());
      }
      choices.add(name);
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, choices);
    binding.spMarket.setAdapter(adapter);
    int position = 0;
    if (list.size() == 2) {
      position = 1;
    }
    // draftMarket holds only the count that saveDraft stored as the market id, which is enough for
    // the comparison below.
    Label market = viewModel.getSelectedMarket().getValue() != null
        ? viewModel.getSelectedMarket().getValue() : draftMarket;
    // The loop starts at 1 to skip the null placeholder, and a later match overwrites an earlier
    // one. Example: with market count 7 and list [null, {count 5}, {count 7}], position becomes 2.
    for (int i = 1; market != null && i < list.size(); i++) {
      if (CommonUtils.isEqual(market.getCount(), list.get(i).getCount())) {
        position = i;
      }
    }
    binding.spMarket.setSelection(position);
    // listener
    final List<Label> finalList = list;
    binding.spMarket.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
            // The chosen market entry is stored through setSelectedMarket.
            viewModel.setSelectedMarket(finalList.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> arg0) {}
        });
  }
  private void populatePrescriptionTypeSpinner(List<PrescriptionType> list) {
    if (list == null) {
      list = new ArrayList<>();
    }
    if (list.isEmpty() || list.get(0) != null) {
      list.add(0, null);
    }
    List<String> choices = new ArrayList<>();
    for (PrescriptionType item : list) {
      String name;
      if (item == null) {
        name = getResources().getString(R.string.prescription_type_select);
      } else {
        name = DialogUtils.translate(context, item.getName());
      }
      choices.add(name);
    }
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, choices);
    binding.spPrescriptionType.setAdapter(adapter);
    int position = 0;
    if (list.size() == 2) {
      position = 1;
    }
    // Like the chamber spinner, a stored type matched by id overrides the single-item default.
    PrescriptionType s = viewModel.getSelectedPrescriptionType().getValue();
    if (s != null) {
      for (int i = 0; i < list.size(); i++) {
        PrescriptionType item = list.get(i);
        if (item != null && CommonUtils.isEqual(s.getId(), item.getId())) {
          position = i;
        }
      }
    }
    binding.spPrescriptionType.setSelection(position);
    // listener
    final List<PrescriptionType> finalList = list;
    binding.spPrescriptionType.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {
            viewModel.setSelectedPrescriptionType(finalList.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> arg0) {}
        });
  }
  @Override
  public void onResult2(Result result) {
    if (result == null) {
      return;
    }
    // Results are told apart by the presenter's request code; any other code is ignored.
    if (CommonUtils.isEqual(result.getCode(), PrescriptionAddPresenter.requestCode)) {
      Exception exception;
      try {
        // An EmptyResult counts as failure. It jumps to the catch, so no dialog is shown and the
        // draft stays in place.
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        // After a successful submit, the draft's image file and stored row are removed.
        deleteDraftFile();
        DialogUtils.showDialog(
            context,
            binding.getRoot(),
            R.string.dialog_title_success,
            R.string.prescription_submit_successful);
        // Returning here skips the stack trace that is printed only for a failed result.
        return;
      } catch (Exception e) {
        exception = e;
      }
      exception.printStackTrace();
    } else if (CommonUtils.isEqual(result.getCode(), PrescriptionSavePresenter.requestCode)) {
      Exception exception;
      try {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        // A successful edit also removes the local draft before the success message is shown.
        deleteDraftFile();
        DialogUtils.showDialog(
            context, binding.getRoot(), R.string.dialog_title_success, R.string.edit_successful);
        // Only the edit path raises this shared flag; a successful add does not set it.
        sharedViewModel.setPrescriptionEdited(Boolean.TRUE);
        return;
      } catch (Exception e) {
        exception = e;
      }
      exception.printStackTrace();
    }
  }
  private void restoreFromDraft(Prescription prescription) {
    if (prescription == null) return;
    // The local id is kept so saveDraft passes it back on the next save and deleteDraftFile
    // removes this row.
    viewModel.setLocalId(prescription.getLocalId());
    if (prescription.getGuid() != null) {
      viewModel.setGuid(prescription.getGuid());
    }
    if (prescription.getCalendar() != null) {
      viewModel.setDate(prescription.getCalendar());
    }
    // The chamber is restored only inside this branch, when getDoctorId() is non-null.
    if (prescription.getDoctorId() != null) {
      viewModel.loadDoctor(prescription.getDoctorId());
      if (prescription.getChamberId() != null) {
        // Entities are rebuilt with just the id and name, which is all the spinners need to match
        // and label the selection.
        ChamberEntity entity = new ChamberEntity();
        entity.setId(prescription.getChamberId());
        entity.setName(prescription.getChamberName());
        viewModel.setSelectedChamber(entity);
      }
    }
    if (prescription.getInstituteId() != null) {
      Institute item = new Institute();
      item.setId(prescription.getInstituteId());
      item.setName(prescription.getInstituteName());
      viewModel.setSelectedInstitute(item);
    }
    if (prescription.getInstituteDepartmentId() != null) {
      InstituteDepartmentEntity item = new InstituteDepartmentEntity();
      item.setId(prescription.getInstituteDepartmentId());
      item.setName(prescription.getInstituteDepartmentName());
      viewModel.setSelectedDepartment(item);
    }
    if (prescription.getInstituteChamberType() != null) {
      CapturedFrom capturedFrom = CapturedFrom.findByName(prescription.getInstituteChamberType());
      viewModel.setSelectedCapturedFrom(capturedFrom);
    }
    if (prescription.getMarketId() != null) {
      // The market goes into draftMarket rather than the view model, and populateMarketSpinner
      // matches against it once the markets list arrives.
      draftMarket = new Label();
      draftMarket.setCount(prescription.getMarketId());
    }
    if (prescription.getPrescriptionTypeId() != null) {
      PrescriptionType entity = new PrescriptionType();
      entity.setId(prescription.getPrescriptionTypeId());
      entity.setName(prescription.getPrescriptionTypeName());
      viewModel.setSelectedPrescriptionType(entity);
    }
    // The preview path goes through getImageUrl, while the image value keeps the raw stored path
    // and is what gets submitted.
    viewModel.setImagePath(CommonUtils.getImageUrl(prescription.getImagePath()));
    viewModel.setImage(prescription.getImagePath());
    // The draft's editable flag becomes the enabled flag, which later decides whether
    // deleteDraftFile removes the image file.
    viewModel.setEnabled(prescription.getEditable());
    // The stored lists are the comma-joined owner ids that saveDraft produced; the view model
    // turns them back into product entries.
    viewModel.loadProducts(prescription.getProductIdList());
    viewModel.loadCompetitorProducts(prescription.getCompetitorProductIdList());
  }
  /**
   * Edit mode. Enabled is set to FALSE, so deleteDraftFile removes the image file only if the
   * doctor is selected.
   */
  private void fillFromDto(PrescriptionDTO dto) {
    if (dto == null) return;
    viewModel.setPrescriptionId(dto.getId());
    // The DTO's capture time string is parsed back into a Calendar for the date field.
    viewModel.setDate(DateUtils.parseDate(dto.getCapturedAt()));
    if (dto.getDoctor() != null) {
      viewModel.loadDoctor(dto.getDoctor().getId());
      // The chamber is copied only when the DTO has a doctor, matching how buildPrescriptionDto
      // sends it.
      viewModel.setSelectedChamber(ChamberMapper.toEntity(dto.getChamber()));
    }
    viewModel.setSelectedInstitute(InstituteMapper.toEntity(dto.getInstitute()));
    viewModel.setSelectedDepartment(
        InstituteDepartmentMapper.toInstituteDepartmentEntity(dto.getDepartment()));
    viewModel.setSelectedCapturedFrom(CapturedFrom.findByName(dto.getCapturedFrom()));
    viewModel.setSelectedPrescriptionType(PrescriptionTypeMapper.toEntity(dto.getPrescriptionType()));
    viewModel.setImagePath(CommonUtils.getImageUrl(dto.getImage()));
    viewModel.setImage(dto.getImage());
    viewModel.setEnabled(Boolean.FALSE);
    List<PrescriptionDetailDTO> details = dto.getDetailList();
    List<PrescriptionDetailDTO> products = new ArrayList<>();
    List<PrescriptionDetailDTO> competitorProducts = new ArrayList<>();
    if (CommonUtils.isNotEmpty(details)) {
      // Null details are skipped. A detail with a product counts as a product even if it also has
      // a competitor product, and one with neither is dropped.
      for (PrescriptionDetailDTO detail : details) {
        if (detail != null) {
          if (detail.getProduct() != null) {
            products.add(detail);
          } else if (detail.getCompetitorProduct() != null) {
            competitorProducts.add(detail);
          }
        }
      }
    }
    viewModel.setProducts(PrescriptionMapper.toEntities(products));
    viewModel.setCompetitorProducts(PrescriptionMapper.toEntities(competitorProducts));
    // Copying the stored coordinates lets validateInput pass before any new fix arrives; if the
    // form is editable, later location fixes replace them.
    viewModel.setLatitude(dto.getLatitude());
    viewModel.setLongitude(dto.getLongitude());
  }
  private void saveDraft() {
    // The row copies names alongside ids, so restoreFromDraft can label the spinners without
    // looking anything up.
    Prescription prescription = new Prescription();
    prescription.setLocalId(viewModel.getLocalId());
    prescription.setGuid(viewModel.getGuid());
    prescription.setCalendar(viewModel.getDate().getValue());
    Outlet selectedDoctor = viewModel.getDoctor().getValue();
    if (selectedDoctor != null) {
      prescription.setDoctorId(selectedDoctor.getRegionId());
      prescription.setDoctorName(selectedDoctor.getName());
    }
    ChamberEntity selectedChamber = viewModel.getSelectedChamber().getValue();
    if (selectedChamber != null) {
      prescription.setChamberId(selectedChamber.getId());
      prescription.setChamberName(selectedChamber.getName());
    }
    Institute selectedInstitute = viewModel.getSelectedInstitute().getValue();
    if (selectedInstitute != null) {
      prescription.setInstituteId(selectedInstitute.getId());
      prescription.setInstituteName(selectedInstitute.getName());
    }
    InstituteDepartmentEntity selectedDepartment =
        viewModel.getSelectedDepartment().getValue();
    if (selectedDepartment != null) {
      prescription.setInstituteDepartmentId(selectedDepartment.getId());
      prescription.setInstituteDepartmentName(selectedDepartment.getName());
    }
    CapturedFrom selectedCapturedFrom = viewModel.getSelectedCapturedFrom().getValue();
    if (selectedCapturedFrom != null) {
      prescription.setInstituteChamberType(selectedCapturedFrom.getName());
    }
    Label selectedMarket = viewModel.getSelectedMarket().getValue();
    if (selectedMarket != null) {
      prescription.setMarketId(selectedMarket.getCount());
      prescription.setMarketName(selectedMarket.getText());
    }
    PrescriptionType selectedPrescriptionType = viewModel.getSelectedPrescriptionType().getValue();
    if (selectedPrescriptionType != null) {
      prescription.setPrescriptionTypeId(selectedPrescriptionType.getId());
      prescription.setPrescriptionTypeName(selectedPrescriptionType.getName());
    }
    // The preview path is stored rather than the image value, so a restored draft gets its image
    // value from this path.
    prescription.setImagePath(viewModel.getImagePath().getValue());
    prescription.setEditable(viewModel.getEnabled().getValue());
    // ids
    List<Measure> products = viewModel.getProducts().getValue();
    // Only items with an owner add an id, and flagged items are included as well. The value stays
    // null when the list is empty.
    String productIds = null;
    if (CommonUtils.isNotEmpty(products)) {
      List<Long> pIds = new ArrayList<>();
      for (Measure item : products) {
        if (item != null) {
          SalesTarget p = item.getOwner();
          if (p != null) {
            pIds.add(p.getRegionId());
          }
        }
      }
      productIds = CommonUtils.joinList(pIds);
    }
    prescription.setProductIdList(productIds);
    // competitor
    List<Measure> competitorProducts = viewModel.getCompetitorProducts().getValue();
    // The shared variable is reset to null so that an empty competitor list does not inherit the
    // product ids.
    productIds = null;
    if (CommonUtils.isNotEmpty(competitorProducts)) {
      List<Long> pIds = new ArrayList<>();
      for (Measure item : competitorProducts) {
        if (item != null) {
          SalesTarget p = item.getOwner();
          if (p != null) {
            pIds.add(p.getRegionId());
          }
        }
      }
      productIds = CommonUtils.joinList(pIds);
    }
    prescription.setCompetitorProductIdList(productIds);
    // The insert callback stores the new local id, so later saves and deletes use it. The success
    // dialog is shown at once without waiting for that callback.
    PrescriptionRepository.getInstance(((DalveNoApplication)requireActivity().getApplication()).getDatabase()).insert(prescription, viewModel::setLocalId);
    DialogUtils.showDialog(
        context, binding.getRoot(), R.string.dialog_title_success, R.string.prescription_save_successful);
  }
  /**
   * The chamber is sent only with a doctor, and department and captured-from only with an
   * institute. The image is sent only when it has text.
   */
  private PrescriptionDTO buildPrescriptionDto() {
    PrescriptionDTO dto = new PrescriptionDTO();
    dto.setGuid(viewModel.getGuid());
    // The server id is only set when editing; new prescriptions send null.
    dto.setId(viewModel.getPrescriptionId());
    Calendar date = viewModel.getDate().getValue();
    if (date != null) {
      dto.setCapturedAt(DateUtils.formatDateTime(date));
    }
    Outlet selectedDoctor = viewModel.getDoctor().getValue();
    if (selectedDoctor != null) {
      DoctorDTO doctor = new DoctorDTO();
      // The doctor is sent as an id-only DTO taken from the Outlet's region id.
      doctor.setId(selectedDoctor.getRegionId());
      dto.setDoctor(doctor);
      ChamberEntity selectedChamber = viewModel.getSelectedChamber().getValue();
      if (selectedChamber != null) {
        ChamberDTO chamber = new ChamberDTO();
        chamber.setId(selectedChamber.getId());
        dto.setChamber(chamber);
      }
    }
    Institute selectedInstitute = viewModel.getSelectedInstitute().getValue();
    if (selectedInstitute != null) {
      InstituteDTO item = new InstituteDTO();
      item.setId(selectedInstitute.getId());
      dto.setInstitute(item);
      InstituteDepartmentEntity selectedDepartment =
          viewModel.getSelectedDepartment().getValue();
      if (selectedDepartment != null) {
        dto.setDepartment(
            InstituteDepartmentMapper.toInstituteDepartmentDto(selectedDepartment));
      }
      CapturedFrom selectedCapturedFrom = viewModel.getSelectedCapturedFrom().getValue();
      if (selectedCapturedFrom != null) {
        dto.setCapturedFrom(selectedCapturedFrom.getName());
      }
    }
    Label selectedMarket = viewModel.getSelectedMarket().getValue();
    if (selectedMarket != null) {
      MarketDTO market = new MarketDTO();
      // The market id comes from the Label's count, the same value saveDraft stores.
      market.setId(selectedMarket.getCount());
      dto.setMarket(market);
    }
    PrescriptionType selectedPrescriptionType = viewModel.getSelectedPrescriptionType().getValue();
    if (selectedPrescriptionType != null) {
      PrescriptionTypeDTO item = new PrescriptionTypeDTO();
      item.setId(selectedPrescriptionType.getId());
      dto.setPrescriptionType(item);
    }
    // The image value, not the preview path, is sent; clearImage sets it to null, which drops it
    // from the DTO.
    String image = viewModel.getImage().getValue();
    if (CommonUtils.hasText(image)) {
      dto.setImage(image);
    }
    // products
    List<PrescriptionDetailDTO> detailList = new ArrayList<>();
    List<Measure> products = viewModel.getProducts().getValue();
    if (CommonUtils.isNotEmpty(products)) {
      for (Measure item : products) {
        if (item != null) {
          SalesTarget p = item.getOwner();
          if (p != null) {
            PrescriptionDetailDTO detail = new PrescriptionDetailDTO();
            // The detail id is the entry's number, which is null for items added in this session.
            // The flag becomes deleted, and since removeProduct only flags numbered items, a
            // removed saved detail is sent with deleted set while removed new items are simply
            // left out.
            detail.setId(item.getNumber());
            detail.setDeleted(item.getFlag());
            ProductDTO product = new ProductDTO();
            product.setId(p.getRegionId());
            detail.setProduct(product);
            detailList.add(detail);
          }
        }
      }
    }
    // competitor products
    List<Measure> competitorProducts = viewModel.getCompetitorProducts().getValue();
    if (CommonUtils.isNotEmpty(competitorProducts)) {
      for (Measure item : competitorProducts) {
        if (item != null) {
          SalesTarget p = item.getOwner();
          if (p != null) {
            PrescriptionDetailDTO detail = new PrescriptionDetailDTO();
            detail.setId(item.getNumber());
            detail.setDeleted(item.getFlag());
            CompetitorProductDTO product = new CompetitorProductDTO();
            product.setId(p.getRegionId());
            detail.setCompetitorProduct(product);
            detailList.add(detail);
          }
        }
      }
    }
    dto.setDetailList(detailList);
    // location
    dto.setLatitude(viewModel.getLatitude());
    dto.setLongitude(viewModel.getLongitude());
    return dto;
  }
  private void setupLocation() {
    // A form that is not editable gets no location request and no client, so its stored
    // coordinates are never updated.
    if (CommonUtils.isFalse(viewModel.getEditable())) {
      return;
    }
    locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    // Updates are requested at high accuracy every 10 seconds, and no faster than that.
    locationRequest.setInterval(10 * 1000);
    locationRequest.setFastestInterval(10 * 1000);
    // The client is built once per fragment instance and reused when the view is recreated.
    if (context != null && apiClient == null) {
      apiClient =
          new GoogleApiClient.Builder(context)
              .addApi(LocationServices.API)
              .addConnectionCallbacks(this)
              .addOnConnectionFailedListener(this)
              .build();
    }
    if (apiClient != null) {
      // GoogleApiClient.connect does nothing if the client is already connected or connecting.
      apiClient.connect();
    }
  }
  private void showCompetitorChips(List<Measure> items) {
    // Chips are rebuilt from scratch each time; null, flagged and ownerless entries are not shown.
    binding.llCompetitorProducts.removeAllViews();
    if (CommonUtils.isNotEmpty(items)) {
      int i = 0;
      for (Measure item : items) {
        if (item != null && CommonUtils.isNotTrue(item.getFlag())) {
          SalesTarget owner = item.getOwner();
          if (owner != null) {
            TextView t = new TextView(context);
            t.setText(DialogUtils.translate(context, owner.getCode()));
            binding.llCompetitorProducts.addView(t);
            // i counts every list entry, shown or not, so the captured index is the item's
            // position in the full list. Example: for [A flagged, B], B's chip carries index 1,
            // which is what removeCompetitorProduct needs for remove(index).
            final int index = i;
            final Measure product = item;
            t.setOnLongClickListener(
                new View.OnLongClickListener() {
                  @Override
                  public boolean onLongClick(View view) {
                    return onCompetitorLongClick(index, product, view);
                  }
                });
          }
        }
        i++;
      }
    }
  }
  private void showCompetitorPicker() {
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    // The dialog gets the current options and selections; whatever list it returns replaces the
    // competitor products, and the status value is ignored.
    ProductQuantityDialogFragment dialog = ProductQuantityDialogFragment.newInstance(viewModel.getCompetitorProductOptions().getValue(), viewModel.getCompetitorProducts().getValue());
    dialog.show(ft, "competitor_product");
    dialog.setListener(
        new ProductQuantityDialogFragment.QuantityDialogListener() {
          @Override
          public void onQuantitySelected(List<Measure> list, int status) {
            viewModel.setCompetitorProducts(list);
          }
        });
  }
  private void showDatePickerDialog(Calendar storedDate) {
    DatePickerDialog.OnDateSetListener dateSetListener =
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Calendar.getInstance keeps the current time of day, so only the date part changes.
            // Calendar and DatePicker both use 0-based months, so the month passes through
            // unchanged.
            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, year);
            date.set(Calendar.MONTH, month);
            date.set(Calendar.DAY_OF_MONTH, day);
            viewModel.setDate(date);
          }
        };
    Calendar currentDate = storedDate;
    if (currentDate == null) {
      currentDate = Calendar.getInstance();
    }
    new DatePickerDialog(
            context,
            dateSetListener,
            currentDate.get(Calendar.YEAR),
            currentDate.get(Calendar.MONTH),
            currentDate.get(Calendar.DAY_OF_MONTH))
        .show();
  }
  private void showDoctorPicker() {
    // The picker opens only when the fragment is attached to an Activity context.
    if (context instanceof Activity) {
      // clear previous selection
      SharedDoctorViewModel doctorViewModel =
          new ViewModelProvider(requireActivity()).get(SharedDoctorViewModel.class);
      doctorViewModel.setSelectedDoctor(null);
      FragmentTransaction ft = getChildFragmentManager().beginTransaction();
      DoctorListDialogFragment dialog = DoctorListDialogFragment.newInstance();
      dialog.show(ft, "doctor");
      // The dialog is dismissed inside onDoctorSelected, whether or not a doctor was picked.
      dialog.setListener(doctor -> onDoctorSelected(dialog, doctor));
    }
  }
  private void showProductChips(List<Measure> items) {
    binding.llProducts.removeAllViews();
    if (CommonUtils.isNotEmpty(items)) {
      int index = 0;
      for (Measure item : items) {
        if (item != null && CommonUtils.isNotTrue(item.getFlag())) {
          final Measure measure = item;
          SalesTarget owner = item.getOwner();
          if (owner != null) {
            TextView t = new TextView(context);
            t.setText(DialogUtils.translate(context, owner.getCode()));
            binding.llProducts.addView(t);
            // As with competitor chips, the position counts skipped entries too, so it indexes the
            // full products list.
            final int position = index;
            t.setOnLongClickListener(
                new View.OnLongClickListener() {
                  @Override
                  public boolean onLongClick(View view) {
                    return onProductLongClick(position, measure, view);
                  }
                });
          }
        }
        index++;
      }
    }
  }
  private void showProductPicker() {
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    // The returned list replaces the products, and the status value is ignored.
    ProductQuantityDialogFragment dialog = ProductQuantityDialogFragment.newInstance(viewModel.getProductOptions().getValue(), viewModel.getProducts().getValue());
    dialog.show(ft, "product");
    dialog.setListener(
        new ProductQuantityDialogFragment.QuantityDialogListener() {
          @Override
          public void onQuantitySelected(List<Measure> list, int status) {
            viewModel.setProducts(list);
          }
        });
  }
  private void showRemoveCompetitorDialog(int index, Measure measure) {
    // An entry without an owner throws at getCode; the exception is caught and printed, so no
    // dialog is shown.
    try {
      DialogUtils.showConfirmDialog(
          context,
          measure.getOwner().getCode(),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
              removeCompetitorProduct(measure, index, arg0, arg1);
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void removeCompetitorProduct(Measure measure, int index, DialogInterface dialog, int which) {
    // Items with a number are flagged rather than removed, so buildPrescriptionDto can send them
    // as deleted. Unsaved items are removed by the index captured when their chip was built, which
    // is only correct if the list has not changed since then.
    if (measure.getNumber() != null) {
      measure.setFlag(Boolean.TRUE);
    } else {
      // This changes the LiveData's list in place without posting a new value, so observers are
      // not told and the chips are redrawn directly below.
      viewModel.getCompetitorProducts().getValue().remove(index);
    }
    showCompetitorChips(viewModel.getCompetitorProducts().getValue());
  }
  private void showRemoveProductDialog(int index, Measure measure) {
    try {
      DialogUtils.showConfirmDialog(
          context,
          measure.getOwner().getCode(),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
              removeProduct(measure, index, arg0, arg1);
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void removeProduct(Measure product, int index, DialogInterface dialog, int which) {
    // Same rule as for competitors: saved items are flagged, and unsaved ones are removed from the
    // list in place by their chip index.
    if (product.getNumber() != null) {
      product.setFlag(Boolean.TRUE);
    } else {
      viewModel.getProducts().getValue().remove(index);
    }
    showProductChips(viewModel.getProducts().getValue());
  }
  private void submit() {
    if (validateInput()) {
      // Status 4 goes to the save presenter and every other status to the add presenter; each
      // reports back through onResult2.
      if (viewModel.getStatus() == 4) submitEditedPrescription();
      else submitNewPrescription();
    }
  }
  private void submitEditedPrescription() {
    PrescriptionDTO dto = buildPrescriptionDto();
    PrescriptionSavePresenter savePresenter = new PrescriptionSavePresenter(context, this);
    savePresenter.save(dto);
  }
  private void submitNewPrescription() {
    // form data
    PrescriptionDTO dto = buildPrescriptionDto();
    // This fragment is passed as the ResultListener, so the add result arrives in onResult2 under
    // PrescriptionAddPresenter.requestCode.
    PrescriptionAddPresenter addPresenter = new PrescriptionAddPresenter(context, this);
    addPresenter.add(dto);
  }
  private boolean validateInput() {
    // The checks run in this order, and only the first failing one shows its warning. A doctor or
    // an institute is required unless the view model allows prescriptions without a doctor.
    if (CommonUtils.isFalse(viewModel.isWithoutDoctorAllowed())
        && (viewModel.getDoctor().getValue() == null)
        && (viewModel.getSelectedInstitute().getValue() == null)) {
      DialogUtils.showWarning(context, R.string.prescription_doctor_institute_select_warning);
      return false;
    } else if (CommonUtils.isEmptyLocation(viewModel.getLatitude(), viewModel.getLongitude())) {
      DialogUtils.showWarning(context, R.string.location_validation);
      return false;
    } else if (CommonUtils.isTrue(viewModel.isImageRequired())
        && CommonUtils.isBlank(viewModel.getImage().getValue())) {
      DialogUtils.showWarning(context, R.string.image_validation);
      return false;
    } else if (CommonUtils.isTrue(viewModel.isProductRequired())
        && CommonUtils.isEmpty(viewModel.getProducts().getValue())) {
      DialogUtils.showWarning(context, R.string.product_validation);
      return false;
    } else if (CommonUtils.isTrue(viewModel.isCompetitorProductRequired())
        && CommonUtils.isEmpty(viewModel.getCompetitorProducts().getValue())) {
      DialogUtils.showWarning(context, R.string.competitor_product_validation);
      return false;
    }
    return true;
  }

  private void updateToolbarTitle() {
    // Only edit mode (status 4) gets the edit title; drafts and new prescriptions share the add
    // title.
    if (viewModel.getStatus() == 4) {
      ((HomeActivity) requireActivity()).setTitleRes(R.string.navigation_prescription_edit);
    } else {
      ((HomeActivity) requireActivity()).setTitleRes(R.string.navigation_prescription_add);
    }
  }
}
