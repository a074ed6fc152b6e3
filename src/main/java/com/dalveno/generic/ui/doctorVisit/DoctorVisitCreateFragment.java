package com.dalveno.generic.ui.doctorVisit;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.enums.PromotionType;
import com.dalveno.generic.database.entity.UserRoleEntity;
import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.database.entity.SalesTarget;
import com.dalveno.generic.database.entity.ProductItem;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.Invoice;
import com.dalveno.generic.database.entity.DetailedRecord;
import com.dalveno.generic.database.entity.OwnerReference;
import com.dalveno.generic.database.mapper.UserMapper;
import com.dalveno.generic.database.mapper.UserRoleMapper;
import com.dalveno.generic.database.cart.Measure;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitAccompanyWithDTO;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.DoctorVisitDetailDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitTypeDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.binding.DialogInputBinding;
import com.dalveno.generic.binding.DoctorVisitDetailBinding;
import com.dalveno.generic.repository.ActivityRepository;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.j.visit.DoctorVisitSavePresenter;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.common.SelectionDialogFragment;
import com.dalveno.generic.ui.brand.BrandDialogFragment;
import com.dalveno.generic.ui.product.ProductQuantityDialogFragment;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Form for recording a doctor visit. The "TYPE" argument picks the mode. Types 0 and 1 take a
 * doctor id. Types 0 to 2 track the device location. Type 2 prefills from a visit plan. Type 3
 * reopens a draft written by saveVisit. A visit is either submitted through
 * DoctorVisitSavePresenter or kept as a local draft keyed by the view model's visit timestamp.
 */
public class DoctorVisitCreateFragment extends Fragment
        implements ResultListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onAttach, so it is already available to everything that runs from onActivityCreated
     * onward.
     */
    private Context context;
    private DoctorVisitDetailBinding binding;
    private DoctorVisitFormViewModel viewModel;

    // Location tracking
    private GoogleApiClient apiClient;
    /**
     * Built only for types 0 to 2. For other types it stays null, apiClient is never created, and
     * onConnected never runs.
     */
    private LocationRequest locationRequest;
    /**
     * Both are created in onConnected only when a location permission is granted, so onDestroyView
     * has to allow for them being null.
     */
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing bundle falls through as type 0 with doctor id 0.
        Bundle args = getArguments();
        int type = 0;
        long doctorId = 0;
        DoctorVisitPlanDTO plan = null;
        DetailedRecord entity = null;

        if (args != null) {
            type = args.getInt("TYPE", 0);

            // Types 0 and 1 read the id directly. Any type outside 0..3 keeps doctor id 0 and gets
            // no prefill.
            if (type == 0 || type == 1) {
                doctorId = args.getLong("DOCTOR_ID", 0);
            } else if (type == 2) {
                plan = (DoctorVisitPlanDTO) args.getSerializable("DOCTOR_VISIT_PLAN");
                if (plan != null) {
                    BaseEntityDTO doctor = plan.getDoctor();
                    // A plan without a doctor yields id 0 instead of failing.
                    doctorId = doctor != null ? doctor.getId() : 0;
                }
            } else if (type == 3) {
                // In a draft, parentId holds the doctor id, because saveVisit stores the doctor's
                // region id there.
                entity = (DetailedRecord) args.getSerializable("DOCTOR_VISIT");
                doctorId = entity != null ? entity.getParentId() : 0;
            }
        }

        // The factory needs the doctor id, so the argument parsing above has to finish first.
        // ViewModelProvider returns an existing instance for this fragment if there is one, and
        // then this factory is not used.
        DoctorVisitFormViewModel.DoctorVisitFormViewModelFactory factory =
                new DoctorVisitFormViewModel.DoctorVisitFormViewModelFactory(requireActivity().getApplication(), doctorId);
        viewModel = new ViewModelProvider(this, factory).get(DoctorVisitFormViewModel.class);
        // Has to run before startLocationUpdates and before any location callback, because both
        // read this position to decide whether to track location.
        viewModel.setSelectedPosition(type);

        // Only types 2 and 3 prefill. No location updates run for type 3, so its draft must already
        // hold latitude and longitude for validateVisitInput to pass.
        if (type == 2) {
            viewModel.populateFromPlan(plan);
        } else if (type == 3) {
            viewModel.populateFromEntity(entity);
        }

        // binding was created in onCreateView, which runs before onActivityCreated.
        binding.setDoctorVisit(viewModel);

        startLocationUpdates();
        bindClickListeners();
        // The observers use getViewLifecycleOwner(), which is valid here because the view already
        // exists.
        observeViewModel();
    }

    /**
     * Starts location updates via FusedLocationProviderClient.
     * Only active when the type is 0, 1 or 2.
     */
    private void startLocationUpdates() {
        // Type 3 skips tracking. The location callback repeats the same check.
        if (viewModel.getSelectedPosition() != 0
                && viewModel.getSelectedPosition() != 1
                && viewModel.getSelectedPosition() != 2) {
            return;
        }

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 10000 ms: about one fix every 10 seconds, and never more often.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);

        // Without a context no client is built, location stays unset, and validateVisitInput then
        // rejects the visit.
        if (context != null) {
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        if (apiClient != null) {
            // Updates are requested in onConnected once the connection is up.
            apiClient.connect();
        }
    }

    /**
     * Binds all click listeners for buttons and interactive elements.
     */
    private void bindClickListeners() {
        binding.headerInclude.imageView
                .setOnClickListener(this::onAccompanyClicked);
        binding.photoTwo
                .setOnClickListener(this::onProductBrandClicked);
        binding.photoOne
                .setOnClickListener(this::onGiftClicked);
        binding.photoThree
                .setOnClickListener(this::onSampleClicked);
        binding.saveButton
                .setOnClickListener(this::onSaveClicked);
        binding.cancelButton
                .setOnClickListener(this::onSubmitClicked);
        binding.addButton
                .setOnClickListener(this::onDiscardClicked);
    }

    /**
     * Subscribes to all LiveData in the ViewModel.
     * Each subscription triggers the corresponding UI update method.
     */
    private void observeViewModel() {
        // This pairing decides which view model stream drives which widget. For example,
        // getVisitTypes drives the visit type spinner and getAccompanyList drives the accompany
        // list. Go by this pairing when adding fields.
        observeVisitTypes(viewModel.getVisitTypes());
        observeShiftList(viewModel.getShifts());
        observeMarkets(viewModel.getMarkets());
        observeChambers(viewModel.getChambers());
        observeUserRoles(viewModel.getUserRoles());
        observeAccompanyUsers(viewModel.getRoleUsers());
        observeAccompanyList(viewModel.getAccompanyList());
        observeToggle(viewModel.isOtherAllowed());
        observeResetTrigger(viewModel.isEditable());
        observeBrandList(viewModel.getBrandList());
        observePromoBrands(viewModel.getSelectedBrands());
        observeProductList(viewModel.getProductList());
        observeGiftedList(viewModel.getGiftList());
        observeProductOptions(viewModel.getSampleProductList());
        observeSampleList(viewModel.getSampleList());
    }

    /**
     * Accompany button clicked — show accompany user-role dialog.
     *
     * @param view the clicked view
     */
    private void onAccompanyClicked(View view) {
        showAccompanyUserRoleDialog();
    }

    /**
     * Submit button clicked — validate and submit the visit.
     *
     * @param view the clicked view
     */
    private void onSubmitClicked(View view) {
        // Validation runs before any DTO is built, so buildAndSubmitVisit can rely on plan, visit
        // type, shift and market being set.
        if (validateVisitInput()) {
            buildAndSubmitVisit();
        }
    }

    /**
     * Builds the DoctorVisitDTO from ViewModel state and submits it.
     */
    private void buildAndSubmitVisit() {
        DoctorVisitDTO visitDTO = new DoctorVisitDTO();

        // Same value that saveVisit stores as serverName.
        visitDTO.setGuid(viewModel.getGuid());

        Outlet outlet = viewModel.getDoctor().getValue();
        if (outlet != null) {
            DoctorDTO doctorDTO = new DoctorDTO();
            // The doctor's region id is sent as the doctor id. validateVisitInput has already
            // rejected a null one.
            doctorDTO.setId(outlet.getRegionId());
            visitDTO.setDoctor(doctorDTO);
        }

        // Both dates are derived from the same visit date value.
        visitDTO.setScheduledOn(DateUtils.formatDate(viewModel.getVisitDate()));
        visitDTO.setVisitedAt(DateUtils.formatDateTime(viewModel.getVisitDate()));

        visitDTO.setLatitude(viewModel.getLatitude());
        visitDTO.setLongitude(viewModel.getLongitude());

        OwnerReference visitType = viewModel.getVisitType().getValue();
        // This is not set on the visit itself. The same DTO instance is attached to every detail
        // row below.
        DoctorVisitTypeDTO doctorVisitTypeDTO = null;
        if (visitType != null) {
            doctorVisitTypeDTO = new DoctorVisitTypeDTO();
            doctorVisitTypeDTO.setId(visitType.getParentId());
        }

        ProductItem shift = viewModel.getShift().getValue();
        if (shift != null) {
            DailyShiftDTO dailyShiftDTO = new DailyShiftDTO();
            dailyShiftDTO.setId(shift.getCategoryId());
            visitDTO.setShift(dailyShiftDTO);
        }

        Invoice market = viewModel.getMarket().getValue();
        if (market != null) {
            MarketDTO marketDTO = new MarketDTO();
            marketDTO.setId(market.getOrderId());
            visitDTO.setMarket(marketDTO);
        }

        ChamberEntity chamber = viewModel.getChamber().getValue();
        if (chamber != null) {
            ChamberDTO chamberDTO = new ChamberDTO();
            chamberDTO.setId(chamber.getId());
            visitDTO.setChamber(chamberDTO);
        }

        // The accompany selections live in the accompany list, and each becomes a user reference.
        // Null entries are dropped. A null or empty list leaves the accompany list unset.
        List<RecordRef> accompanyList = viewModel.getAccompanyList().getValue();
        if (CommonUtils.isNotEmpty(accompanyList)) {
            List<DoctorVisitAccompanyWithDTO> accompanyWithList = new ArrayList<>();
            for (RecordRef recordRef : accompanyList) {
                if (recordRef == null) continue;
                DoctorVisitAccompanyWithDTO accompanyWith = new DoctorVisitAccompanyWithDTO();
                UserDTO accompanyingUser = new UserDTO();
                accompanyingUser.setId(recordRef.getId());
                accompanyWith.setUser(accompanyingUser);
                accompanyWithList.add(accompanyWith);
            }
            visitDTO.setAccompanyWithList(accompanyWithList);
        }

        // Detail rows come first from gifts, then from samples, and from promo brands only as a
        // fallback. Example: 2 gifts, 1 sample and 3 brands give 3 rows and no brand rows. 0
        // gifts, 0 samples and 3 brands give 3 PROMO rows.
        List<DoctorVisitDetailDTO> detailList = new ArrayList<>();

        List<Measure> giftList = viewModel.getGiftList().getValue();
        if (CommonUtils.isNotEmpty(giftList)) {
            for (Measure gift : giftList) {
                if (gift == null) continue;
                DoctorVisitDetailDTO detailDTO = new DoctorVisitDetailDTO();
                detailDTO.setPromotionType(PromotionType.GIFT.getName());

                SalesTarget product = gift.getOwner();
                if (product != null) {
                    ProductDTO productDTO = new ProductDTO();
                    productDTO.setId(product.getRegionId());
                    detailDTO.setProduct(productDTO);
                }
                // The quantity is the Measure's ratio, which the quantity views in
                // createQuantityView keep within 1..100000 when edited.
                detailDTO.setQuantity(gift.getRatio());
                detailDTO.setDoctorVisitType(doctorVisitTypeDTO);

                detailList.add(detailDTO);
            }
        }

        List<Measure> sampleList = viewModel.getSampleList().getValue();
        if (CommonUtils.isNotEmpty(sampleList)) {
            for (Measure sample : sampleList) {
                if (sample == null) continue;
                DoctorVisitDetailDTO detailDTO = new DoctorVisitDetailDTO();
                detailDTO.setPromotionType(PromotionType.SAMPLE.getName());

                SalesTarget product = sample.getOwner();
                if (product != null) {
                    ProductDTO productDTO = new ProductDTO();
                    productDTO.setId(product.getRegionId());
                    detailDTO.setProduct(productDTO);
                }
                detailDTO.setQuantity(sample.getRatio());
                detailDTO.setDoctorVisitType(doctorVisitTypeDTO);

                detailList.add(detailDTO);
            }
        }

        // Brands are sent only when no gift or sample row was produced. Otherwise the selected
        // brands are not submitted at all.
        if (CommonUtils.isEmpty(detailList)) {
            List<ProductBrandEntity> selectedBrands = viewModel.getSelectedBrands().getValue();
            if (CommonUtils.isNotEmpty(selectedBrands)) {
                for (ProductBrandEntity brand : selectedBrands) {
                    if (brand == null) continue;
                    DoctorVisitDetailDTO detailDTO = new DoctorVisitDetailDTO();
                    detailDTO.setPromotionType(PromotionType.PROMO.getName());

                    ProductBrandDTO brandDTO = new ProductBrandDTO();
                    brandDTO.setId(brand.getId());
                    detailDTO.setBrand(brandDTO);
                    detailDTO.setDoctorVisitType(doctorVisitTypeDTO);

                    detailList.add(detailDTO);
                }
            }
        }

        // Always set, possibly to an empty list.
        visitDTO.setDetailList(detailList);

        String remark = viewModel.getRemark().get();
        // The submitted remark goes through cleanString. The draft in saveVisit keeps the raw
        // text.
        visitDTO.setRemarks(CommonUtils.emptyToNull(remark));

        // This fragment is the listener, so the outcome arrives in onResult.
        new DoctorVisitSavePresenter(context, this).save(visitDTO);
    }

    /**
     * Shows the "accompany with" dialog so the user can select accompany persons.
     *
     * @param userList the list of users available for selection
     */
    private void showAccompanyWithDialog(List<UserEntity> userList) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        SelectionDialogFragment dialogFragment =
                SelectionDialogFragment.newInstance(
                        UserMapper.toUserOptions(userList), viewModel.getAccompanyList().getValue());
        String tag = "accompany_with";
        dialogFragment.show(fragmentTransaction, tag);

        // The listener is attached after show(). Selection callbacks come later, from user action.
        dialogFragment.setListener((values, position) ->
                onAccompanyWithSelected(values, position));
    }

    /**
     * Product brand photo clicked — show product brand selection dialog.
     *
     * @param view the clicked view
     */
    private void onProductBrandClicked(View view) {
        showProductBrandDialog();
    }

    /**
     * Shows the accompany user-role multi-select dialog.
     */
    private void showAccompanyUserRoleDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // This is a multi-select dialog, but onUserRoleSelected uses only the first selected
        // value.
        SelectionDialogFragment dialogFragment =
                SelectionDialogFragment.newInstanceMulti(
                        UserRoleMapper.toPairList(viewModel.getUserRoles().getValue()),
                        null,
                        true);
        String tag = "accompany_with_user_role";
        dialogFragment.show(fragmentTransaction, tag);

        dialogFragment.setListener((values, position) ->
                onUserRoleSelected(values, position));
    }

    /**
     * Product gift photo clicked — show gifted product selection dialog.
     *
     * @param view the clicked view
     */
    private void onGiftClicked(View view) {
        showGiftedProductDialog();
    }

    /**
     * Shows the gifted product quantity dialog after validating product brand.
     */
    private void showGiftedProductDialog() {
        // When all products are allowed, the gift and sample dialogs stay blocked until a brand is
        // picked (see validateProductBrand).
        if (!validateProductBrand()) return;

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        ProductQuantityDialogFragment dialogFragment =
                ProductQuantityDialogFragment.newInstance(
                        viewModel.getProductList().getValue(),
                        viewModel.getGiftList().getValue());
        String tag = "gifted_product";
        dialogFragment.show(fragmentTransaction, tag);

        dialogFragment.setListener(new ProductQuantityDialogFragment.QuantityDialogListener() {
            @Override
            public void onQuantitySelected(List<Measure> measures, int position) {
                // Replaces the whole gift list with the dialog's result. The gift observer then
                // rebuilds the gift views.
                viewModel.setGiftList(measures);
            }
        });
    }

    /**
     * Product brand clicked — show brand select dialog.
     */
    private void showProductBrandDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        BrandDialogFragment dialogFragment =
                BrandDialogFragment.newInstance(
                        viewModel.getBrandList().getValue(),
                        viewModel.getSelectedBrands().getValue());

        String tag = "product_brand";
        dialogFragment.show(fragmentTransaction, tag);

        dialogFragment.setSelectListener(new BrandDialogFragment.OnBrandSelectedListener() {
            @Override
            public void onSelected(List<ProductBrandEntity> brands, int position) {
                viewModel.setSelectedBrands(brands);
            }
        });
    }

    /**
     * Product sample clicked — show sample product selection dialog.
     *
     * @param view the clicked view
     */
    private void onSampleClicked(View view) {
        showSampleProductDialog();
    }

    /**
     * Shows the sample product quantity dialog after validating product brand.
     */
    private void showSampleProductDialog() {
        if (!validateProductBrand()) return;

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        ProductQuantityDialogFragment dialogFragment =
                ProductQuantityDialogFragment.newInstance(
                        viewModel.getSampleProductList().getValue(),
                        viewModel.getSampleList().getValue());
        String tag = "sample_product";
        dialogFragment.show(fragmentTransaction, tag);

        dialogFragment.setListener(new ProductQuantityDialogFragment.QuantityDialogListener() {
            @Override
            public void onQuantitySelected(List<Measure> measures, int position) {
                // Replaces the whole sample list. The sample observer then rebuilds the sample
                // views.
                viewModel.setSampleList(measures);
            }
        });
    }

    /**
     * Save button clicked — persist visit as a local draft without server submission.
     *
     * @param view the clicked view
     */
    private void onSaveClicked(View view) {
        saveVisit();
    }

    /**
     * Saves the current visit entry as a local draft in the repository.
     * Builds a DetailedRecord from ViewModel state and persists it.
     */
    private void saveVisit() {
        // Uses the same checks as submission, so a saved draft always has a complete header.
        if (!validateVisitInput()) return;

        // Draft field mapping:
        DetailedRecord record = new DetailedRecord();

        // The visit timestamp is the draft key. deleteDraft removes by the same value.
        record.setServerId(viewModel.getVisitTimestamp());
        record.setServerName(viewModel.getGuid());

        Outlet outlet = viewModel.getDoctor().getValue();
        if (outlet != null) {
            record.setParentId(outlet.getRegionId());
            record.setCode(outlet.getName());
        }

        record.setCreatedAt(viewModel.getVisitDate());

        if (viewModel.getVisitType().getValue() != null) {
            record.setFromId(viewModel.getVisitType().getValue().getParentId());
        }

        if (viewModel.getShift().getValue() != null) {
            record.setToId(viewModel.getShift().getValue().getCategoryId());
        }

        if (viewModel.getMarket().getValue() != null) {
            record.setOwnerId(viewModel.getMarket().getValue().getOrderId());
        }

        if (viewModel.getChamber().getValue() != null) {
            record.setProductId(viewModel.getChamber().getValue().getId());
        }

        // Gson writes a null list as the string "null".
        Gson gson = new Gson();

        record.setTitle(gson.toJson(viewModel.getAccompanyList().getValue()));
        record.setDescription(gson.toJson(viewModel.getSelectedBrands().getValue()));
        record.setStatus(gson.toJson(viewModel.getGiftList().getValue()));
        record.setNote(gson.toJson(viewModel.getSampleList().getValue()));

        record.setReference(viewModel.getRemark().get());
        record.setAmount(viewModel.getLatitude());
        record.setDiscount(viewModel.getLongitude());

        ActivityRepository repository =
                ActivityRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase());
        repository.updateDoctorVisit(record);

        DialogUtils.showDialog(
                context,
                binding.getRoot(),
                R.string.dialog_title_success,
                R.string.save_successful);
    }

    /**
     * Discard button clicked — delete any saved draft and show confirmation.
     *
     * @param view the clicked view
     */
    private void onDiscardClicked(View view) {
        discardVisit();
    }

    /**
     * Discards the current visit entry by removing any saved draft.
     */
    private void discardVisit() {
        // Deletes by visit timestamp whether or not a draft was ever saved.
        deleteDraft();
        DialogUtils.showDialog(
                context,
                binding.getRoot(),
                R.string.dialog_title_success,
                R.string.discard_successful);
    }

    /**
     * Deletes the saved draft (DetailedRecord) for the current visit timestamp.
     */
    private void deleteDraft() {
        ActivityRepository repository =
                ActivityRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase());
        repository.deleteDoctorVisit(viewModel.getVisitTimestamp());
    }

    /**
     * Handles the result of the visit submission.
     */
    @Override
    public void onResult(Result result) {
        // Results with any other request code are ignored.
        if (result == null) return;
        if (CommonUtils.isEqual(result.getCode(), DoctorVisitSavePresenter.requestCode)) {
            try {
                // An EmptyResult counts as failure. The throw skips deleteDraft and the success
                // dialog, so the draft survives for another attempt. Any other exception in this
                // block is also only logged.
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                // The draft is removed only after a successful submit.
                deleteDraft();
                // The result may arrive after the fragment has detached, so this checks the live
                // context instead of the cached field.
                if (getContext() != null) {
                    DialogUtils.showDialog(
                            getContext(),
                            binding.getRoot(),
                            R.string.dialog_title_success,
                            R.string.doctor_visit_submit_successful);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.doctor_visit_create_fragment, container, false);
        // Needed so that LiveData used in the layout bindings updates the views.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both location objects exist only if onConnected ran with a permission granted. Released
        // with the view, since onActivityCreated makes new ones when the view is made again.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    /**
     * The host must be HomeActivity. Any other host throws ClassCastException here.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).onFragmentResumed();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either permission is enough. If neither is granted, no updates are requested and no
        // prompt is shown here, so the location check in validateVisitInput keeps failing.
        int fineLocationPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fineLocationPermission == PackageManager.PERMISSION_GRANTED
                || coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
            locationClient = LocationServices.getFusedLocationProviderClient(context);

            locationCallback =
                    new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            if (locationResult == null) return;
                            // Re-checked on every batch, so results are dropped whenever the mode
                            // is not 0, 1 or 2.
                            if (viewModel.getSelectedPosition() != 0
                                    && viewModel.getSelectedPosition() != 1
                                    && viewModel.getSelectedPosition() != 2) {
                                return;
                            }

                            // Each valid fix in the batch overwrites the previous one, so the last
                            // one wins.
                            for (Location location : locationResult.getLocations()) {
                                if (location != null) {
                                    double latitude = location.getLatitude();
                                    double longitude = location.getLongitude();
                                    // A fix with either coordinate exactly 0.0 is treated as no
                                    // fix. This matches validateVisitInput, which rejects 0.0.
                                    if (CommonUtils.isNotEqual(latitude, 0.0)
                                            && CommonUtils.isNotEqual(longitude, 0.0)) {
                                        viewModel.setLatitude(latitude);
                                        viewModel.setLongitude(longitude);
                                    }
                                }
                            }
                        }
                    };
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    /**
     * Suspension and failure are ignored. Location then simply stays unset.
     */
    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {}

    /**
     * Observes the visit type list from the DoctorVisitFormViewModel.
     */
    private void observeVisitTypes(LiveData<List<OwnerReference>> data) {
        data.observe(getViewLifecycleOwner(), this::setupVisitTypeSpinner);
    }

    /**
     * Sets the visit type spinner adapter and selection.
     *
     * @param list the list of visit types
     */
    private void setupVisitTypeSpinner(List<OwnerReference> list) {
        // A null list becomes an empty one, which then holds only the placeholder.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Puts the "select" placeholder at index 0. add(0, null) changes the delivered list
        // itself, so the check stops a second placeholder when the same list instance is delivered
        // again.
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        // idList and displayList stay index-aligned with list, so a spinner position maps straight
        // back to an entry.
        List<Long> idList = new ArrayList<>();
        List<String> displayList = new ArrayList<>();
        for (OwnerReference v : list) {
            String t;
            if (v == null) {
                idList.add(null);
                t = getResources().getString(R.string.doctor_visit_type_select);
            } else {
                idList.add(v.getParentId());
                t = DialogUtils.getDisplayText(context, v.getName());
            }
            displayList.add(t);
        }
        final ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, displayList);
        binding.spinnerFour.setAdapter(itemsAdapter);
        int position = 0;
        if (viewModel.getVisitType().getValue() != null) {
            position = DialogUtils.indexOf(idList, viewModel.getVisitType().getValue().getParentId());
        }
        // With exactly one real option plus the placeholder (size 2), that option is selected
        // automatically, overriding any stored choice. Example: [null, A] selects position 1.
        if (list.size() == 2) position = 1;
        binding.spinnerFour.setSelection(position);
        final List<OwnerReference> typeList = list;
        binding.spinnerFour.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                        // Position 0 stores null, which validateVisitInput rejects as no visit
                        // type chosen.
                        viewModel.setVisitType(typeList.get(pos));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {}
                });
    }

    /**
     * Observes the shift list from the DoctorVisitFormViewModel.
     */
    private void observeShiftList(LiveData<List<ProductItem>> data) {
        data.observe(getViewLifecycleOwner(), this::renderShiftList);
    }

    /**
     * Renders the daily shift spinner.
     *
     * @param list the list of shifts
     */
    private void renderShiftList(List<ProductItem> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Same placeholder scheme as the visit type spinner.
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        List<Long> idList = new ArrayList<>();
        List<String> displayList = new ArrayList<>();
        for (ProductItem v : list) {
            String t;
            if (v == null) {
                idList.add(null);
                t = getResources().getString(R.string.doctor_visit_shift_select);
            } else {
                idList.add(v.getCategoryId());
                t = DialogUtils.getDisplayText(context, v.getDescription());
            }
            displayList.add(t);
        }
        final ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, displayList);
        binding.spinnerThree.setAdapter(itemsAdapter);
        int position = 0;
        if (viewModel.getShift().getValue() != null) {
            position = DialogUtils.indexOf(idList, viewModel.getShift().getValue().getCategoryId());
        }
        // A single real shift is selected automatically.
        if (list.size() == 2) position = 1;
        binding.spinnerThree.setSelection(position);
        final List<ProductItem> shiftList = list;
        binding.spinnerThree.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                        // The placeholder stores null, which fails the shift check.
                        viewModel.setShift(shiftList.get(pos));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {}
                });
    }

    /**
     * Observes the market list from the DoctorVisitFormViewModel.
     */
    private void observeMarkets(LiveData<List<Invoice>> data) {
        data.observe(getViewLifecycleOwner(), this::setupMarketSpinner);
    }

    /**
     * Sets the market spinner adapter and selection.
     *
     * @param list the list of markets
     */
    private void setupMarketSpinner(List<Invoice> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Same placeholder scheme as the visit type spinner.
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        List<Long> idList = new ArrayList<>();
        List<String> displayList = new ArrayList<>();
        for (Invoice v : list) {
            String t;
            if (v == null) {
                idList.add(null);
                t = getResources().getString(R.string.doctor_visit_market_select);
            } else {
                idList.add(v.getOrderId());
                t = DialogUtils.getDisplayText(context, v.getCurrency());
            }
            displayList.add(t);
        }
        final ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, displayList);
        binding.spinnerTwo.setAdapter(itemsAdapter);
        int position = 0;
        if (viewModel.getMarket().getValue() != null) {
            position = DialogUtils.indexOf(idList, viewModel.getMarket().getValue().getOrderId());
        }
        // A single real market is selected automatically.
        if (list.size() == 2) position = 1;
        binding.spinnerTwo.setSelection(position);
        final List<Invoice> marketList = list;
        binding.spinnerTwo.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                        // The placeholder stores null, which fails the market check.
                        viewModel.setMarket(marketList.get(pos));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {}
                });
    }

    /**
     * Observes the chamber list from the DoctorVisitFormViewModel.
     */
    private void observeChambers(LiveData<List<ChamberEntity>> data) {
        data.observe(getViewLifecycleOwner(), this::setupChamberSpinner);
    }

    /**
     * Sets the chamber spinner adapter and selection.
     *
     * @param list the list of chamber entities
     */
    private void setupChamberSpinner(List<ChamberEntity> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Same placeholder scheme. The chamber is optional at submission, so null here simply
        // leaves it unset.
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        List<Long> idList = new ArrayList<>();
        List<String> displayList = new ArrayList<>();
        for (ChamberEntity chamber : list) {
            String text;
            if (chamber == null) {
                idList.add(null);
                text = getResources().getString(R.string.doctor_visit_chamber_select);
            } else {
                idList.add(chamber.getId());
                text = DialogUtils.getDisplayText(context, chamber.getName());
            }
            displayList.add(text);
        }
        final ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, displayList);
        binding.spinnerOne.setAdapter(itemsAdapter);
        int position = 0;
        if (viewModel.getChamber().getValue() != null) {
            position = DialogUtils.indexOf(idList, viewModel.getChamber().getValue().getId());
        }
        // A single real chamber is selected automatically.
        if (list.size() == 2) position = 1;
        binding.spinnerOne.setSelection(position);
        final List<ChamberEntity> chamberList = list;
        binding.spinnerOne.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                        viewModel.setChamber(chamberList.get(pos));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {}
                });
    }

    /**
     * Observes the accompany users list and shows the "accompany with" dialog.
     */
    private void observeAccompanyUsers(LiveData<List<UserEntity>> data) {
        // Every emission opens the accompany dialog, so it appears whenever the view model pushes
        // a new user list.
        data.observe(getViewLifecycleOwner(), this::showAccompanyWithDialog);
    }

    /**
     * Observes the product list.
     */
    private void observeProductList(LiveData<List<SalesTarget>> data) {
        // An observer that does nothing still keeps this LiveData active. The dialogs and the
        // validation read these values through getValue().
        data.observe(getViewLifecycleOwner(), list -> {});
    }

    /**
     * Callback when accompany persons are selected from the "accompany with" dialog.
     *
     * @param list     the selected values
     * @param position the position index
     */
    private void onAccompanyWithSelected(List list, int position) {
        viewModel.setAccompanyList(list);
    }

    /**
     * Observes the accompany user-role list.
     */
    private void observeUserRoles(LiveData<List<UserRoleEntity>> data) {
        data.observe(getViewLifecycleOwner(), list -> {});
    }

    /**
     * Handles user-role selection from the multi-select dialog.
     *
     * @param values   the selected values
     * @param position the position index
     */
    private void onUserRoleSelected(List values, int position) {
        if (CommonUtils.isNotEmpty(values)) {
            // The cast assumes the dialog returns RecordRef items. A null entry or a null id
            // changes nothing.
            RecordRef selected = (RecordRef) values.get(0);
            if (selected != null && selected.getId() != null) {
                viewModel.loadRoleUsers(selected.getId());
            }
        }
    }

    /**
     * Observes the accompany selection and renders each person as a dynamic text view.
     */
    private void observeAccompanyList(LiveData<List<RecordRef>> data) {
        data.observe(getViewLifecycleOwner(), this::renderAccompanyList);
    }

    /**
     * Observes the brand list from the ViewModel.
     */
    private void observeBrandList(LiveData<List<ProductBrandEntity>> data) {
        data.observe(getViewLifecycleOwner(), list -> {});
    }

    /**
     * Observes the selected brands.
     */
    private void observePromoBrands(LiveData<List<ProductBrandEntity>> data) {
        data.observe(getViewLifecycleOwner(), this::onBrandsChanged);
    }

    /**
     * Handles changes to the selected promo brands—renders text and refreshes sample products.
     *
     * @param selectedBrands the brands selected by the user
     */
    private void onBrandsChanged(List<ProductBrandEntity> selectedBrands) {
        renderBrandList(selectedBrands);
        // Order matters: the views are rebuilt first, then dependents are refreshed, then samples
        // are loaded for the new brands.
        viewModel.loadProductsByPriceList();
        viewModel.loadSampleProductsByBrand();
    }

    /**
     * Observes the sample product list LiveData from ViewModel.
     */
    private void observeProductOptions(LiveData<List<SalesTarget>> data) {
        data.observe(getViewLifecycleOwner(), items -> {});
    }

    /**
     * Observes the gifted list and renders each item with quantity text.
     *
     * @param data the LiveData of gifted list
     */
    private void observeGiftedList(LiveData<List<Measure>> data) {
        data.observe(getViewLifecycleOwner(), this::renderGiftedList);
    }

    /**
     * Observes the toggle LiveData from ViewModel.
     */
    private void observeToggle(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), allowed -> {});
    }

    /**
     * Observes the reset trigger LiveData and reloads brand data.
     *
     * @param data the LiveData of the editable state
     */
    private void observeResetTrigger(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::resetSelection);
    }

    /**
     * Observes the selected sample item and renders the dynamic quantity input views.
     *
     * @param data the LiveData of sample selected list
     */
    private void observeSampleList(LiveData<List<Measure>> data) {
        data.observe(getViewLifecycleOwner(), this::renderSampleList);
    }

    /**
     * Reloads brand data.
     *
     * @param selected the new value of the trigger
     */
    private void resetSelection(Boolean selected) {
        // Runs on every emission, whatever the Boolean value.
        viewModel.loadBrands();
        viewModel.loadSelectedBrands();
    }

    /**
     * Validates that a product brand is selected when required.
     *
     * @return true if valid
     */
    private boolean validateProductBrand() {
        // A brand becomes mandatory only when isAllowAllProducts is true.
        if (CommonUtils.isTrue(viewModel.isAllowAllProducts())
                && CommonUtils.isEmpty(viewModel.getSelectedBrands().getValue())) {
            DialogUtils.showWarning(
                    context, R.string.product_brand_select_warning);
            return false;
        }
        return true;
    }

    /**
     * Validates all required fields before visit submission.
     *
     * @return true if input is valid
     */
    private boolean validateVisitInput() {
        // The checks run in a fixed order and stop at the first failure, so only one warning shows
        // at a time. A coordinate of exactly 0.0 counts as no location.
        if (viewModel.getLatitude() == null
                || viewModel.getLongitude() == null
                || CommonUtils.isEqual(viewModel.getLatitude(), 0.0)
                || CommonUtils.isEqual(viewModel.getLongitude(), 0.0)) {
            DialogUtils.showWarning(
                    context, R.string.doctor_visit_location_validation);
            return false;
        }
        Outlet outlet = viewModel.getDoctor().getValue();
        if (outlet == null || outlet.getRegionId() == null) {
            DialogUtils.showWarning(context, R.string.doctor_select_warning);
            return false;
        }
        OwnerReference visitType = viewModel.getVisitType().getValue();
        if (visitType == null || visitType.getParentId() == null) {
            DialogUtils.showWarning(context, R.string.visit_type_select_warning);
            return false;
        }
        ProductItem shift = viewModel.getShift().getValue();
        if (shift == null || shift.getCategoryId() == null) {
            DialogUtils.showWarning(context, R.string.shift_select_warning);
            return false;
        }
        Invoice market = viewModel.getMarket().getValue();
        if (market == null || market.getOrderId() == null) {
            DialogUtils.showWarning(context, R.string.market_select_warning);
            return false;
        }
        if (CommonUtils.isTrue(viewModel.isOtherAllowed().getValue())) {
            // anySelected ends true when at least one of brands, gifts or samples is non-empty.
            // With isOtherAllowed true, the visit needs at least one of them.
            boolean anySelected = CommonUtils.isNotEmpty(viewModel.getSelectedBrands().getValue());
            anySelected = anySelected || CommonUtils.isNotEmpty(viewModel.getGiftList().getValue());
            anySelected = anySelected || CommonUtils.isNotEmpty(viewModel.getSampleList().getValue());
            if (!anySelected) {
                DialogUtils.showWarning(
                        context,
                        R.string.doctor_visit_product_select_warning);
                return false;
            }
        }
        return true;
    }

    /**
     * Renders the list of product brands as text views in the container layout.
     *
     * @param brandList the list of brand entities to display
     */
    private void renderBrandList(List<ProductBrandEntity> brandList) {
        // The views are rebuilt from scratch on every change.
        binding.layoutTwo.removeAllViews();
        if (CommonUtils.isNotEmpty(brandList)) {
            int counter = 0;
            for (ProductBrandEntity brand : brandList) {
                // The position advances before the null skip, so it stays the index in brandList,
                // which is what removeBrandItem removes by.
                int position = counter++;
                if (brand == null) continue;
                TextView textView = new TextView(context);
                textView.setText(DialogUtils.getDisplayText(context, brand.getName()));
                binding.layoutTwo.addView(textView);
                textView.setOnLongClickListener(
                        view -> onBrandLongClick(brand, brandList, position, view));
            }
        }
    }

    /**
     * Removes a brand item from the promo brand list after confirmation.
     */
    private void removeBrandItem(List<?> list, int position, DialogInterface dialog, int which) {
        // Removes from the list instance that was rendered and hands that same instance back, so
        // position must be an index into it.
        list.remove(position);
        viewModel.setSelectedBrands((List<ProductBrandEntity>) list);
    }

    /**
     * Handles long-click on a brand text view to show a deletion dialog.
     */
    private boolean onBrandLongClick(ProductBrandEntity brand, List<ProductBrandEntity> list, int position, View view) {
        try {
            DialogUtils.showRemoveConfirmation(
                    context, brand.getName(), (dialog, which) -> removeBrandItem(list, position, dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Renders the list of sample items as dynamic quantity views.
     *
     * @param sampleList the list of measure items to display
     */
    private void renderSampleList(List<Measure> sampleList) {
        binding.layoutThree.removeAllViews();
        if (CommonUtils.isNotEmpty(sampleList)) {
            int counter = 0;
            for (Measure measure : sampleList) {
                // The position advances even when a null measure gets no view, so it stays the
                // index in sampleList.
                int position = counter++;
                View view = createQuantityView(measure);
                if (view != null) {
                    binding.layoutThree.addView(view);
                    view.setOnLongClickListener(
                            v -> onSampleLongClick(measure, sampleList, position, v));
                }
            }
        }
    }

    /**
     * Removes a sample item from the list after confirmation.
     */
    private void removeSampleItem(List<?> list, int position, DialogInterface dialog, int which) {
        // Removes by index from the rendered list and pushes the same instance back, which
        // triggers a re-render.
        list.remove(position);
        viewModel.setSampleList((List<Measure>) list);
    }

    /**
     * Handles long-click on a sample view to show a deletion dialog.
     */
    private boolean onSampleLongClick(Measure measure, List<Measure> list, int position, View view) {
        try {
            // The product code is shown as the name and may be null.
            String name = null;
            if (measure != null) {
                SalesTarget ownerProduct = measure.getOwner();
                if (ownerProduct != null) name = ownerProduct.getCode();
            }
            DialogUtils.showRemoveConfirmation(
                    context, name, (dialog, which) -> removeSampleItem(list, position, dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Renders the list of gifted items as dynamic quantity views.
     *
     * @param giftList the list of measure items to display
     */
    private void renderGiftedList(List<Measure> giftList) {
        binding.layoutOne.removeAllViews();
        if (CommonUtils.isNotEmpty(giftList)) {
            int counter = 0;
            for (Measure measure : giftList) {
                // The position stays the index in giftList, as removeGiftItem needs.
                int position = counter++;
                View view = createQuantityView(measure);
                if (view != null) {
                    binding.layoutOne.addView(view);
                    view.setOnLongClickListener(
                            v -> onGiftLongClick(measure, giftList, position, v));
                }
            }
        }
    }

    /**
     * Removes a gift item from the list after confirmation.
     */
    private void removeGiftItem(List<?> list, int position, DialogInterface dialog, int which) {
        list.remove(position);
        viewModel.setGiftList((List<Measure>) list);
    }

    /**
     * Handles long-click on a gift view to show a deletion dialog.
     */
    private boolean onGiftLongClick(Measure measure, List<Measure> list, int position, View view) {
        try {
            String name = null;
            if (measure != null) {
                SalesTarget ownerProduct = measure.getOwner();
                if (ownerProduct != null) name = ownerProduct.getCode();
            }
            DialogUtils.showRemoveConfirmation(
                    context, name, (dialog, which) -> removeGiftItem(list, position, dialog, which));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Renders the accompany selection as dynamic text views in the container.
     *
     * @param selectedPersons the list of selected accompany persons
     */
    private void renderAccompanyList(List<RecordRef> selectedPersons) {
        binding.headerInclude.container.removeAllViews();
        if (CommonUtils.isNotEmpty(selectedPersons)) {
            int counter = 0;
            for (RecordRef recordRef : selectedPersons) {
                if (recordRef == null) continue;
                // The position only counts non-null entries
                int position = counter++;
                TextView textView = new TextView(context);
                textView.setText(DialogUtils.getDisplayText(context, recordRef.getCode()));
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = context.getResources().getDimensionPixelSize(R.dimen.element_margin);
                params.setMargins(margin, margin, margin, margin);
                textView.setLayoutParams(params);
                binding.headerInclude.container.addView(textView);
                // The position passed on counts only non-null entries and goes to removeAccompany.
                textView.setOnLongClickListener(
                        view -> onAccompanyLongClick(recordRef, position, view));
            }
        }
    }

    /**
     * Handles long-click on an accompany text view to show a removal dialog.
     */
    private boolean onAccompanyLongClick(RecordRef recordRef, int position, View view) {
        DialogUtils.showRemoveConfirmation(
                context,
                recordRef.getCode(),
                (dialog, which) -> onConfirmRemoveAccompany(position, dialog, which));
        return true;
    }

    /**
     * Removes an accompany person from the accompany list after confirmation.
     */
    private void onConfirmRemoveAccompany(int position, DialogInterface dialog, int which) {
        viewModel.removeAccompany(position);
    }

    /**
     * Creates a quantity selection view with increment, decrement, and text input controls.
     * Returns null if measure is null.
     *
     * @param measure the measure item with current quantity
     * @return inflated view with quantity controls, or null
     */
    private View createQuantityView(Measure measure) {
        // Edits change this Measure in place. The gift or sample list holding it sees the new
        // quantity without setGiftList or setSampleList being called.
        if (measure != null) {
            final DialogInputBinding dialogBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.product_quantity_list_item,
                            null,
                            false);
            dialogBinding.setSelectedType(measure);
            boolean isEditable = true;
            // The quantity controls here are always editable.
            dialogBinding.setEnabledState(isEditable);
            dialogBinding.negativeButton.setOnClickListener(
                    v -> {
                        // The upper bound of 100000 matches the text input. A null quantity stays
                        // null.
                        Double ratio = measure.getRatio();
                        if (ratio != null) {
                            ratio = ratio + 1;
                            if (ratio > 100000) ratio = 100000.0;
                        }
                        measure.setRatio(ratio);
                        dialogBinding.setSelectedType(measure);
                    });
            dialogBinding.positiveButton.setOnClickListener(
                    v -> {
                        // The lower bound of 1 matches the text input. A null quantity stays null.
                        Double ratio = measure.getRatio();
                        if (ratio != null) {
                            ratio = ratio - 1;
                            if (ratio < 1) ratio = 1.0;
                        }
                        measure.setRatio(ratio);
                        dialogBinding.setSelectedType(measure);
                    });
            dialogBinding.inputText.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {}

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                // An empty field is left alone so the user can clear it while
                                // typing. The focus listener settles it later.
                                if (s == null || s.length() == 0) return;
                                String text = s.toString();
                                double ratio = 1;
                                boolean updateView = false;
                                // Text that isNumeric rejects sets the quantity to 1 without
                                // rewriting the field. Numeric text is clamped: "0" becomes 1 and
                                // "250000" becomes 100000.
                                if (CommonUtils.isNumeric(text)) {
                                    ratio = Double.valueOf(text);
                                    if (ratio < 1) {
                                        ratio = 1;
                                        updateView = true;
                                    }
                                    if (ratio > 100000) {
                                        ratio = 100000;
                                        updateView = true;
                                    }
                                }
                                measure.setRatio(ratio);
                                // The field is redrawn only after clamping, so ordinary keystrokes
                                // are not overwritten.
                                if (updateView) {
                                    dialogBinding.setSelectedType(measure);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            dialogBinding.inputText.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Runs when focus is gained and when it is lost, with the same
                            // clamping. Here any text that isNumeric rejects also becomes 1.
                            Editable text = dialogBinding.inputText.getText();
                            String s = text != null ? text.toString() : null;
                            double ratio = 1;
                            boolean updateView = false;
                            if (CommonUtils.isNumeric(s)) {
                                ratio = Double.valueOf(s);
                                if (ratio < 1) {
                                    ratio = 1;
                                    updateView = true;
                                }
                                if (ratio > 100000) {
                                    ratio = 100000;
                                    updateView = true;
                                }
                            }
                            measure.setRatio(ratio);
                            if (updateView) {
                                dialogBinding.setSelectedType(measure);
                            }
                        }
                    });
            return dialogBinding.getRoot();
        }
        return null;
    }
}
