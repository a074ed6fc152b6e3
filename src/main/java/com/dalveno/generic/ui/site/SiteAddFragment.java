/*
 * Collects a new site's fields through a data-bound SiteFormViewModel, checks them, and saves them
 * as a SiteDTO through SiteSaver. Two spinners are filled from view model LiveData lists. A child
 * MarketFragment and a SelectionDialogFragment write the market and product line choices back into
 * the view model, and ImagePickerHelper returns the photo through activity results. Once the
 * GoogleApiClient connects, fused location updates write latitude and longitude into the view
 * model. After a save reports an id, onResult2 loads the site back through SiteDetailsLoader and
 * stores the returned SiteDTO with SiteRepository.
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
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.dalveno.generic.binding.SiteAddFragmentBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.site.SiteDetailsLoader;
import com.dalveno.generic.callback.site.SiteSaver;
import com.dalveno.generic.database.entity.Brand;
import com.dalveno.generic.database.entity.Region;
import com.dalveno.generic.database.mapper.MarketMapper;
import com.dalveno.generic.database.mapper.SiteOwnerTypeMapper;
import com.dalveno.generic.database.mapper.SiteTypeMapper;
import com.dalveno.generic.database.mapper.UserProductLineMapper;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.dto.SiteMarketDTO;
import com.dalveno.generic.dto.SiteProductLineDTO;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.repository.SiteRepository;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.common.SelectionDialogFragment;
import com.dalveno.generic.ui.market.MarketFragment;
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

public class SiteAddFragment extends Fragment implements ResultListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Inflated in onCreateView, so it must exist before onActivityCreated binds the view model and
     * listeners to it.
     */
    private SiteAddFragmentBindingBase binding;
    /**
     * Created in onActivityCreated; every callback below (image, location, spinners, dialogs)
     * writes into it, so none of them may run earlier.
     */
    private SiteFormViewModel viewModel;
    /**
     * Generated once in onCreate and sent with every save from this fragment instance.
     */
    private String guid;
    //Helpers
    private ImagePickerHelper imagePicker;

    //Location
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;

    //Context
    private Context context;

    /**
     * Receives the picker's outcome after onActivityResult hands the camera or gallery result to
     * ImagePickerHelper.
     */
    private ImageResultListener imageCallback = new ImageResultListener() {
        @Override
        public void onBitmap(Bitmap bitmap) {
            //Ignore
        }

        @Override
        public void onResult(String value, String fileName, String webPath) {
            try {
                if (imagePicker != null) {
                    Bitmap bitmap = imagePicker.getBitmap();
                    if (bitmap != null) {
                        ImageItem item = new ImageItem();
                        item.setImage(bitmap);
                        item.setTitle(value);
                        viewModel.setSite(item);

                        // Shows the chosen picture in the first toggle image only when a bitmap
                        // was produced.
                        binding.imageToggle.ivFirst.setImageBitmap(bitmap);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Rebuilds the productSpinner adapter each time the observed Region list changes; position 0
     * is always a "please select" placeholder mapped to null.
     */
    private void populateOwnerTypes(List<Region> types) {
        if (types == null) {
            types = new ArrayList<>();
        }
        // Inserts the null placeholder into the given list itself, unless index 0 already holds
        // null, so a re-delivered list does not gain a second placeholder. Example: [A] becomes
        // [null, A], while [null, A] stays unchanged.
        if (types.isEmpty() || types.get(0) != null) {
            types.add(0, null);
        }

        final List<Region> regions = types;
        List<String> names = new ArrayList<>();

        for (Region region : regions) {
            // A null entry shows the localized please-select text; other names go through
            // DialogUtils.translate.
            String name = region == null ? getResources().getString(R.string.common_please_select) : DialogUtils
                    .translate(context, region.getName());
            names.add(name);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout
                .simple_spinner_dropdown_item, names);
        binding.productSpinner.spinner.setAdapter(adapter);
        //Hack- auto select the only item
        int selectedItem = 0;
        // With exactly one real option plus the placeholder (size 2), index 1 is preselected.
        // Example: [null, A] selects A; [null, A, B] stays on the placeholder.
        if (regions.size() == 2) {
            selectedItem = 1;
        }
        binding.productSpinner.spinner.setSelection(selectedItem);
        binding.productSpinner.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 stores null, which validateInput reports as a missing owner-type
                // selection.
                viewModel.setSelectedRecord(regions.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same scheme as populateOwnerTypes, but for the Brand list feeding groupSpinner and
     * setSelectedGroup.
     */
    private void populateSiteTypes(List<Brand> types) {
        if (types == null) {
            types = new ArrayList<>();
        }
        // Placeholder inserted in place, once, at index 0.
        if (types.isEmpty() || types.get(0) != null) {
            types.add(0, null);
        }


        final List<Brand> brands = types;
        List<String> names = new ArrayList<>();

        for (Brand brand : brands) {
            String name = brand == null ? getResources().getString(R.string.common_please_select) : DialogUtils
                    .translate(context, brand.getBrandName());
            names.add(name);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout
                .simple_spinner_dropdown_item, names);
        binding.groupSpinner.spinner.setAdapter(adapter);
        //Hack- auto select the only item
        int selectedItem = 0;
        // Auto-selects the single real Brand when it is the only option.
        if (brands.size() == 2) {
            selectedItem = 1;
        }
        binding.groupSpinner.spinner.setSelection(selectedItem);
        binding.groupSpinner.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder clears the group to null, which fails the site-type
                // check in validateInput.
                viewModel.setSelectedGroup(brands.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupInputTypes() {
        // Phone keypad for both the phone and group fields.
        binding.phoneField.input.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.groupField.input.setInputType(InputType.TYPE_CLASS_PHONE);
        // The remarks value is sent as the owner email in submitSite, hence the email-address
        // keyboard.
        binding.remarksField.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // Also adds the market child fragment; replace() keeps at most one in the container if
        // this runs again.
        setupMarketFragment();
    }

    /**
     * Runs only after validateInput succeeds, so the selected group, record and market are
     * expected to be non-null here.
     */
    private void submitSite() {
        SiteDTO site = new SiteDTO();
        // The same guid on each submit from this instance.
        site.setGuid(guid);
        site.setName(CommonUtils.trimOrEmpty(viewModel.getName().get()));
        site.setCode(CommonUtils.trimOrEmpty(viewModel.getCode().get()));
        site.setAddress(CommonUtils.trimOrEmpty(viewModel.getAddress().get()));
        site.setMobile(CommonUtils.trimOrEmpty(viewModel.getPhone().get()));
        // Coordinates are whatever the last valid location update stored, or the view model's
        // defaults if none arrived.
        site.setLatitude(viewModel.getLatitude());
        site.setLongitude(viewModel.getLongitude());
        site.setSiteType(SiteTypeMapper.toDto(viewModel.getSelectedGroup().getValue()));

        site.setOwnerType(SiteOwnerTypeMapper.toDto(viewModel.getSelectedRecord().getValue()));
        site.setOwnerName(CommonUtils.trimOrEmpty(viewModel.getEmail().get()));
        site.setOwnerMobile(CommonUtils.trimOrEmpty(viewModel.getContactPerson().get()));
        site.setOwnerEmail(CommonUtils.trimOrEmpty(viewModel.getRemarks().get()));

        // Exactly one market entry is sent, taken from the MarketFragment selection.
        SiteMarketDTO siteMarket = new SiteMarketDTO();
        siteMarket.setMarket(MarketMapper.toDto(viewModel.getSelectedSiteLiveData().getValue()));
        site.setSiteMarketList(Collections.singletonList(siteMarket));

        List<RecordRef> refList = viewModel.getProductLinesLiveData().getValue();
        // With a null or empty selection, no product line list is set on the DTO.
        if (CommonUtils.isNotEmpty(refList)){
            List<SiteProductLineDTO> siteRefList = new ArrayList<>();
            for (RecordRef ref: refList){
                // Null entries are skipped; only each RecordRef's id is copied into a new
                // ProductLineDTO.
                if (ref != null){
                    SiteProductLineDTO siteRef = new SiteProductLineDTO();
                    ProductLineDTO productLine = new ProductLineDTO();
                    productLine.setId(ref.getId());
                    siteRef.setProductLine(productLine);
                    siteRefList.add(siteRef);
                }
            }
            site.setSiteProductLineList(siteRefList);
        }

        if (viewModel.getSite() != null) {
            // Only the image title is sent, not the bitmap.
            site.setImage(viewModel.getSite().getTitle());
        }


        // The outcome arrives asynchronously in onResult2 under SiteSaver.taskId.
        SiteSaver task = new SiteSaver(context, this);
        task.save(site);
    }

    private void fetchSiteDetails(Long remoteId) {
        // Completes in onResult2 under SiteDetailsLoader.taskId; a null remoteId is passed through
        // unchanged.
        SiteDetailsLoader loader = new SiteDetailsLoader(context, this);
        loader.load(remoteId);
    }

    private void showProductLineDialog(
            String tag,
            boolean isMultiSelectionEnable,
            List<RecordRef> selectedItems,
            List<RecordRef> refList,
            SelectionDialogFragment.SelectionListener listener) {
        // Uses the child fragment manager so the dialog belongs to this fragment, with tag naming
        // the instance.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        SelectionDialogFragment dialog = SelectionDialogFragment.newInstanceMulti(
                selectedItems,
                refList,
                isMultiSelectionEnable);
        dialog.show(ft, tag);
        // The listener is set on the instance after show() is called.
        dialog.setListener(listener);
    }

    private void openProductLinePicker() {
        // Opens the picker in single-selection mode; the chosen items replace the view model's
        // product lines, and the observer then redraws them.
        showProductLineDialog(
                "product_line",
                false,
                UserProductLineMapper.toUserProductLineOptions(viewModel.getUserProductLines()),
                viewModel.getProductLinesLiveData().getValue(),
                (selectedItems, args) -> onProductLinesSelected(selectedItems, args));
    }

    /**
     * Observe data
     */
    private void observeData() {
        // Observers use the view lifecycle owner, so this must run after onCreateView and stops
        // with the view.
        observeSiteTypes(viewModel.getSiteGroups());
        observeOwnerTypes(viewModel.getSelectedRecords());
        observeProductLines(viewModel.getProductLinesLiveData());
    }

    private void observeProductLines(LiveData<List<RecordRef>> productLinesLiveData) {
        productLinesLiveData.observe(this.getViewLifecycleOwner(), refList -> {
            displayProductLines(refList);
        });
    }

    private void observeOwnerTypes(LiveData<List<Region>> regionsLiveData) {
        regionsLiveData.observe(this.getViewLifecycleOwner(), regions -> {
            populateOwnerTypes(regions);
        });
    }

    private void observeSiteTypes(LiveData<List<Brand>> brandsLiveData) {
        brandsLiveData.observe(this.getViewLifecycleOwner(), brands -> {
            populateSiteTypes(brands);
        });
    }

    /**
     * Checks fields in a fixed order and shows only the first failure's warning. Example: with an
     * empty name and an empty address, only the name warning appears; the code is required only
     * when auto-generation is not on.
     */
    private boolean validateInput() {
        if (CommonUtils.isBlank(viewModel.getName().get())) {
            DialogUtils.showWarning(context, R.string.name_select_warning);
        } else if (!CommonUtils.isTrue(viewModel.isAutoGenerateCode()) && CommonUtils.isBlank(viewModel.getCode().get())) {
            DialogUtils.showWarning(context, R.string.code_select_warning);
        } else if (CommonUtils.isBlank(viewModel.getAddress().get())) {
            DialogUtils.showWarning(context, R.string.address_select_warning);
        } else if (CommonUtils.isBlank(viewModel.getPhone().get())) {
            DialogUtils.showWarning(context, R.string.mobile_select_warning);
        } else if (viewModel.getSelectedGroup().getValue() == null) {
            DialogUtils.showWarning(context, R.string.validation_site_type);
        } else if (viewModel.getSelectedRecord().getValue() == null) {
            DialogUtils.showWarning(context, R.string.validation_site_owner_type);
        } else if (CommonUtils.isBlank(viewModel.getEmail().get())) {
            DialogUtils.showWarning(context, R.string.owner_name_select_warning);
        } else if (CommonUtils.isBlank(viewModel.getContactPerson().get())) {
            DialogUtils.showWarning(context, R.string.owner_mobile_select_warning);
        } else if (CommonUtils.isBlank(viewModel.getRemarks().get())) {
            DialogUtils.showWarning(context, R.string.owner_email_select_warning);
        } else if (viewModel.getSelectedSiteLiveData().getValue() == null) {
            DialogUtils.showWarning(context, R.string.market_select_warning);
        } else if (viewModel.getSite() == null || CommonUtils.isBlank(viewModel.getSite().getTitle())) {
            DialogUtils.showWarning(context, R.string.image_validation);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the form state survives configuration changes but is not
        // shared with other fragments.
        viewModel = new ViewModelProvider(this).get(SiteFormViewModel.class);
        binding.setSiteViewModel(viewModel);

        //Event handlers
        setupImageHelper();
        // Location setup must follow view model creation, since its callbacks write coordinates
        // into it.
        setupLocationClient();
        bindClickListeners();

        //UI configurations
        setupInputTypes();

        observeData();
    }

    private void takePhoto() {
        imagePicker.openCamera();
    }

    private void pickFromGallery() {
        imagePicker.openGallery();
    }

    private void submitIfValid() {
        if (validateInput()) {
            submitSite();
        }
    }

    /**
     * Initializes click listeners
     */
    private void bindClickListeners() {
        binding.flagText.imageView.setOnClickListener(v -> onProductLineClick(v));
        binding.imageToggle.ivSecond.setOnClickListener(v -> onTakePhotoClick(v));
        binding.imageToggle.ivThird.setOnClickListener(v -> onGalleryClick(v));
        binding.saveButton.setOnClickListener(v -> onSubmitClick(v));
    }

    /**
     * Initializes location client
     */
    private void setupLocationClient() {
        // High-accuracy updates, both normal and fastest interval 10000 ms.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);
        // context is set in onAttach, so it is only null if the fragment is not attached. In that
        // case no client is built and no location is recorded. An existing client is reused.
        if (context != null && googleApiClient == null) {
            // This fragment receives both connect and failure callbacks; onConnected starts the
            // updates.
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    private void setupImageHelper() {
        // Needs both context and this fragment so that results come back through onActivityResult.
        imagePicker = new ImagePickerHelper(context, this, imageCallback);
    }

    /**
     * Click handler for <code>btnSelect</code>
     */
    private void onProductLineClick(View view) {
        openProductLinePicker();
    }

    /**
     * Click handler for <code>btnTakePhoto</code>
     */
    private void onTakePhotoClick(View view) {
        takePhoto();
    }

    /**
     * Click handler for <code>btnGallery</code>
     */
    private void onGalleryClick(View view) {
        pickFromGallery();
    }

    /**
     * Click handler for <code>btnSubmit</code>
     */
    private void onSubmitClick(View view) {
        submitIfValid();
    }

    /**
     * Handle product lines updated by user
     */
    private void onProductLinesSelected(List<RecordRef> selectedItems, int args) {
        viewModel.setProductLines(selectedItems);
    }

    /**
     * Adds market fragment
     */
    private void setupMarketFragment() {
        MarketFragment fragment = MarketFragment.newInstance();
        // The market chosen in the child fragment goes straight into the view model for submitSite
        // and validation.
        fragment.setListener(viewModel::setSelectedSite);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.market_fragment_container, fragment);
        ft.commit();
    }

    /**
     * Display user selected product lines
     */
    private void displayProductLines(List<RecordRef> refList){
        // Clears and rebuilds the list each time, showing one TextView per non-null ref with its
        // code.
        binding.flagText.container.removeAllViews();
        if (CommonUtils.isNotEmpty(refList)){
            for (RecordRef ref: refList){
                if (ref != null){
                    TextView txtViewProductLine = new TextView(context);
                    txtViewProductLine.setText(ref.getCode());
                    binding.flagText.container.addView(txtViewProductLine);
                }
            }
        }
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) {
            return;
        }
        if (CommonUtils.isEqual(result.getCode(), SiteSaver.taskId)) {
            try {
                // EmptyResult is routed into the catch block, so a failed save shows no dialog and
                // only prints a stack trace.
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    // A non-Long value becomes null and is still passed to fetchSiteDetails.
                    Long value = result.getValue() instanceof Long ? (Long) result.getValue() : null;
                    fetchSiteDetails(value);
                    // The success dialog appears right after the load starts, before its result
                    // arrives.
                    DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success,
                            R.string.submit_successful);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.isEqual(result.getCode(), SiteDetailsLoader.taskId)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    // The loaded DTO is written to the local database through the repository
                    // singleton built from the application's database.
                    if (result.getValue() instanceof SiteDTO) {
                        SiteDTO dto = (SiteDTO) result.getValue();
                        SiteRepository repo = SiteRepository.getInstance(((DalveNoApplication) requireActivity().getApplication()).getDatabase());
                        repo.updateSite(dto);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough; no permission is requested here, so without
        // either no updates start and the coordinates keep their defaults.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            locationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // Each valid location in the batch overwrites the previous one, so the last
                    // valid one in the list is what remains.
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            // Both coordinates must pass isValidCoordinate against 0.0; otherwise
                            // the stored values are left unchanged.
                            if (CommonUtils.isValidCoordinate(latitude, 0.0) &&
                                    CommonUtils.isValidCoordinate(longitude, 0.0)) {
                                viewModel.setLatitude(latitude);
                                viewModel.setLongitude(longitude);
                            }

                        }
                    }
                }
            };
            // A null Looper makes the callback run on the calling thread's looper.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so context is already set here.
        guid = CommonUtils.generateGuid(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.site_add_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed only when the fragment is destroyed, not when its view is; the
        // callback writes to the view model, not to views.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards successful camera or gallery results to the helper, which then calls
        // imageCallback; cancelled results are dropped.
        if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker != null) {
                    imagePicker.onCameraResult();
                }
            }
        } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                // The gallery path needs the returned Intent; the camera path does not use it.
                if (imagePicker != null && data != null) {
                    imagePicker.onGalleryResult(data);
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
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }
}
