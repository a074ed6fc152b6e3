/*
 * Runs a create-or-edit form for a doctor record. The TYPE argument picks edit mode when it is 1
 * and create mode otherwise, and that index, kept in the view model, decides whether location is
 * tracked, whether chamber fields are checked and which save call runs. Selection dialogs,
 * spinners and two child fragments write choices into DoctorEditViewModel, and LiveData observers
 * redraw chips, images and child fragments from it. Submit runs validateForm, builds a DoctorDTO
 * and hands it to CreateDoctor or UpdateDoctor. Their reply reaches onResult, which publishes the
 * id to SharedDoctorViewModel and refetches through GetDoctor, whose reply is stored in
 * DoctorRepository before a success dialog.
 */
package com.dalveno.generic.ui.doctor;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.binding.DoctorFormFragmentBindingBase;
import com.dalveno.generic.binding.ImageToggleBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.doctor.CreateDoctor;
import com.dalveno.generic.doctor.GetDoctor;
import com.dalveno.generic.doctor.UpdateDoctor;
import com.dalveno.generic.database.entity.Company;
import com.dalveno.generic.database.entity.ChamberTypeEntity;
import com.dalveno.generic.database.entity.Contact;
import com.dalveno.generic.database.entity.Institute;
import com.dalveno.generic.database.entity.Invoice;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Notification;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.database.entity.Sector;
import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.entity.UserRole;
import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.database.mapper.AcademicDegreeMapper;
import com.dalveno.generic.database.mapper.ChamberTypeMapper;
import com.dalveno.generic.database.mapper.ContactTypeMapper;
import com.dalveno.generic.database.mapper.DoctorCategoryMapper;
import com.dalveno.generic.database.mapper.DoctorDesignationMapper;
import com.dalveno.generic.database.mapper.DoctorImageTypeMapper;
import com.dalveno.generic.database.mapper.InstituteMapper;
import com.dalveno.generic.database.mapper.MarketMapper;
import com.dalveno.generic.database.mapper.ProductBrandMapper;
import com.dalveno.generic.database.mapper.SpecialityMapper;
import com.dalveno.generic.database.mapper.SubSegmentMapper;
import com.dalveno.generic.dto.AcademicDegreeDTO;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.DoctorBrandDTO;
import com.dalveno.generic.dto.DoctorContactDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorDegreeDTO;
import com.dalveno.generic.dto.DoctorImageDTO;
import com.dalveno.generic.dto.DoctorMarketDTO;
import com.dalveno.generic.dto.DoctorSpecialityDTO;
import com.dalveno.generic.dto.DoctorSubSegmentDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.InstituteDoctorDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.SpecialityDTO;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.common.SelectionDialogFragment;
import com.dalveno.generic.ui.subsegment.SubSegmentFragment;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the ResultListener for CreateDoctor, UpdateDoctor and GetDoctor. It is also the
 * GoogleApiClient callback target, so location updates start only after the client reports a
 * connection.
 */
public class DoctorManageFragment extends Fragment
    implements ResultListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
  /**
   * Set in onCreateView and read by every view helper, so those helpers must run only after the
   * view exists.
   */
  private DoctorFormFragmentBindingBase binding;
  /**
   * Fragment-scoped form state. It is created in onActivityCreated, which must happen before any
   * observer, click handler or result callback touches it.
   */
  private DoctorEditViewModel doctorViewModel;
  /**
   * Activity-scoped, so a saved doctor published here is visible to other fragments of the same
   * activity.
   */
  private SharedDoctorViewModel sharedViewModel;

  // context
  private Context context;
  // GUID
  private String guid;
  // Image
  private List<ImageItem> images;
  // Image
  private ImagePickerHelper imagePicker;
  // Location related properties
  private LocationRequest locationRequest;
  /**
   * Built once in setupLocation, and only in create mode. Its connection leads to onConnected,
   * where updates start.
   */
  private GoogleApiClient googleApiClient;
  /**
   * Stays null until onConnected finds a location permission. onDestroy checks it before removing
   * updates.
   */
  private FusedLocationProviderClient fusedLocationClient;
  /**
   * Writes valid fixes into the view model. The same instance is handed to removeLocationUpdates
   * in onDestroy.
   */
  private LocationCallback locationCallback;
  // Listeners
  private ImageResultListener imagePickerListener =
      new ImageResultListener() {

        @Override
        public void onBitmap(Bitmap bitmap) {}

        // The picker calls this after a camera or gallery result. The picked file's absolute path
        // becomes the item title, which validateForm checks and buildDoctorDto sends as the image
        // value. Any exception is printed and the pick is dropped, for example a position outside
        // images.
        @Override
        public void onResult(String absolutePath, String relativePath, String fileName) {
          try {
            if (imagePicker != null) {
              Bitmap bm = imagePicker.getBitmap();
              if (bm != null) {
                // The picker position is the row index set by pickImage or changeImage. It indexes
                // images, which runs parallel to the image types list.
                ImageItem imageItem = images.get(imagePicker.getPosition());
                imageItem.setImage(bm);
                imageItem.setTitle(absolutePath);
                // Redraws every row from the current image types so the new bitmap appears in its
                // row.
                showImages(doctorViewModel.getImageTypes().getValue());
              }
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      };

  private void onSpecialityClick(View view) {
    showSpecialityDialog();
  }

  /**
   * The reply comes back to onResult under GetDoctor.eventId.
   */
  private void loadDoctor(Long doctorId) {
    GetDoctor getDoctor = new GetDoctor(context, this);
    getDoctor.fetchDoctor(doctorId);
  }

  /**
   * Edit path of submitForm. The server reply comes back to onResult under UpdateDoctor.eventId.
   */
  private void updateDoctor() {
    DoctorDTO dto = buildDoctorDto();
    UpdateDoctor updateDoctor = new UpdateDoctor(context, this);
    updateDoctor.updateDoctor(dto);
  }

  private void onProductBrandClick(View view) {
    showProductBrandDialog();
  }

  /**
   * Single-choice form of showSelectionDialog.
   */
  private void showSimpleSelectionDialog(
      String tag,
      List<RecordRef> optionList,
      List<RecordRef> currentSelection,
      SelectionDialogFragment.SelectionListener selectionListener) {
    showSelectionDialog(tag, false, optionList, currentSelection, selectionListener);
  }

  /**
   * Opens the dialog as a child of this fragment under the given tag, with the options and the
   * entries to show as already selected. The listener is attached after show and receives the
   * chosen list and an index.
   */
  private void showSelectionDialog(
      String tag,
      boolean allowMultiSelection,
      List<RecordRef> optionList,
      List<RecordRef> currentSelection,
      SelectionDialogFragment.SelectionListener selectionListener) {
    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction ft = fragmentManager.beginTransaction();
    SelectionDialogFragment dialog =
        SelectionDialogFragment.newInstanceMulti(
            optionList, currentSelection, allowMultiSelection);
    dialog.show(ft, tag);
    dialog.setListener(selectionListener);
  }

  private void onInstituteClick(View view) {
    showInstituteDialog();
  }

  /**
   * Degree options are mapped to id-name records. The current degrees are passed so they show as
   * selected.
   */
  private void showDegreeDialog() {
    showSimpleSelectionDialog(
        "degree",
        AcademicDegreeMapper.toIdNameList(doctorViewModel.getDegreeOptions().getValue()),
        doctorViewModel.getDegrees().getValue(),
        this::onDegreesSelected);
  }

  /**
   * The only dialog opened with multi-selection and with no current selection. buildDoctorDto
   * sends only the first designation of the chosen list.
   */
  private void showDesignationDialog() {
    showSelectionDialog(
        "doctor_designation",
        true,
        DoctorDesignationMapper.toIdNameList(doctorViewModel.getDesignationOptions().getValue()),
        null,
        this::onDesignationsSelected);
  }

  private void onDegreeClick(View view) {
    showDegreeDialog();
  }

  /**
   * Institute options are mapped to pair records, with the current institutes marked as selected.
   */
  private void showInstituteDialog() {
    showSimpleSelectionDialog(
        "institute",
        InstituteMapper.toPairList(doctorViewModel.getInstituteOptions().getValue()),
        doctorViewModel.getInstitutes().getValue(),
        this::onInstitutesSelected);
  }

  /**
   * Product brand options are mapped the same way as institutes, with the current brands marked as
   * selected.
   */
  private void showProductBrandDialog() {
    showSimpleSelectionDialog(
        "product_brand",
        ProductBrandMapper.toPairList(doctorViewModel.getProductBrandOptions().getValue()),
        doctorViewModel.getProductBrands().getValue(),
        this::onProductBrandsSelected);
  }

  private void onPickImageClick(int position, View view) {
    pickImage(position);
  }

  /**
   * Speciality options are mapped to id-name records, with the current specialities marked as
   * selected.
   */
  private void showSpecialityDialog() {
    showSimpleSelectionDialog(
        "speciality",
        SpecialityMapper.toIdNameList(doctorViewModel.getSpecialityOptions().getValue()),
        doctorViewModel.getSpecialities().getValue(),
        this::onSpecialitiesSelected);
  }

  /**
   * Registers every form observer against the view lifecycle owner. The observers stop when the
   * view is destroyed and are registered again for a new view. Each observer receives the current
   * value once the view is started, so values set earlier by readArguments are delivered too.
   */
  private void observeViewModel() {
    observeDoctorId(doctorViewModel.getDoctorId());
    observeDoctor(doctorViewModel.getDoctorDetail());
    observeDegreeOptions(doctorViewModel.getDegreeOptions());
    observeDegreeChips(doctorViewModel.getDegrees());
    observeDesignationOptions(doctorViewModel.getDesignationOptions());
    observeDesignationChips(doctorViewModel.getDesignations());
    observeSpecialityOptions(doctorViewModel.getSpecialityOptions());
    observeSpecialityChips(doctorViewModel.getSpecialities());
    observeProductBrandOptions(doctorViewModel.getProductBrandOptions());
    observeBrandChips(doctorViewModel.getProductBrands());
    observeSegments(doctorViewModel.getSegments());
    observeSegmentSelections(doctorViewModel.getSubSegments());
    observeSubSegments(doctorViewModel.getDoctorSubSegments());
    observeInstituteOptions(doctorViewModel.getInstituteOptions());
    observeInstituteChips(doctorViewModel.getInstitutes());
    observeChamberTypes(doctorViewModel.getChamberTypes());
    observeContactTypes(doctorViewModel.getContactTypes());
    observeSelectedMarkets(doctorViewModel.getMarkets());
    observeMarkets(doctorViewModel.getDoctorMarkets());
    observeImages(doctorViewModel.getImageTypes());
    observeReloadRequest(doctorViewModel.getLoaded());
  }

  private void onChangeImageClick(int position, View view) {
    changeImage(position);
  }

  /**
   * Each new chamber type list rebuilds the spinner, with its placeholder inserted first.
   */
  private void observeChamberTypes(LiveData<List<ChamberTypeEntity>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), this::setupChamberTypeSpinner);
  }

  /**
   * Each new contact type list rebuilds the contact spinner in the same way.
   */
  private void observeContactTypes(LiveData<List<UserRole>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), this::setupContactTypeSpinner);
  }

  /**
   * The chosen list replaces the view model's degrees, and the degree chip observer then redraws.
   * The index argument is not used.
   */
  private void onDegreesSelected(List<RecordRef> selectedList, int selectedIndex) {
    doctorViewModel.setDegrees(selectedList);
  }

  private void observeDegreeOptions(LiveData<List<Contact>> listLiveData) {
    // The empty callback keeps this LiveData actively observed while the view lives. The list
    // itself is read through getValue when the degree dialog opens.
    listLiveData.observe(getViewLifecycleOwner(), optionList -> {});
  }

  private void observeDoctor(LiveData<Outlet> liveData) {
    // Each loaded doctor is copied into the form fields through bindDoctor.
    liveData.observe(getViewLifecycleOwner(), doctorViewModel::bindDoctor);
  }

  /**
   * The chosen list replaces the designations, and the designation chips redraw through their
   * observer.
   */
  private void onDesignationsSelected(List<RecordRef> selectedList, int selectedIndex) {
    doctorViewModel.setDesignations(selectedList);
  }

  /**
   * The empty callback keeps the designation options observed. They are read through getValue when
   * the dialog opens.
   */
  private void observeDesignationOptions(LiveData<List<Sector>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), optionList -> {});
  }

  /**
   * Each new image type list resizes the image slots and redraws the rows.
   */
  private void observeImages(LiveData<List<Notification>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), this::onImagesLoaded);
  }

  private void onInstitutesSelected(List<RecordRef> selectedList, int selectedIndex) {
    doctorViewModel.setInstitutes(selectedList);
  }

  /**
   * Each doctor market list is applied to the view model, and the market child fragment is
   * rebuilt.
   */
  private void observeMarkets(LiveData<List<Invoice>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), this::onMarketsLoaded);
  }

  private void observeSubSegments(LiveData<List<DoctorSubSegmentDTO>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), this::onSubSegmentsLoaded);
  }

  private void onProductBrandsSelected(List<RecordRef> selectedList, int selectedIndex) {
    doctorViewModel.setProductBrands(selectedList);
  }

  private void observeDoctorId(LiveData<Long> liveData) {
    // A new doctor id makes the view model load that doctor.
    liveData.observe(getViewLifecycleOwner(), doctorViewModel::loadDoctor);
  }

  private void observeInstituteOptions(LiveData<List<Institute>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), optionList -> {});
  }

  private void onSpecialitiesSelected(List<RecordRef> selectedList, int selectedIndex) {
    doctorViewModel.setSpecialities(selectedList);
  }

  /**
   * A true value rebuilds both spinners through onReloadRequested.
   */
  private void observeReloadRequest(LiveData<Boolean> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::onReloadRequested);
  }

  private void observeProductBrandOptions(LiveData<List<ProductBrandEntity>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), optionList -> {});
  }

  private void observeSegments(LiveData<List<Store>> listLiveData) {
    // The empty callback keeps segments observed. validateForm reads them later through getValue.
    listLiveData.observe(getViewLifecycleOwner(), optionList -> {});
  }

  private void observeDegreeChips(LiveData<List<RecordRef>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), this::showDegreeChips);
  }

  // Other Methods
  private void onImagesLoaded(List<Notification> imageItemList) {
    // initImages must run first. It sizes images to the type list, and showImages reads that list
    // by row index.
    initImages(imageItemList);
    showImages(imageItemList);
  }

  private void observeDesignationChips(LiveData<List<RecordRef>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), this::showDesignationChips);
  }

  private void observeInstituteChips(LiveData<List<RecordRef>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), this::showInstituteChips);
  }

  /**
   * This runs every time market data loads. The market child fragment is rebuilt with the current
   * markets and categories.
   */
  private void onMarketsLoaded(List<Invoice> invoiceList) {
    // Applied before the child fragment is built, because showMarketFragment reads markets and
    // categories back from the view model.
    doctorViewModel.applyDoctorMarkets(invoiceList);
    showMarketFragment();
  }

  private void observeSelectedMarkets(LiveData<List<Market>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), optionList -> {});
  }

  private void observeBrandChips(LiveData<List<RecordRef>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), this::showBrandChips);
  }

  private void onSubSegmentsLoaded(List<DoctorSubSegmentDTO> doctorSubSegmentList) {
    // Applied first for the same reason: showSubSegmentFragment reads sub-segments back from the
    // view model.
    doctorViewModel.applyDoctorSubSegments(doctorSubSegmentList);
    showSubSegmentFragment();
  }

  private void observeSpecialityChips(LiveData<List<RecordRef>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), this::showSpecialityChips);
  }

  private void observeSegmentSelections(LiveData<List<SubSegmentEntity>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), optionList -> {});
  }

  private void observeSpecialityOptions(LiveData<List<Company>> listLiveData) {
    listLiveData.observe(getViewLifecycleOwner(), optionList -> {});
  }

  private void onReloadRequested(Boolean loaded) {
    // Rebuilds both spinners once per true value and then clears the flag, so later false
    // deliveries do nothing. The chamber spinner restores the view model's chamber type on this
    // rebuild.
    if (CommonUtils.isTrue(loaded)) {
      setupChamberTypeSpinner(doctorViewModel.getChamberTypes().getValue());
      setupContactTypeSpinner(doctorViewModel.getContactTypes().getValue());
      doctorViewModel.setLoaded(false);
    }
  }

  /**
   * Checks run in a fixed order, and the first failure shows its message and returns false, so the
   * user sees one problem at a time. The name is always required. Degrees, specialities and brands
   * are needed only when the view model flags them as required.
   */
  private boolean validateForm() {
    if (CommonUtils.isBlank(doctorViewModel.getName().get())) {
      DialogUtils.showMessage(context, R.string.doctor_name_select_warning);
      return false;
    }
    if (CommonUtils.isTrue(doctorViewModel.isDegreeRequired())
        && CommonUtils.isEmpty(doctorViewModel.getDegrees().getValue())) {
      DialogUtils.showMessage(context, R.string.degree_select_warning);
      return false;
    }
    if (CommonUtils.isTrue(doctorViewModel.isSpecialityRequired())
        && CommonUtils.isEmpty(doctorViewModel.getSpecialities().getValue())) {
      DialogUtils.showMessage(context, R.string.speciality_select_warning);
      return false;
    }
    if (CommonUtils.isTrue(doctorViewModel.isProductBrandRequired())
        && CommonUtils.isEmpty(doctorViewModel.getProductBrands().getValue())) {
      DialogUtils.showMessage(context, R.string.product_brand_select_warning);
      return false;
    }
    // Fewer sub-segment entries than segments fails at once. With 3 segments and 2 entries, 2 < 3
    // shows the sub-segment message. This check also keeps taskList.get(i) below in range.
    List<Store> segments = doctorViewModel.getSegments().getValue();
    List<SubSegmentEntity> taskList = doctorViewModel.getSubSegments().getValue();
    int size = CommonUtils.sizeOf(taskList);
    int segmentsSize = CommonUtils.sizeOf(segments);
    if (size < segmentsSize) {
      DialogUtils.showMessage(context, R.string.validation_sub_segment);
      return false;
    }
    // Segment i is paired with task i by index. A null task or a missing assignee id stops the
    // form, and the message names the segment.
    if (CommonUtils.isNotEmpty(segments) && CommonUtils.isNotEmpty(taskList)) {
      for (int i = 0; i < segments.size(); i++) {
        Store segment = segments.get(i);
        String segmentCode = null;
        if (segment != null) {
          segmentCode = segment.getName();
        }
        SubSegmentEntity task = taskList.get(i);
        if (task == null || task.getAssigneeId() == null) {
          String message =
              DialogUtils.formatLabel(context, R.string.validation_please_set_tv, segmentCode);
          DialogUtils.showMessage(context, message);
          return false;
        }
      }
    }
    // Chamber type, address and location are checked in that order. Each check applies only in
    // create mode, index 0, and only when a chamber is required.
    if (CommonUtils.isTrue(doctorViewModel.isChamberRequired())
        && doctorViewModel.getSelectedIndex() == 0
        && doctorViewModel.getChamberType().getValue() == null) {
      DialogUtils.showMessage(context, R.string.chamber_type_select_warning);
      return false;
    }
    if (CommonUtils.isTrue(doctorViewModel.isChamberRequired())
        && doctorViewModel.getSelectedIndex() == 0
        && CommonUtils.isBlank(doctorViewModel.getChamberAddress().get())) {
      DialogUtils.showMessage(context, R.string.chamber_address_select_warning);
      return false;
    }
    // An empty location means the location callback has not yet stored a usable fix.
    if (CommonUtils.isTrue(doctorViewModel.isChamberRequired())
        && doctorViewModel.getSelectedIndex() == 0
        && CommonUtils.isEmptyLocation(
            doctorViewModel.getLatitude(), doctorViewModel.getLongitude())) {
      DialogUtils.showMessage(context, R.string.location_validation);
      return false;
    }
    // A phone number needs a contact type. The spinner stores that type through setContactType.
    if (CommonUtils.hasText(doctorViewModel.getPhone().get())
        && doctorViewModel.getContactType().getValue() == null) {
      DialogUtils.showMessage(context, R.string.contact_type_select_warning);
      return false;
    }
    // Only a null market list is rejected, so an empty list passes.
    if (doctorViewModel.getMarkets().getValue() == null) {
      DialogUtils.showMessage(context, R.string.market_select_warning);
      return false;
    }
    // Division, district, thana and union must each hold non-blank text, checked in that order.
    if (CommonUtils.isBlank(doctorViewModel.getDivision().get())) {
      DialogUtils.showMessage(context, R.string.validation_division);
      return false;
    }
    if (CommonUtils.isBlank(doctorViewModel.getDistrict().get())) {
      DialogUtils.showMessage(context, R.string.validation_district);
      return false;
    }
    if (CommonUtils.isBlank(doctorViewModel.getThana().get())) {
      DialogUtils.showMessage(context, R.string.validation_thana);
      return false;
    }
    if (CommonUtils.isBlank(doctorViewModel.getUnion().get())) {
      DialogUtils.showMessage(context, R.string.validation_union);
      return false;
    }
    // An image type whose getRead flag is true needs a picked file path in the images slot at the
    // same index. The warning names the type by its message. Any exception in this block is
    // printed, and the form then counts as valid.
    try {
      List<Notification> images = doctorViewModel.getImageTypes().getValue();
      if (CommonUtils.isNotEmpty(images)) {
        for (int i = 0; i < images.size(); i++) {
          Notification image = images.get(i);
          if (image != null) {
            if (CommonUtils.isTrue(
                image.getRead() && CommonUtils.isBlank(this.images.get(i).getTitle()))) {
              DialogUtils.showMessage(
                  context,
                  String.format(
                      Locale.US,
                      getResources().getString(R.string.doctor_image_select_warning_tv),
                      image.getMessage()));
              return false;
            }
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return true;
  }

  /**
   * Assembles the request from the view model and the images list. Each multi-value selection
   * becomes a link DTO carrying the option id, the record's parent id as the link id and the
   * record's active flag as the deleted flag. Null entries are skipped. Lists that are null or
   * empty are left unset, while the market list is always set and is empty when there are no
   * markets.
   */
  private DoctorDTO buildDoctorDto() {
    DoctorDTO dto = new DoctorDTO();
    // GUID
    dto.setGuid(guid);
    // Doctor ID
    dto.setId(doctorViewModel.getDoctorId().getValue());
    // Name
    String name = CommonUtils.trim(doctorViewModel.getName().get());
    dto.setName(name);
    // Degrees
    List<RecordRef> degreeList = doctorViewModel.getDegrees().getValue();
    if (CommonUtils.isNotEmpty(degreeList)) {
      List<DoctorDegreeDTO> doctorDegreeList = new ArrayList<>();
      for (RecordRef rec : degreeList) {
        if (rec != null) {
          AcademicDegreeDTO degree = new AcademicDegreeDTO();
          degree.setId(rec.getId());
          DoctorDegreeDTO doctorDegree = new DoctorDegreeDTO();
          doctorDegree.setId(rec.getParentId());
          doctorDegree.setDeleted(rec.getActive());
          doctorDegree.setDegree(degree);
          doctorDegreeList.add(doctorDegree);
        }
      }
      dto.setDoctorDegreeList(doctorDegreeList);
    }
    // Designation
    List<RecordRef> doctorDesignationList = doctorViewModel.getDesignations().getValue();
    // Only the first chosen designation is mapped and sent.
    if (CommonUtils.isNotEmpty(doctorDesignationList)) {
      RecordRef recordRef = doctorDesignationList.get(0);
      dto.setDoctorDesignation(
          DoctorDesignationMapper.toDto(DoctorDesignationMapper.toEntityFromIdName(recordRef)));
    }
    // Specialities
    List<RecordRef> specialityList = doctorViewModel.getSpecialities().getValue();
    if (CommonUtils.isNotEmpty(specialityList)) {
      List<DoctorSpecialityDTO> doctorSpecialityList = new ArrayList<>();
      for (RecordRef rec : specialityList) {
        if (rec != null) {
          SpecialityDTO speciality = new SpecialityDTO();
          speciality.setId(rec.getId());
          DoctorSpecialityDTO doctorSpeciality = new DoctorSpecialityDTO();
          doctorSpeciality.setId(rec.getParentId());
          doctorSpeciality.setDeleted(rec.getActive());
          doctorSpeciality.setSpeciality(speciality);
          doctorSpecialityList.add(doctorSpeciality);
        }
      }
      dto.setDoctorSpecialityList(doctorSpecialityList);
    }
    // Product Brands
    List<RecordRef> productBrandList = doctorViewModel.getProductBrands().getValue();
    if (CommonUtils.isNotEmpty(productBrandList)) {
      List<DoctorBrandDTO> doctorProductBrandList = new ArrayList<>();
      for (RecordRef rec : productBrandList) {
        if (rec != null) {
          ProductBrandDTO productBrandDto = new ProductBrandDTO();
          productBrandDto.setId(rec.getId());
          DoctorBrandDTO doctorProductBrand = new DoctorBrandDTO();
          doctorProductBrand.setId(rec.getParentId());
          doctorProductBrand.setDeleted(rec.getActive());
          doctorProductBrand.setProductBrand(productBrandDto);
          doctorProductBrandList.add(doctorProductBrand);
        }
      }
      dto.setDoctorBrandList(doctorProductBrandList);
    }
    // Segments & Sub-Segments
    List<SubSegmentEntity> subSegmentList = doctorViewModel.getSubSegments().getValue();
    // The sub-segment list is set whenever it is non-null, even when empty. Each entity is mapped
    // whole through SubSegmentMapper.
    if (subSegmentList != null) {
      List<DoctorSubSegmentDTO> doctorSubSegmentList = new ArrayList<>();
      for (SubSegmentEntity task : subSegmentList) {
        if (task != null) {
          DoctorSubSegmentDTO doctorSubSegmentDto = new DoctorSubSegmentDTO();
          doctorSubSegmentDto.setSubSegment(SubSegmentMapper.toDto(task));
          doctorSubSegmentList.add(doctorSubSegmentDto);
        }
      }
      dto.setDoctorSubSegmentList(doctorSubSegmentList);
    }
    // Institutes
    List<RecordRef> instituteList = doctorViewModel.getInstitutes().getValue();
    if (CommonUtils.isNotEmpty(instituteList)) {
      List<InstituteDoctorDTO> doctorInstituteList = new ArrayList<>();
      for (RecordRef rec : instituteList) {
        if (rec != null) {
          InstituteDTO instituteDto = new InstituteDTO();
          instituteDto.setId(rec.getId());
          InstituteDoctorDTO doctorInstitute = new InstituteDoctorDTO();
          doctorInstitute.setId(rec.getParentId());
          doctorInstitute.setDeleted(rec.getActive());
          doctorInstitute.setInstitute(instituteDto);
          doctorInstituteList.add(doctorInstitute);
        }
      }
      dto.setDoctorInstituteList(doctorInstituteList);
    }
    // CHAMBER-LIST
    int index = doctorViewModel.getSelectedIndex();
    // A chamber is sent only in create mode and only when the trimmed address has text. The
    // address string fills both name and address, with the coordinates tracked by the location
    // callback.
    if (index == 0) {
      // this is only for create
      String chamberName = CommonUtils.trim(doctorViewModel.getChamberAddress().get());
      if (CommonUtils.hasText(chamberName)) {
        ChamberDTO chamberDto = new ChamberDTO();
        ChamberTypeEntity entity = doctorViewModel.getChamberType().getValue();
        chamberDto.setChamberType(ChamberTypeMapper.toDto(entity));
        chamberDto.setName(chamberName);
        chamberDto.setAddress(chamberName);
        // Latitude & Longitude
        double latitude = doctorViewModel.getLatitude();
        double longitude = doctorViewModel.getLongitude();
        chamberDto.setLatitude(latitude);
        chamberDto.setLongitude(longitude);
        List<ChamberDTO> chamberList = Collections.singletonList(chamberDto);
        dto.setChamberList(chamberList);
      }
    }
    // Doctor-Contact list
    if (doctorViewModel.getContactType().getValue() != null) {
      DoctorContactDTO contactDto = new DoctorContactDTO();
      contactDto.setContactType(
          ContactTypeMapper.toDto(doctorViewModel.getContactType().getValue()));
      String contact = CommonUtils.trim(doctorViewModel.getPhone().get());
      contactDto.setContact(contact);
      List<DoctorContactDTO> contactList = Collections.singletonList(contactDto);
      dto.setDoctorContactList(contactList);
    }
    // Doctor Market List
    List<DoctorMarketDTO> doctorMarketList = new ArrayList<>();
    List<Market> markets = doctorViewModel.getMarkets().getValue();
    if (CommonUtils.isNotEmpty(markets)) {
      // i counts every market, null ones included, so categories.get(i) stays paired with the
      // market at the same position. The category list must be at least as long as the market
      // list.
      int i = 0;
      for (Market market : markets) {
        if (market != null) {
          DoctorMarketDTO doctorMarket = new DoctorMarketDTO();
          doctorMarket.setId(market.getDoctorMarketId());
          doctorMarket.setDeleted(market.getDeleted());
          doctorMarket.setMarket(MarketMapper.toDto(market));
          Warehouse category = doctorViewModel.getCategories().get(i);
          doctorMarket.setCategory(DoctorCategoryMapper.toDto(category));
          doctorMarketList.add(doctorMarket);
        }
        i++;
      }
    }
    dto.setDoctorMarketList(doctorMarketList);
    // ADDRESS Related
    dto.setDivision(CommonUtils.trim(doctorViewModel.getDivision().get()));
    dto.setDistrict(CommonUtils.trim(doctorViewModel.getDistrict().get()));
    dto.setThana(CommonUtils.trim(doctorViewModel.getThana().get()));
    dto.setUnion(CommonUtils.trim(doctorViewModel.getUnion().get()));
    // IMAGE related
    List<Notification> imageTypes = doctorViewModel.getImageTypes().getValue();
    // Only rows with a picked file path are sent. The type comes from the entry at the same index,
    // so images must be at least as long as the type list.
    if (CommonUtils.isNotEmpty(imageTypes)) {
      List<DoctorImageDTO> doctorImageList = new ArrayList<>();
      for (int i = 0; i < imageTypes.size(); i++) {
        Notification imageType = imageTypes.get(i);
        if (imageType != null) {
          ImageItem image = images.get(i);
          if (image != null && CommonUtils.hasText(image.getTitle())) {
            DoctorImageDTO doctorImageDto = new DoctorImageDTO();
            doctorImageDto.setImage(image.getTitle());
            doctorImageDto.setImageType(DoctorImageTypeMapper.toDto(imageType));
            doctorImageList.add(doctorImageDto);
          }
        }
      }
      dto.setDoctorImageList(doctorImageList);
    }
    return dto;
  }

  /**
   * Stores the row index before opening the chooser, so the result listener knows which images
   * slot to fill.
   */
  private void pickImage(int position) {
    imagePicker.setPosition(position);
    imagePicker.showChooser();
  }

  /**
   * Does the same as pickImage: the row index is stored and the chooser opens again, replacing
   * that slot's picture.
   */
  private void changeImage(int position) {
    imagePicker.setPosition(position);
    imagePicker.showChooser();
  }

  private void submitForm() {
    // Nothing is sent unless every check passes. Index 1 updates, and any other index creates.
    if (!validateForm()) {
      return;
    }
    if (doctorViewModel.getSelectedIndex() == 1) {
      updateDoctor();
    } else {
      saveDoctor();
    }
  }

  private void readArguments() {
    // TYPE defaults to 0, which is create mode. DOCTOR_ID is read only in edit mode and only when
    // present, so an edit launch without it leaves the doctor id unset.
    Bundle bundle = getArguments();
    if (bundle != null) {
      int selectionIndex = bundle.getInt("TYPE", 0);
      doctorViewModel.setSelectedIndex(selectionIndex);

      if (selectionIndex == 1) {

        if (bundle.containsKey("DOCTOR_ID")) {
          Long doctorId = bundle.getLong("DOCTOR_ID");
          doctorViewModel.setDoctorId(doctorId);
        }
      }
    }
  }

  /**
   * Initializes images
   */
  private void initImages(List<Notification> imageItemList) {
    // Arrays.asList over a new array gives a fixed-size list of nulls as long as the type list,
    // and each slot is then filled with an empty item. A null type list keeps the previous images.
    if (imageItemList != null) {
      images = Arrays.asList(new ImageItem[imageItemList.size()]);
      for (int i = 0; i < images.size(); i++) {
        images.set(i, new ImageItem());
      }
    }
    // A new picker is made on every call, replacing any earlier one and its stored position.
    imagePicker = new ImagePickerHelper(context, this, imagePickerListener);
  }

  // ==========================
  // Binding
  // ==========================

  private void bindClickListeners() {
    // Only the selection icons and the submit button get listeners here. Image rows get theirs in
    // showImages.
    binding.layoutDegree.imageView.setOnClickListener(this::onDegreeClick);
    binding.layoutDesignation.imageView.setOnClickListener(this::onDesignationClick);
    binding.layoutSpeciality.imageView.setOnClickListener(this::onSpecialityClick);
    binding.layoutProductBrand.imageView.setOnClickListener(this::onProductBrandClick);
    binding.layoutInstitute.imageView.setOnClickListener(this::onInstituteClick);
    binding.btnSubmit.setOnClickListener(this::onSubmitClick);
  }

  private void onSubmitClick(View view) {
    submitForm();
  }

  /**
   * Builds the chamber spinner with a null placeholder at position 0. The null goes into the list
   * passed in, which is the view model's own list when it is not null. The get(0) check stops a
   * second placeholder when onReloadRequested passes the same list again.
   */
  private void setupChamberTypeSpinner(List<ChamberTypeEntity> originalList) {
    List<ChamberTypeEntity> entityList =
        originalList == null ? new ArrayList<>() : originalList;
    if (entityList.isEmpty() || entityList.get(0) != null) {
      entityList.add(0, null);
    }
    // idList runs parallel to entityList, so a stored chamber type can be found by id.
    List<Long> idList = new ArrayList<>();
    List<String> itemList = new ArrayList<>();
    for (ChamberTypeEntity entity : entityList) {
      String item;
      if (entity == null) {
        idList.add(null);
        item = getResources().getString(R.string.common_please_select);
      } else {
        idList.add(entity.getId());
        item = DialogUtils.translate(context, entity.getName());
      }
      itemList.add(item);
    }
    ArrayAdapter arrayAdapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, itemList);

    binding.spChamberType.setAdapter(arrayAdapter);
    // Selection picks the stored chamber type's position by id, or 0. A list with exactly one real
    // type, size 2 with the placeholder, always selects that type. For example, [null, A] selects
    // 1 even with nothing stored.
    int selectedIndex = 0;
    ChamberTypeEntity selectedEntity = doctorViewModel.getChamberType().getValue();
    if (selectedEntity != null) {
      selectedIndex = DialogUtils.indexOf(idList, selectedEntity.getId());
    }
    if (entityList.size() == 2) {
      selectedIndex = 1;
    }
    binding.spChamberType.setSelection(selectedIndex);
    binding.spChamberType.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Spinner positions match entityList, so position 0 stores a null chamber type.
            doctorViewModel.setChamberType(entityList.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  /**
   * Initialize location related properties
   */
  private void setupLocation() {
    // Only create mode tracks location. Fixes are requested at high accuracy every 10000 ms, with
    // the fastest interval also 10000 ms. The client is built once. connect leads to onConnected,
    // where updates start.
    int selectedIndex = doctorViewModel.getSelectedIndex();
    if (selectedIndex != 0) {
      return;
    }
    locationRequest = LocationRequest.create();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(10000L);
    locationRequest.setFastestInterval(10000L);
    if (context != null && googleApiClient == null) {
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

  // Helper method to display chips
  private void showChips(List<RecordRef> recordRefList, LinearLayout linearLayout) {
    // The container is cleared first, so each call shows only the latest selection. Only records
    // whose getActive is false get a chip, and the chip shows the record's code.
    linearLayout.removeAllViews();
    if (CommonUtils.isNotEmpty(recordRefList)) {
      for (RecordRef recordRef : recordRefList) {
        if (recordRef != null && CommonUtils.isFalse(recordRef.getActive())) {
          TextView chip = new TextView(context);
          chip.setText(recordRef.getCode());
          linearLayout.addView(chip);
        }
      }
    }
  }

  /**
   * Fetches the doctor directly in edit mode, using whatever id readArguments stored.
   */
  private void loadDoctorIfEditing() {
    int selectedIndex = doctorViewModel.getSelectedIndex();
    if (selectedIndex == 1) {
      loadDoctor(doctorViewModel.getDoctorId().getValue());
    }
  }

  /**
   * Uses the same placeholder scheme as the chamber spinner, but it does not restore a stored
   * contact type. It selects the single real type when there is exactly one, and the placeholder
   * otherwise.
   */
  private void setupContactTypeSpinner(List<UserRole> entityList) {
    if (entityList == null) {
      entityList = new ArrayList<>();
    }
    if (entityList.isEmpty() || entityList.get(0) != null) {
      entityList.add(0, null);
    }
    List<String> itemList = new ArrayList<>();
    for (UserRole userRole : entityList) {
      String item;
      if (userRole == null) {
        item = getResources().getString(R.string.common_please_select);
      } else {
        item = DialogUtils.translate(context, userRole.getTitle());
      }
      itemList.add(item);
    }
    ArrayAdapter arrayAdapter =
        new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, itemList);

    binding.spContactType.setAdapter(arrayAdapter);
    int selectedIndex = 0;
    if (entityList.size() == 2) {
      selectedIndex = 1;
    } else {
      selectedIndex = 0;
    }
    binding.spContactType.setSelection(selectedIndex);
    // A copy that is effectively final, because the anonymous listener cannot capture entityList,
    // which is reassigned above.
    List<UserRole> spinnerItems = entityList;
    binding.spContactType.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The chosen contact type is stored through setContactType. Position 0 stores null.
            doctorViewModel.setContactType(spinnerItems.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {}
        });
  }

  /**
   * Displays degree chips under degree picker button
   */
  private void showDegreeChips(List<RecordRef> selectedList) {
    showChips(selectedList, binding.layoutDegree.container);
  }

  /**
   * Displays designation chips under designation picker button
   */
  private void showDesignationChips(List<RecordRef> selectedList) {
    showChips(selectedList, binding.layoutDesignation.container);
  }

  /**
   * Displays images
   */
  private void showImages(List<Notification> imageItemList) {
    // Rebuilds all image rows from scratch. Row position i follows the type list, null entries
    // included, so it matches the images slot and the picker position.
    binding.llImages.removeAllViews();
    if (CommonUtils.isNotEmpty(imageItemList)) {
      for (int i = 0; i < imageItemList.size(); i++) {
        Notification imageItem = imageItemList.get(i);
        if (imageItem != null) {
          ImageToggleBinding imageBinding =
              DataBindingUtil.inflate(
                  LayoutInflater.from(context),
                  R.layout.image_add_layout,
                  binding.llImages,
                  false);
          imageBinding.setLabel(imageItem.getMessage());
          imageBinding.setChecked(true);
          imageBinding.setEnabled(true);
          final int position = i;
          // Both icons open the chooser for this row.
          imageBinding.ivSecond.setOnClickListener(v -> onPickImageClick(position, v));
          imageBinding.ivThird.setOnClickListener(v -> onChangeImageClick(position, v));
          Bitmap bitmap = null;
          try {
            // A missing images list or a missing slot is caught here, and the row then shows no
            // bitmap.
            bitmap = images.get(i).getImage();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          if (bitmap != null) {
            imageBinding.ivFirst.setImageBitmap(bitmap);
          }
          binding.llImages.addView(imageBinding.getRoot());
        }
      }
    }
  }

  private void showInstituteChips(List<RecordRef> selectedList) {
    showChips(selectedList, binding.layoutInstitute.container);
  }

  /**
   * Replaces the child in the market container with a fresh instance built from the current
   * markets and categories. Its listener writes edits back through setMarketsAndCategories.
   */
  private void showMarketFragment() {
    MultipleMarketWithCategoryFragment multipleMarketFragment =
        MultipleMarketWithCategoryFragment.newInstance(
            doctorViewModel.getMarkets().getValue(), doctorViewModel.getCategories());
    multipleMarketFragment.setListener(doctorViewModel::setMarketsAndCategories);
    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.replace(R.id.market_fragment_container, multipleMarketFragment);
    ft.commit();
  }

  /**
   * Displays brand chips under brand picker button
   */
  private void showBrandChips(List<RecordRef> selectedList) {
    showChips(selectedList, binding.layoutProductBrand.container);
  }

  /**
   * Replaces the child in the segment container with a fresh instance built from the current
   * sub-segments. Its listener writes segment and sub-segment changes back to the view model,
   * where validateForm and buildDoctorDto read them.
   */
  private void showSubSegmentFragment() {
    SubSegmentFragment subSegmentFragment =
        SubSegmentFragment.newInstance(true, false, doctorViewModel.getSubSegments().getValue());
    SubSegmentFragment.SelectionListener selectionListener =
        new SubSegmentFragment.SelectionListener() {
          @Override
          public void onSubSegmentsChanged(List<SubSegmentEntity> subSegmentList) {
            doctorViewModel.setSubSegments(subSegmentList);
          }

          @Override
          public void onSegmentsChanged(List<Store> segmentList) {
            doctorViewModel.setSegments(segmentList);
          }
        };
    subSegmentFragment.setListener(selectionListener);
    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.replace(R.id.segment_sub_segment_fragment_container, subSegmentFragment);
    ft.commit();
  }

  private void onDesignationClick(View view) {
    showDesignationDialog();
  }

  /**
   * Displays speciality chips under speciality picker button
   */
  private void showSpecialityChips(List<RecordRef> selectedList) {
    showChips(selectedList, binding.layoutSpeciality.container);
  }

  /**
   * The cast requires the host activity to be a HomeActivity. Edit mode shows the edit title, and
   * any other mode shows the create title.
   */
  private void updateToolbarTitle() {
    if (doctorViewModel.getSelectedIndex() == 1) {
      ((HomeActivity) requireActivity()).setTitleRes(R.string.navigation_doctor_edit);
    } else {
      ((HomeActivity) requireActivity()).setTitleRes(R.string.navigation_doctor_create);
    }
  }

  /**
   * Runs after readArguments, so the title and both child fragments see the chosen mode and the
   * current view model lists.
   */
  private void setupFragments() {
    updateToolbarTitle();
    showSubSegmentFragment();
    showMarketFragment();
  }

  /**
   * Create path of submitForm. The server reply comes back to onResult under CreateDoctor.eventId.
   */
  private void saveDoctor() {
    DoctorDTO dto = buildDoctorDto();
    CreateDoctor createDoctor = new CreateDoctor(context, this);
    createDoctor.createDoctor(dto);
  }

  @Override
  public void onResult(Result result) {
    if (result == null) {
      return;
    }
    if (CommonUtils.isEqual(result.getCode(), CreateDoctor.eventId)
        || CommonUtils.isEqual(result.getCode(), UpdateDoctor.eventId)) {
      try {
        if (result.getValue() instanceof EmptyResult) {
          // An EmptyResult counts as failure. Throwing jumps to the catch, so the shared doctor
          // and submitted flag stay untouched.
          throw new Exception();
        }
        // doctorId stays null when the value is not a Long, and that null is still published and
        // passed to loadDoctor.
        Long doctorId = null;
        if (result.getValue() instanceof Long) {
          doctorId = (Long) result.getValue();
        }

        // The new id is published to the shared view model through setRegionId on a new Outlet.
        Outlet doctor = new Outlet();
        doctor.setRegionId(doctorId);
        sharedViewModel.setSelectedDoctor(doctor);
        // The form is marked as submitted before the refetch, so the GetDoctor branch shows a
        // dialog.
        DoctorManageFragment.this.doctorViewModel.setSubmitted(true);
        loadDoctor(doctorId);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.isEqual(result.getCode(), GetDoctor.eventId)) {
      try {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        // Any value other than a DoctorDTO counts as a failed fetch.
        if (!(result.getValue() instanceof DoctorDTO)) {
          throw new Exception();
        }
        DoctorDTO doctor = (DoctorDTO) result.getValue();
        DoctorRepository repository =
            DoctorRepository.getInstance(
                ((DalveNoApplication) requireActivity().getApplication())
                    .getDatabase());
        // The fetched doctor is saved locally through the repository built on the application's
        // database.
        repository.updateDoctor(doctor);
        // The success dialog needs the submitted flag set by a create or update. A fetch without
        // that flag stores the doctor silently.
        if (doctorViewModel.isSubmitted()) {
          DialogUtils.showDialog(
              context,
              binding.getRoot(),
              R.string.dialog_title_success,
              R.string.doctor_submit_successful);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        // A failed fetch after a submit still reports success, using the sync-problem text,
        // because the create or update call already returned.
        if (doctorViewModel.isSubmitted()) {
          DialogUtils.showDialog(
              context,
              binding.getRoot(),
              R.string.dialog_title_success,
              R.string.doctor_submit_successful_sync_problem);
        }
      }
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Runs after onCreateView, so binding already exists. The view models come first because every
    // later step reads them. readArguments then sets the mode and id, which setupLocation, the
    // toolbar title and loadDoctorIfEditing rely on.
    super.onActivityCreated(savedInstanceState);
    doctorViewModel = new ViewModelProvider(this).get(DoctorEditViewModel.class);
    binding.setViewModel(doctorViewModel);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedDoctorViewModel.class);
    readArguments();
    setupLocation();
    bindClickListeners();
    setupFragments();
    observeViewModel();
    loadDoctorIfEditing();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Camera and gallery results go to the current picker only on RESULT_OK. A gallery result also
    // needs the returned intent.
    if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
      if (resultCode == Activity.RESULT_OK && imagePicker != null) {
        imagePicker.onCameraResult();
      }
    } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
      if (resultCode == Activity.RESULT_OK && imagePicker != null && intent != null) {
        imagePicker.onGalleryResult(intent);
      }
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Kept for the helpers and dialogs. onAttach runs before onCreate, so the context is set when
    // the GUID is made.
    this.context = context;
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
    // Updates start only when fine or coarse location permission is already granted. Without
    // either, no updates are requested and the coordinates stay as the view model holds them.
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
              int selectedIndex = DoctorManageFragment.this.doctorViewModel.getSelectedIndex();
              // Fixes are ignored outside create mode.
              if (selectedIndex != 0) {
                return;
              }
              List<Location> locations = locationResult.getLocations();
              for (Location loc : locations) {
                if (loc != null) {
                  double latitude = loc.getLatitude();
                  double longitude = loc.getLongitude();
                  // A fix with either coordinate exactly 0.0 is ignored. When a batch holds
                  // several fixes, the last valid one wins.
                  if (CommonUtils.isNotEqual(latitude, 0.0)
                      && CommonUtils.isNotEqual(longitude, 0.0)) {
                    DoctorManageFragment.this.doctorViewModel.setLatitude(latitude);
                    DoctorManageFragment.this.doctorViewModel.setLongitude(longitude);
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
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Made once per fragment instance and sent with every create or update from it.
    this.guid = CommonUtils.generateGuid(context);
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater,
            R.layout.doctor_manage_fragment,
            container,
            false);
    // Lets data-bound views follow LiveData for the lifetime of the view.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    // Stops location updates and disconnects the client. Both are skipped when the form never
    // tracked location, since the fields are then null.
    super.onDestroy();
    if (fusedLocationClient != null) {
      fusedLocationClient.removeLocationUpdates(locationCallback);
    }
    if (googleApiClient != null
        && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
      googleApiClient.disconnect();
    }
  }

  @Override
  public void onResume() {
    // Hides the activity's bottom navigation each time the form resumes.
    super.onResume();
    ((HomeActivity) requireActivity()).hideBottomNav();
  }
}
