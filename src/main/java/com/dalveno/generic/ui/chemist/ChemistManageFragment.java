/*
 * Runs a form for adding or editing a chemist record. Arguments choose the mode: TYPE 1 with
 * CHEMIST_ID means edit, and any other TYPE means add. ChemistManageViewModel holds all form
 * state, which the data-bound layout, the spinners, the two child fragments and the callbacks read
 * and write. onActivityCreated runs setup in a fixed order, and LiveData observers then chain the
 * form together: for example, a chosen sales center loads its distribution routes, which refill
 * the route spinner. Submit validates the fields, builds a ChemistDTO and passes it to a save or
 * update task, whose result in onResult fetches the chemist's details and stores them through
 * ChemistRepository. An image picker fills the image field, and fused location updates fill
 * latitude and longitude.
 */
package com.dalveno.generic.ui.chemist;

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
import com.dalveno.generic.binding.ChemistFormBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.task.ChemistDetailsTask;
import com.dalveno.generic.callback.task.ChemistSaveTask;
import com.dalveno.generic.callback.task.ChemistUpdateTask;
import com.dalveno.generic.database.entity.Branch;
import com.dalveno.generic.database.entity.ChemistDocument;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.ChemistMarket;
import com.dalveno.generic.database.entity.ChemistProductLine;
import com.dalveno.generic.database.entity.DistributionRoute;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.mapper.ChemistSubSegmentMapper;
import com.dalveno.generic.database.mapper.DistributionRouteMapper;
import com.dalveno.generic.database.mapper.MarketMapper;
import com.dalveno.generic.database.mapper.SalesCenterMapper;
import com.dalveno.generic.database.mapper.UserProductLineMapper;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.ChemistMarketDTO;
import com.dalveno.generic.dto.ChemistProductLineDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.repository.ChemistRepository;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.common.SelectionDialogFragment;
import com.dalveno.generic.ui.market.MarketListFragment;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own task result listener, so save, update and detail results all come back
 * to onResult. It also takes the GoogleApiClient callbacks, so location updates start from
 * onConnected once the client connects.
 */
public class ChemistManageFragment extends Fragment implements ResultListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Inflated in onCreateView and null before that, so every method that touches views or the
     * binding's view model has to run after it.
     */
    private ChemistFormBindingBase binding;
    private ChemistManageViewModel viewModel;
    /**
     * Set in onAttach, which runs before onCreate uses it to generate the guid. Tasks, adapters,
     * dialogs and the image helper all use this context.
     */
    private Context context;
    /**
     * Generated once per fragment instance in onCreate and put into every DTO this fragment
     * builds, for adding and for updating alike.
     */
    private String guid;
    /**
     * Created in setupImageHelper; the image callback and onActivityResult do nothing while it is
     * still null.
     */
    private ImagePickerHelper imageHelper;
    /**
     * Built in setupLocation and read by onConnected when it requests updates.
     */
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    /**
     * fusedLocationClient and locationCallback are set only in onConnected, and only when a
     * location permission is granted; onDestroy uses them to stop updates.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    /**
     * Receives picked images from ImagePickerHelper; only onResult changes the form.
     */
    private ImageResultListener imageCallback = new ImageResultListener() {
        @Override
        public void onBitmap(Bitmap bitmap) {

        }

        @Override
        public void onResult(String tag, String uuid, String path) {
            try {
                if (imageHelper == null) {
                    return;
                }
                // The picture comes from the helper's current bitmap rather than from the path
                // argument. A null helper or a null bitmap leaves the stored image as it was.
                Bitmap bitmap = imageHelper.getBitmap();
                if (bitmap == null) {
                    return;
                }

                // The tag becomes the item's title. buildChemistDto sends that title as the image,
                // and validateForm accepts a non-blank title as a set image. Storing the item also
                // triggers showChemistImage through observeImage.
                ImageItem imageItem = new ImageItem();
                imageItem.setImage(bitmap);
                imageItem.setTitle(tag);
                viewModel.setImageInfo(imageItem);
            } catch (Exception ex) {
                // A failure here is only logged, and the form keeps its previous image.
                ex.printStackTrace();
            }
        }
    };

    /**
     * Builds the DTO from the current view-model state and starts a save task. Its outcome comes
     * back to onResult under ChemistSaveTask.requestKey.
     */
    private void addChemist() {
        ChemistDTO chemistDTO = buildChemistDto();
        new ChemistSaveTask(context, this).save(chemistDTO);
    }

    /**
     * All observers are bound to the view lifecycle, so they are dropped with the view and
     * registered again when onActivityCreated runs for a new view.
     */
    private void observeLiveData() {
        observeChemistId(viewModel.getChemistId());
        observeChemist(viewModel.getChemist());
        observeMarkets(viewModel.getChemistMarkets());
        observeSelectedProductLines(viewModel.getSelectedProductLines());
        observeProductLines(viewModel.getProductLines());

        observeSalesCenters(viewModel.getSalesCenters());
        observeSalesCenter(viewModel.getSalesCenter());
        observeDistributionRoutes(viewModel.getDistributionRoutes());
        observeDistributionRoute(viewModel.getDistributionRoute());

        observeSegments(viewModel.getSegments());
        observeSubSegments(viewModel.getSubSegments());
        observeChemistSubSegments(viewModel.getChemistSubSegments());
        observeImage(viewModel.getImageInfo());
    }

    private void observeChemistId(LiveData<Long> data) {
        // Every new chemist id is passed to viewModel.loadChemistDetails. In edit mode that
        // happens as soon as readArguments has stored CHEMIST_ID.
        data.observe(getViewLifecycleOwner(), viewModel::loadChemistDetails);
    }

    private void fetchChemist(Long id) {
        // The result arrives in onResult under ChemistDetailsTask.requestKey, where the returned
        // DTO is stored in the local database.
        new ChemistDetailsTask(context, this).fetchDetails(id);
    }

    private void loadChemistIfEdit() {
        // Only edit mode (type 1) fetches. The id is whatever readArguments stored and may be null
        // if CHEMIST_ID was not in the arguments.
        if (viewModel.getChemistType() == 1) {
            Long id = viewModel.getChemistId().getValue();
            fetchChemist(id);
        }
    }

    private void onCameraClick(View v) {
        openCamera();
    }

    /**
     * The market child fragment is rebuilt after every list change, so it is always seeded with
     * the markets just loaded.
     */
    private void onMarketListChanged(List<ChemistMarket> markets) {
        viewModel.loadMarkets(markets);
        showMarketFragment();
    }

    private void onGalleryClick(View v) {
        openGallery();
    }

    /**
     * Same pattern as the markets: the sub-segment fragment is recreated from the freshly loaded
     * chemist sub-segments.
     */
    private void onChemistSubSegmentListChanged(List<ChemistDocument> chemistSubSegments) {
        viewModel.loadChemistSubSegments(chemistSubSegments);
        showSubSegmentFragment();
    }

    private void observeImage(LiveData<ImageItem> imageData) {
        // Each new image item is shown through showChemistImage; a null item changes nothing on
        // screen.
        imageData.observe(getViewLifecycleOwner(), this::showChemistImage);
    }

    private void observeProductLines(LiveData<List<ChemistProductLine>> data) {
        // The chemist's own product lines are passed to viewModel.loadSelectedProductLines each
        // time they change.
        data.observe(getViewLifecycleOwner(), viewModel::loadSelectedProductLines);
    }

    private void onProductLineClick(View v) {
        openProductLineSelector();
    }

    private void observeSegments(LiveData<List<Store>> data) {
        data.observe(getViewLifecycleOwner(), stores -> {

        });
    }

    private void observeSubSegments(LiveData<List<SubSegmentEntity>> data) {
        data.observe(getViewLifecycleOwner(), subSegments -> {

        });
    }

    private void observeDistributionRoute(LiveData<DistributionRoute> data) {
        data.observe(getViewLifecycleOwner(), route -> {
        });
    }

    private void observeSalesCenter(LiveData<Branch> data) {
        // Each sales-center change is passed to loadDistributionRoutes, including the null stored
        // for the placeholder. The resulting route list reaches populateDistributionRoutes through
        // observeDistributionRoutes.
        data.observe(getViewLifecycleOwner(), viewModel::loadDistributionRoutes);
    }

    private void observeChemistSubSegments(LiveData<List<ChemistDocument>> data) {
        data.observe(getViewLifecycleOwner(), this::onChemistSubSegmentListChanged);
    }

    private void observeChemist(LiveData<ChemistEntity> data) {
        // Each loaded ChemistEntity is passed to viewModel.bindChemist.
        data.observe(getViewLifecycleOwner(), viewModel::bindChemist);
    }

    private void updateChemist() {
        // Builds the DTO the same way as addChemist but sends it to the update task. The DTO id is
        // the edited chemist's id from the view model.
        ChemistDTO chemistDTO = buildChemistDto();
        new ChemistUpdateTask(context, this).update(chemistDTO);
    }

    private void observeMarkets(LiveData<List<ChemistMarket>> data) {
        data.observe(getViewLifecycleOwner(), this::onMarketListChanged);
    }

    private void onSubmitClick(View v) {
        submitChemist();
    }

    private void observeDistributionRoutes(LiveData<List<DistributionRoute>> listData) {
        listData.observe(getViewLifecycleOwner(), routes -> populateDistributionRoutes(routes));
    }

    private void submitChemist() {
        // Nothing is sent when validation fails, because validateForm has already warned about the
        // first failing field. Type 1 updates; any other type, including the default 0, adds.
        if (!validateForm()) return;
        if (viewModel.getChemistType() == 1) {
            updateChemist();
        } else {
            addChemist();
        }
    }

    private void openGallery() {
        imageHelper.openGallery();
    }

    private void openCamera() {
        imageHelper.openCamera();
    }

    private void populateDistributionRoutes(List<DistributionRoute> routes) {
        if (routes == null) {
            // A null list becomes an empty one, so the spinner always has at least the placeholder
            // row.
            routes = new ArrayList<>();
        }
        // Puts a null placeholder in front unless the list already starts with null, so the same
        // list passed in again keeps a single placeholder. Example: [A, B] becomes [null, A, B],
        // and [] becomes [null].
        if (routes.isEmpty() || routes.get(0) != null) {
            routes.add(0, null);
        }
        final List<DistributionRoute> options = routes;
        // ids and labels are filled in the same order as options, so one index names the same
        // spinner row in all three lists.
        List<Long> ids = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (DistributionRoute item : options) {
            String text;
            if (item == null) {
                text = getResources().getString(R.string.common_please_select);
                ids.add(null);
            } else {
                text = DialogUtils.getDisplayText(context, item.getName());
                ids.add(item.getServerId());
            }
            labels.add(text);
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels);
        binding.layoutDistributionRoute.spinner.setAdapter(arrayAdapter);
        // Set selected item as the selected value.
        int selectedItem = 0;
        // The current route is looked up by server id among ids. With no current route, index 0,
        // the placeholder, stays selected.
        DistributionRoute selectedRoute = viewModel.getDistributionRoute().getValue();
        if (selectedRoute != null) {
            selectedItem = DialogUtils.indexOf(ids, selectedRoute.getServerId());
        }
        // With exactly one real route, for example [null, A], index 1 is selected even if the
        // stored route did not match A.
        if (options.size() == 2) {
            selectedItem = 1;
        }
        binding.layoutDistributionRoute.spinner.setSelection(selectedItem);
        // Update the selected route on selection change.
        binding.layoutDistributionRoute.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into options. Picking the placeholder therefore stores
                // null as the route, which validateForm rejects when routes exist.
                viewModel.setDistributionRoute(options.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private ChemistDTO buildChemistDto() {
        // The text fields pass through emptyToNull, so an empty entry is sent as null rather than
        // as an empty string.
        ChemistDTO chemistDTO = new ChemistDTO();
        chemistDTO.setGuid(guid);
        // This is the view model's chemist id, which readArguments sets only in edit mode.
        chemistDTO.setId(viewModel.getChemistId().getValue());
        chemistDTO.setName(CommonUtils.emptyToNull(viewModel.getName().get()));
        chemistDTO.setCode(CommonUtils.emptyToNull(viewModel.getCode().get()));
        chemistDTO.setAddress(CommonUtils.emptyToNull(viewModel.getAddress().get()));
        chemistDTO.setPhone(CommonUtils.emptyToNull(viewModel.getPhone().get()));
        chemistDTO.setMobile(CommonUtils.emptyToNull(viewModel.getMobile().get()));
        chemistDTO.setOwnerName(CommonUtils.emptyToNull(viewModel.getOwnerName().get()));
        // The credit limit text is turned into a number here; validateForm checks it only for
        // non-blank text, and only when it is required.
        chemistDTO.setCreditLimit(CommonUtils.parseDouble(viewModel.getCreditLimit().get()));
        List<Market> markets = viewModel.getMarkets().getValue();
        // The market list is set only when it is non-empty. Each entry keeps its deleted flag next
        // to the mapped market.
        if (CommonUtils.isNotEmpty(markets)) {
            List<ChemistMarketDTO> marketDTOs = new ArrayList<ChemistMarketDTO>();
            for (Market item : markets) {
                ChemistMarketDTO marketDTO = new ChemistMarketDTO();
                marketDTO.setDeleted(item.getDeleted());
                marketDTO.setMarket(MarketMapper.toDto(item));
                marketDTOs.add(marketDTO);
            }
            chemistDTO.setChemistMarketList(marketDTOs);
        }
        chemistDTO.setDivision(CommonUtils.emptyToNull(viewModel.getDivision().get()));
        chemistDTO.setDistrict(CommonUtils.emptyToNull(viewModel.getDistrict().get()));
        chemistDTO.setThana(CommonUtils.emptyToNull(viewModel.getThana().get()));
        chemistDTO.setUnion(CommonUtils.emptyToNull(viewModel.getUnion().get()));
        // Only the id of each selected product line goes into the DTO, and null entries are
        // skipped.
        List<RecordRef> userProductLines = viewModel.getSelectedProductLines().getValue();
        if (CommonUtils.isNotEmpty(userProductLines)) {
            List<ChemistProductLineDTO> chemistProductLineDTOS = new ArrayList<ChemistProductLineDTO>();
            for (RecordRef item : userProductLines) {
                if (item == null) {
                    continue;
                }
                ChemistProductLineDTO productLineDTO = new ChemistProductLineDTO();
                ProductLineDTO productLine = new ProductLineDTO();
                productLine.setId(item.getId());
                productLineDTO.setProductLine(productLine);
                chemistProductLineDTOS.add(productLineDTO);
            }
            chemistDTO.setChemistProductLineList(chemistProductLineDTOS);
        }
        Branch salesCenter = viewModel.getSalesCenter().getValue();
        // Both mappers get the stored values as they are, which is null when the placeholder is
        // selected.
        chemistDTO.setSalesCenter(SalesCenterMapper.toSalesCenterDTO(salesCenter));
        DistributionRoute distributionRoute = viewModel.getDistributionRoute().getValue();
        chemistDTO.setDistributionRoute(DistributionRouteMapper.toDto(distributionRoute));
        // The sub-segments are the list the sub-segment child fragment last reported through
        // setSubSegments.
        chemistDTO.setChemistSubSegmentList(ChemistSubSegmentMapper.toChemistSubSegmentDTOList(viewModel.getSubSegments().getValue()));
        // Coordinates are whatever the last non-zero location update stored in the view model.
        chemistDTO.setLatitude(viewModel.getLatitude());
        chemistDTO.setLongitude(viewModel.getLongitude());

        // Only the image title goes into the DTO, not the bitmap. For a picked image, the title is
        // the picker tag set in imageCallback.
        ImageItem imageItem = viewModel.getImageInfo().getValue();
        if (imageItem != null) {
            chemistDTO.setImage(imageItem.getTitle());
        }
        return chemistDTO;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each submit shows one warning.
     * Example: with a blank name and a blank address, only the name warning appears.
     */
    private boolean validateForm() {
        String name = viewModel.getName().get();
        if (CommonUtils.isBlank(name)) {
            DialogUtils.showWarning(context, R.string.name_select_warning);
            return false;
        }
        // The code field is required only when isAutoGenerateCode is false.
        boolean isCodeRequired = !CommonUtils.isTrue(viewModel.isAutoGenerateCode());
        if(isCodeRequired){
            String code = viewModel.getCode().get();
            if (CommonUtils.isBlank(code)) {
                DialogUtils.showWarning(context, R.string.code_select_warning);
                return false;
            }
        }
        String address = viewModel.getAddress().get();
        if (CommonUtils.isBlank(address)) {
            DialogUtils.showWarning(context, R.string.address_select_warning);
            return false;
        }
        String mobile = viewModel.getMobile().get();
        if (CommonUtils.isBlank(mobile)) {
            DialogUtils.showWarning(context, R.string.mobile_select_warning);
            return false;
        }
        String ownerName = viewModel.getOwnerName().get();
        if (CommonUtils.isBlank(ownerName)) {
            DialogUtils.showWarning(context, R.string.owner_name_select_warning);
            return false;
        }
        // The credit limit is checked only when the view model reports it as required.
        boolean isCreditLimitRequired = viewModel.isCreditLimitRequired();
        if(isCreditLimitRequired) {
            String creditLimit = viewModel.getCreditLimit().get();
            if (CommonUtils.isBlank(creditLimit)) {
                DialogUtils.showWarning(context, R.string.credit_limit_select_warning);
                return false;
            }
        }

        // Markets come from the MarketListFragment child through setMarkets; an empty or null list
        // blocks the submit.
        List<Market> markets = viewModel.getMarkets().getValue();
        if (CommonUtils.isEmpty(markets)) {
            DialogUtils.showWarning(context, R.string.market_select_warning);
            return false;
        }
        String division = viewModel.getDivision().get();
        if (CommonUtils.isBlank(division)) {
            DialogUtils.showWarning(context, R.string.validation_division);
            return false;
        }
        String district = viewModel.getDistrict().get();
        if (CommonUtils.isBlank(district)) {
            DialogUtils.showWarning(context, R.string.validation_district);
            return false;
        }
        String thana = viewModel.getThana().get();
        if (CommonUtils.isBlank(thana)) {
            DialogUtils.showWarning(context, R.string.validation_thana);
            return false;
        }
        String union = viewModel.getUnion().get();
        if (CommonUtils.isBlank(union)) {
            DialogUtils.showWarning(context, R.string.validation_union);
            return false;
        }
        List<Branch> salesCenters = viewModel.getSalesCenters().getValue();
        // A sales center is demanded only when DialogUtils.hasItems reports entries in the loaded
        // list; the route check below follows the same pattern.
        if (DialogUtils.hasItems(salesCenters)) {
            Branch salesCenter = viewModel.getSalesCenter().getValue();
            if (salesCenter == null) {
                DialogUtils.showWarning(context, R.string.validation_sales_center);
                return false;
            }
        }
        List<DistributionRoute> distributionRoutes = viewModel.getDistributionRoutes().getValue();
        if (DialogUtils.hasItems(distributionRoutes)) {
            DistributionRoute distributionRoute = viewModel.getDistributionRoute().getValue();
            if (distributionRoute == null) {
                DialogUtils.showWarning(context, R.string.validation_distribution_route);
                return false;
            }
        }
        // Runs only when both segment and sub-segment are visible. The count check comes first, so
        // subSegments.get(i) below stays in range.
        if(viewModel.isSegmentVisible() && viewModel.isSubSegmentVisible()) {
            List<Store> segments = viewModel.getSegments().getValue();
            List<SubSegmentEntity> subSegments = viewModel.getSubSegments().getValue();
            int numberOfSubSegments = CommonUtils.sizeOf(subSegments);
            int numberOfSegments = CommonUtils.sizeOf(segments);
            // Example: 3 segments with 2 sub-segments fails here. 2 segments with 3 sub-segments passes, and only
            // the first 2 sub-segments are checked.
            if (numberOfSubSegments < numberOfSegments) {
                DialogUtils.showWarning(context, R.string.validation_sub_segment);
                return false;
            }
            if (CommonUtils.isNotEmpty(segments) && CommonUtils.isNotEmpty(subSegments)) {
                for (int i = 0; i < segments.size(); i++) {
                    Store segment = segments.get(i);
                    String segmentName;
                    if (segment == null) {
                        segmentName = null;
                    } else {
                        segmentName = segment.getName();
                    }
                    SubSegmentEntity subSegment = subSegments.get(i);
                    // Segments and sub-segments are paired by index. The warning names the segment, or
                    // null if the segment entry itself is null.
                    if (subSegment == null || subSegment.getAssigneeId() == null) {
                        DialogUtils.showWarningMessage(context, DialogUtils.formatLabel(context, R.string.validation_please_set_tv, segmentName));
                        return false;
                    }
                }
            }
        }
        // validate image
        boolean isImageRequired = viewModel.isImageRequired();
        if(isImageRequired) {
            ImageItem imageItem = viewModel.getImageInfo().getValue();
            // An image passes if it has a non-null subtitle, which showChemistImage loads with
            // Picasso, or a non-blank title, as a freshly picked image gets from its tag.
            if (imageItem == null || (imageItem.getSubtitle() == null && CommonUtils.isBlank(imageItem.getTitle()))) {
                DialogUtils.showWarning(context, R.string.image_validation);
                return false;
            }
        }
        return true;
    }

    private void readArguments() {
        // TYPE defaults to 0, which means add. CHEMIST_ID is read only for type 1 and only when
        // present. Without arguments, the view model's chemist type is left unset here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("TYPE", 0);
            viewModel.setChemistType(type);
            if (type == 1) {
                if (bundle.containsKey("CHEMIST_ID")) {
                    Long id = bundle.getLong("CHEMIST_ID");
                    viewModel.setChemistId(id);
                }
            }
        }
    }

    /**
     * selectionCode is not used; the chosen list replaces the current product lines.
     */
    private void onProductLinesSelected(List<RecordRef> userProductLines, int selectionCode) {
        viewModel.setSelectedProductLines(userProductLines);
    }

    private void openProductLineSelector() {
        // The dialog opens in single-select mode, tagged "product_line", with the current product lines
        // pre-selected.
        showProductLineDialog("product_line", false, UserProductLineMapper.toUserProductLineOptions(viewModel.getUserProductLines()), viewModel.getSelectedProductLines().getValue(), (userProductLines, selectionCode) -> onProductLinesSelected(userProductLines, selectionCode));
    }

    private void observeSalesCenters(LiveData<List<Branch>> listData) {
        listData.observe(getViewLifecycleOwner(), list -> populateSalesCenters(list));
    }

    /**
     * The host activity has to be HomeActivity; otherwise the cast below throws.
     */
    private void updateToolbarTitle() {
        int title;
        if (viewModel.getChemistType() == 1) {
            title = R.string.navigation_chemist_edit;
        } else {
            title = R.string.navigation_chemist_add;
        }
        ((HomeActivity) requireActivity()).setTitleRes(title);
    }

    private void setupLocation() {
        // Get current location
        locationRequest = LocationRequest.create();
        // High accuracy, with a 10-second interval and the same fastest interval, so updates come
        // no more often than every 10 seconds.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);
        // The client is built only once and only when a context is attached. A later call reuses
        // it and just calls connect again.
        if (context != null && googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
        }
        if (googleApiClient != null) {
            // Location updates are not requested here; they start in onConnected once the
            // connection succeeds.
            googleApiClient.connect();
        }
    }

    private void setupImageHelper(){
        imageHelper = new ImagePickerHelper(context, this, imageCallback);
    }

    private void setupUi() {
        // The title depends on the chemist type, so readArguments has to run first. Both child
        // fragments start from the view model's current lists and are rebuilt when those lists
        // load.
        updateToolbarTitle();
        showMarketFragment();
        showSubSegmentFragment();
    }

    private void setupClickListeners() {
        // ivSecond opens the camera and ivThird opens the gallery. Their results return through
        // onActivityResult to the image helper.
        binding.layoutProductLine.imageView.setOnClickListener(v -> onProductLineClick(v));
        binding.layoutImage.ivSecond.setOnClickListener(v -> onCameraClick(v));
        binding.layoutImage.ivThird.setOnClickListener(v -> onGalleryClick(v));
        binding.btnSubmit.setOnClickListener(v -> onSubmitClick(v));
    }

    /**
     * Same placeholder handling as the distribution routes. A previous sales center still in the
     * list is re-selected; otherwise the spinner starts at the placeholder unless there is exactly
     * one real option.
     */
    private void populateSalesCenters(List<Branch> salesCenters) {
        {
            if (salesCenters == null) {
                salesCenters = new ArrayList<>();
            }
            if (salesCenters.isEmpty() || salesCenters.get(0) != null) {
                salesCenters.add(0, null);
            }
            // The listener keeps this same options list, so spinner positions index it directly.
            final List<Branch> options = salesCenters;
            List<String> items = new ArrayList<>();
            for (Branch item : options) {
                String text;
                if (item == null) {
                    text = getResources().getString(R.string.common_please_select);
                } else {
                    text = DialogUtils.getDisplayText(context, item.getName());
                }
                items.add(text);
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, items);
            binding.layoutSalesCenter.spinner.setAdapter(arrayAdapter);
            // Set selected item as the selected value.
            int selectedItem = 0;
            // The edited chemist's sales center carries only the server id, so it is matched by that id.
            for (int i = 1; i < options.size(); i++) {
                // The loop starts at 1, so the placeholder is never matched, and a later match
                // overwrites an earlier one. Example: with [null, X, Y] and Y stored, the
                // selection is 2.
                if (Branch.isSameBranch(options.get(i), viewModel.getSalesCenter().getValue())) selectedItem = i;
            }
            // Unlike the route spinner, the single real option is picked only when no stored sales
            // center matched.
            if (selectedItem == 0 && options.size() == 2) {
                selectedItem = 1;
            }
            binding.layoutSalesCenter.spinner.setSelection(selectedItem);
            binding.layoutSalesCenter.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the placeholder stores null as the sales center.
                    viewModel.setSalesCenter(options.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    private void showProductLineDialog(String tag, boolean isMultiSelect, List<RecordRef> options, List<RecordRef> selectedItems, SelectionDialogFragment.SelectionListener listener) {
        // The dialog is shown as a child of this fragment under the given tag. Its listener is
        // attached right after show, and the chosen items come back through that listener.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        SelectionDialogFragment dialogFragment = SelectionDialogFragment.newInstanceMulti(options, selectedItems, isMultiSelect);
        dialogFragment.show(ft, tag);
        dialogFragment.setListener(listener);

    }

    /**
     * A new child fragment replaces the one in market_fragment_container each time this runs. It
     * is seeded from the current markets, and its changes are written back to the view model.
     */
    private void showMarketFragment() {
        MarketListFragment fragment = MarketListFragment.newInstance(viewModel.getMarkets().getValue());
        fragment.setListener(markets -> viewModel.setMarkets(markets));

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.market_fragment_container, fragment);
        ft.commit();
    }

    private void showProductLines(List<RecordRef> productLines) {
        // The container is cleared first, so repeated updates do not stack rows. Each non-null
        // product line then adds one text row showing its code.
        binding.layoutProductLine.container.removeAllViews();
        if (CommonUtils.isNotEmpty(productLines)) {
            for (RecordRef item : productLines) {
                if(item==null){
                    continue;
                }
                TextView textView = new TextView(context);
                textView.setText(item.getCode());
                binding.layoutProductLine.container.addView(textView);
            }
        }
    }

    private void observeSelectedProductLines(LiveData<List<RecordRef>> data) {
        data.observe(getViewLifecycleOwner(), this::showProductLines);
    }

    /**
     * This replaces the segment/sub-segment child fragment. It reports sub-segment changes through
     * setSubSegments and segment changes through setSegments, and validateForm pairs those two lists.
     */
    private void showSubSegmentFragment() {
        // The child starts from the chemist sub-segments converted to SubSegmentEntity objects.
        SubSegmentFragment f = SubSegmentFragment.newInstance(false, true, ChemistSubSegmentMapper.toSubSegmentEntityList(viewModel.getChemistSubSegments().getValue()));
        f.setListener(new SubSegmentFragment.SelectionListener() {
            @Override
            public void onSubSegmentsChanged(List<SubSegmentEntity> subSegments) {
                viewModel.setSubSegments(subSegments);
            }

            @Override
            public void onSegmentsChanged(List<Store> segments) {
                viewModel.setSegments(segments);
            }
        });
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.segment_sub_segment_fragment_container, f);
        ft.commit();
    }

    private void showChemistImage(ImageItem imageItem) {
        // A null item leaves the current picture. A subtitle takes priority: Picasso loads it into
        // ivFirst and shows an error drawable if the load fails. Without a subtitle, the bitmap is
        // shown if there is one.
        if(imageItem== null){
            return;
        }
        if(CommonUtils.hasText(imageItem.getSubtitle())){
            RequestCreator requestCreator = Picasso.get().load(CommonUtils.emptyToNull(imageItem.getSubtitle()));
            requestCreator.error(R.drawable.baseline_sync_problem_24);
            requestCreator.into(binding.layoutImage.ivFirst);
        } else{
            if(imageItem.getImage()!=null) {
                binding.layoutImage.ivFirst.setImageBitmap(imageItem.getImage());
            }
        }
    }

    // Fragment Callbacks

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment, so its form state survives configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(ChemistManageViewModel.class);
        // The binding exists here because onCreateView runs before onActivityCreated.
        binding.setViewModel(viewModel);
        // readArguments has to come before setupUi and loadChemistIfEdit, because both read the
        // chemist type it sets.
        readArguments();
        setupImageHelper();
        setupLocation();
        setupClickListeners();
        setupUi();
        observeLiveData();
        // The details fetch runs last, after every observer is registered. Its result arrives in
        // onResult.
        loadChemistIfEdit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded. The camera branch passes no intent, while the
        // gallery branch needs a non-null one. Other request codes are handled only by super.
        if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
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
        // Stored for the rest of the fragment; onCreate, setupLocation and the tasks all depend on
        // it.
        this.context = context;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates start only if fine or coarse location permission is already granted. No
        // permission is requested here, so with neither permission no coordinates are stored.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // Each non-null location in a batch is applied in turn, so the last valid one
                    // wins, and an exact (0, 0) is skipped. Example: the batch [(1.5, 2.5), (0,
                    // 0)] keeps 1.5 and 2.5.
                    for (Location location : locationResult.getLocations()) {
                        if(location==null) {
                            continue;
                        }
                        double lat = location.getLatitude();
                        double lon = location.getLongitude();
                        if (!(CommonUtils.isEqual(lat, 0d) && CommonUtils.isEqual(lon, 0d))) {
                            viewModel.setLatitude(lat);
                            viewModel.setLongitude(lon);
                        }
                    }
                }
            };
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is available because onAttach runs before onCreate. The guid stays fixed for
        // the life of this instance.
        guid = CommonUtils.generateGuid(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chemist_manage_fragment, container, false);
        // Lets LiveData expressions in the layout update while the view lives.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are removed only if onConnected created the client. The GoogleApiClient
        // is disconnected if it is connected or still connecting.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onResult(Result result) {
        // A null result is ignored.
        if (result == null) {
            return;
        }
        // A save or update that succeeds triggers a detail fetch. setSubmitted(true) marks that
        // fetch as following a submit, so its outcome gets a snackbar.
        if (CommonUtils.isEqual(result.getCode(), ChemistSaveTask.requestKey) ||
                CommonUtils.isEqual(result.getCode(), ChemistUpdateTask.requestKey)) {
            try {
                // An EmptyResult counts as failure: the throw jumps to the catch, which only logs,
                // so no details fetch follows.
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                Long id = null;
                // A Long value is taken as the chemist's id. Any other value leaves the id null,
                // and the fetch still runs.
                if(result.getValue() instanceof Long){
                    id = (Long) result.getValue();
                }
                viewModel.setSubmitted(true);
                fetchChemist(id);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CommonUtils.isEqual(result.getCode(), ChemistDetailsTask.requestKey)) {
            try {
                // An EmptyResult and any value that is not a ChemistDTO both end in the catch.
                // After a submit, that shows the success message with a sync problem.
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                if (!(result.getValue() instanceof ChemistDTO)) {
                    throw new Exception();
                }
                ChemistDTO chemist = (ChemistDTO) result.getValue();
                // The application has to be DalveNoApplication. The fetched DTO is stored locally
                // through the repository instance for its database.
                DalveNoApplication application = (DalveNoApplication) requireActivity().getApplication();
                ChemistRepository repository = ChemistRepository.getInstance(application.getDatabase());
                repository.saveChemist(chemist);
                // A details fetch made to load an edit has submitted false and shows no snackbar;
                // only fetches that follow a submit report.
                if (viewModel.isSubmitted()) {
                    DialogUtils.showSnackbar(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (viewModel.isSubmitted()) {
                    DialogUtils.showSnackbar(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful_sync_problem);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // The bottom navigation is hidden on every resume, which again needs a HomeActivity host.
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }
}
