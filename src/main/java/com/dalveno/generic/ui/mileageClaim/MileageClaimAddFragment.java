/*
 * Form for entering a mileage claim, with date, transport, mileage, meter reading, a meter photo,
 * a market and a note, all held in MileageClaimViewModel through data binding. onActivityCreated
 * creates the image picker, wires clicks, starts the observers and places a MarketFragment in the
 * child container. A change of the selected date runs MileageClaimListTask, and the transport list
 * fills the spinner. Submitting validates the form, uploads the meter image first when it has no
 * server id yet, then builds a MileageClaimDTO and runs MileageClaimSaveTask. Both tasks report
 * back through onResult, matched by request key.
 */
package com.dalveno.generic.ui.mileageClaim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.MileageClaimBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.connection.FileUploadTask;
import com.dalveno.generic.mileageclaim.MileageClaimListTask;
import com.dalveno.generic.mileageclaim.MileageClaimSaveTask;
import com.dalveno.generic.database.entity.Transport;
import com.dalveno.generic.database.mapper.MarketMapper;
import com.dalveno.generic.database.mapper.TransportMapper;
import com.dalveno.generic.dto.MileageClaimDTO;
import com.dalveno.generic.helper.DatePickerHelper;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.bindable.ScheduleFilter;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MileageClaimAddFragment extends Fragment implements ResultListener {
    private Context context;
    private MileageClaimBindingBase binding;
    private MileageClaimViewModel viewModel;
    private ImagePickerHelper imagePicker;
    /**
     * Created once in onCreate and sent with each submit, so repeat submits from the same fragment
     * instance carry the same value.
     */
    private String guid;

    private void openMarketSelector() {
        openMarketSelectorForResult();
    }

    /**
     * Called only after validateForm passes, so transport, market, mileage and meter reading are
     * present; the meter image id is included only when the image item has one, as after a
     * successful upload.
     */
    private void submitClaim() {
        MileageClaimDTO claim = new MileageClaimDTO();
        claim.setGuid(guid);
        claim.setClaimDate(DateUtils.formatDate(viewModel.getSelectedDate().getValue()));
        claim.setTransport(TransportMapper.toTransportDto(viewModel.getSelectedLookup().getValue()));
        // The text from getStatusLabel is parsed as the mileage and the text from getMonthLabel as
        // the meter reading, both through CommonUtils.parseDouble.
        claim.setMileage(CommonUtils.parseDouble(viewModel.getStatusLabel().get()));
        claim.setMeterReading(CommonUtils.parseDouble(viewModel.getMonthLabel().get()));
        ImageItem imageRepo = viewModel.getRepository();
        if (imageRepo != null && imageRepo.getId() != null) {
            claim.setMeterImage(imageRepo.getId().toString());
        }
        claim.setMarket(MarketMapper.toDto(viewModel.getSelectedEntity().getValue()));
        // The note comes from getYearLabel, trimmed.
        claim.setNote(CommonUtils.trim(viewModel.getYearLabel().get()));
        // submit
        MileageClaimSaveTask task = new MileageClaimSaveTask(context, this);
        task.save(claim);
    }

    /**
     * Runs on each change of the selected date. It builds a ScheduleFilter starting at that date
     * and loads claims with MileageClaimListTask in mode 1; the result arrives in onResult and
     * goes to viewModel.setClaims.
     */
    private void showDatePicker(Calendar date) {
        // Prepare list filter
        ScheduleFilter filter = new ScheduleFilter();
        filter.setStartDate(date);
        MileageClaimListTask task = new MileageClaimListTask(context, this);
        task.setMode(1);
        task.setFilter(filter);
        task.onLoadMore();
    }

    private void observeViewModel() {
        observeClaimDate(viewModel.getSelectedDate());
        observeClaims(viewModel.getClaims());
        observeTransports(viewModel.getLookups());
    }

    private void observeClaimDate(LiveData<Calendar> liveData) {
        liveData.observe(
                this.getViewLifecycleOwner(),
                this::showDatePicker
        );
    }

    private void observeClaims(LiveData<List<MileageClaimDTO>> liveData) {
        liveData.observe(
                this.getViewLifecycleOwner(),
                list -> {

                }
        );
    }

    private void observeTransports(LiveData<List<Transport>> liveData) {
        liveData.observe(
                this.getViewLifecycleOwner(),
                this::populateTransportSpinner);
    }

    /**
     * The checks run in this order and stop at the first failure with its warning: transport,
     * mileage, meter reading, meter image, market. The image passes if its item has either a
     * description (picked but not uploaded) or an id (uploaded).
     */
    private boolean validateForm() {
        if (viewModel.getSelectedLookup().getValue() == null) {
            DialogUtils.showWarning(context, R.string.validation_transport);
            return false;
        }
        if (CommonUtils.isEmpty(viewModel.getStatusLabel().get())) {
            DialogUtils.showWarning(context, R.string.validation_mileage);
            return false;
        }
        if (CommonUtils.isEmpty(viewModel.getMonthLabel().get())) {
            DialogUtils.showWarning(context, R.string.validation_meter_reading);
            return false;
        }
        ImageItem repo = viewModel.getRepository();
        if (repo == null || (CommonUtils.isEmpty(repo.getDescription()) && repo.getId() == null)) {
            DialogUtils.showWarning(context, R.string.validation_meter_image);
            return false;
        }
        if (viewModel.getSelectedEntity().getValue() == null) {
            DialogUtils.showWarning(context, R.string.market_select_warning);
            return false;
        }
        return true;
    }

    private void createImageHandler() {
        imagePicker = new ImagePickerHelper(context, this, imagePickerCallback);
    }

    /**
     * On a result, builds a new ImageItem holding the mediaType value as its description, stores
     * it in the view model and shows the bitmap; a null bitmap leaves the earlier image in place.
     * The new item has no id, so submitting uploads it when its description is not empty.
     */
    private ImageResultListener imagePickerCallback = new ImageResultListener() {

        @Override
        public void onResult(String fileName, String uri, String mediaType) {
            try {
                // The helper is created in onActivityCreated, so a result that arrives before then
                // is ignored.
                if (imagePicker == null) return;
                Bitmap bitmap = imagePicker.getBitmap();
                if (bitmap != null) {
                    ImageItem item = new ImageItem();
                    item.setDescription(mediaType);
                    viewModel.setRepository(item);
                    binding.layoutMeterImage.ivFirst.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
        }


    };

    private void setupClickListeners() {
        binding.layoutDate.container.setOnClickListener(this::onDateClicked);
        binding.layoutMeterImage.ivSecond.setOnClickListener(this::onTakePhotoClicked);
        binding.layoutMeterImage.ivThird.setOnClickListener(this::onPickImageClicked);
        binding.btnSubmit.setOnClickListener(this::onSubmitButtonClicked);
    }

    private void setupOptionalViews() {
    }

    private void onDateClicked(View view) {
        DatePickerHelper.showDatePicker(
                context,
                viewModel.getSelectedDate().getValue(),
                viewModel::setSelectedDate
        );
    }

    private void onTakePhotoClicked(View view) {
        takePhoto();
    }

    private void onPickImageClicked(View view) {
        pickImage();
    }

    private void onSubmitButtonClicked(View view) {
        onSubmitClicked();
    }

    /**
     * An EmptyResult counts as a failed upload, and the claim is not submitted. A Long result is
     * stored as the image id before submitting, and any other value submits without an image id.
     */
    private void onMeterImageUploaded(ImageItem repository, Result result) {
        try {
            if (result.getValue() instanceof EmptyResult) throw new Exception();
            if (result.getValue() instanceof Long) {
                repository.setId((Long) result.getValue());
            }
            submitClaim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void takePhoto() {
        imagePicker.openCamera();
    }

    private void pickImage() {
        imagePicker.openGallery();
    }

    private void onSubmitClicked() {
        if (!validateForm()) return;
        uploadMeterImageThenSubmit();
    }

    /**
     * An upload runs only for an image with a description and no id; otherwise the claim is
     * submitted at once. With an upload, submission waits for onMeterImageUploaded, so the image
     * id is in place before the DTO is built.
     */
    private void uploadMeterImageThenSubmit() {
        ImageItem repository = viewModel.getRepository();
        boolean isUpload = false;
        if (repository != null) {
            if (
                    repository.getId() == null
                            && CommonUtils.isNotEmpty(repository.getDescription())
            ) {
                // if no id exists that means image is not currently uploaded
                isUpload = true;
                FileUploadTask task = new FileUploadTask(
                        context,
                        new ResultListener() {
                            @Override
                            public void onResult2(Result result) {
                                onMeterImageUploaded(repository, result);
                            }
                        }
                );
                // The upload task gets the item's description, not the bitmap.
                task.upload(repository.getDescription());
            }
        }
        if (!isUpload) {
            submitClaim();
        }
    }

    /**
     * Opens a {@link MarketFragment} for selection
     */
    private void openMarketSelectorForResult() {
        // The current selection is passed in so the picker opens with it; picks go straight to
        // viewModel.setSelectedEntity.
        MarketFragment fragment = MarketFragment.newInstance(viewModel.getSelectedEntity().getValue());
        fragment.setListener(viewModel::setSelectedEntity);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();
    }

    /**
     * Populates transport spinner with {@link List<Transport>}
     *
     * @param list list of {@link Transport}
     */
    private void populateTransportSpinner(List<Transport> list) {
        // A null placeholder is inserted at index 0 unless the list already starts with null, so a
        // list delivered again gets no second placeholder; the received list itself is changed.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        // populate transport spinner
        List<String> transportLabelList = new ArrayList<>();
        for (Transport transport : list) {
            String label = null;
            if (transport == null) {
                label = getResources().getString(R.string.common_please_select);
            } else {
                label = DialogUtils.getDisplayText(context, transport.getName());
            }
            transportLabelList.add(label);
        }
        ArrayAdapter<String> regionArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, transportLabelList);
        binding.layoutTransport.spinner.setAdapter(regionArrayAdapter);
        int selectedIndex = 0;
        // With exactly one transport the list is [placeholder, transport], so that transport is
        // preselected at index 1. With none, or with two or more, the placeholder stays selected;
        // for example, three transports give size 4 and index 0.
        if (list.size() == 2) {
            selectedIndex = 1;
        }
        binding.layoutTransport.spinner.setSelection(selectedIndex);
        final List<Transport> finalList = list;
        binding.layoutTransport.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing the placeholder sets the lookup to null, which validateForm rejects.
                viewModel.setSelectedLookup(finalList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // Result codes are matched against each task's request key; any other code is ignored.
        if (CommonUtils.isEqual(result.getCode(), MileageClaimSaveTask.requestKey)) {
            try {
                // An EmptyResult means the save failed, so the success dialog is skipped.
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                DialogUtils.showDialog(
                        context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        R.string.submit_successful
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.isEqual(result.getCode(), MileageClaimListTask.requestKey)) {
            try {
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                // The value is cast to a list of MileageClaimDTO; a value that is not a List
                // throws here and is caught, leaving the claims unchanged.
                List<MileageClaimDTO> list = (List<MileageClaimDTO>) result.getValue();
                viewModel.setClaims(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MileageClaimViewModel.class);
        binding.setMileageClaimViewModel(viewModel);
        createImageHandler();
        setupClickListeners();
        observeViewModel();
        // The market picker is placed in its container right away, so it is part of the form from
        // the start.
        openMarketSelector();
        setupOptionalViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for the camera and gallery request codes are handed to the picker only on
        // RESULT_OK; the gallery also needs non-null data.
        if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker != null) {
                    imagePicker.onCameraResult();
                }
            }
        } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker != null && data != null) {
                    imagePicker.onGalleryResult(data);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so context is already set here.
        guid = CommonUtils.generateGuid(context);
    }

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.mileage_claim_add_fragment,
                        container,
                        false);
        binding.setLifecycleOwner(getViewLifecycleOwner()); // Important: Sets lifecycle owner
        return binding.getRoot();
    }

    /**
     * Casts the host to HomeActivity to hide its bottom navigation; any other host throws
     * ClassCastException.
     */
    @Override
    public void onResume() {
        super.onResume();
        // hide home navigation
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.hideBottomNav();
    }

}
