/*
 * Drives a visit form whose inputs depend on the chosen visit sub-type. Arguments pick add mode
 * (query type 0 or 1) or edit mode (2), and the target: tab 1 is a chemist, tab 2 a site. The view
 * model holds all form state, and LiveData observers rebuild the sub-type spinner and the dynamic
 * text, image and file inputs whenever that data changes. In add mode a Google API client feeds
 * fused location fixes into the view model, and the start button sets the loading flag, which
 * starts the chronometer and records check-in coordinates. Submitting records check-out data,
 * validates, uploads pending files one at a time through chained callbacks, then submits or saves
 * a DTO whose result returns through onResult2.
 */
package com.dalveno.generic.ui.visit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.enums.FieldType;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.j.connection.FileUploadTask;
import com.dalveno.generic.j.visit2.VisitSaveTask;
import com.dalveno.generic.j.visit2.VisitSubmitTask;
import com.dalveno.generic.database.entity.VisitSubTypeEntity;
import com.dalveno.generic.database.entity.VisitTypeEntity;
import com.dalveno.generic.database.mapper.ChemistMapper;
import com.dalveno.generic.database.mapper.SiteMapper;
import com.dalveno.generic.database.mapper.VisitTypeFieldMapper;
import com.dalveno.generic.database.mapper.VisitTypeMapper;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.model.OptionItem;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitFieldDTO;
import com.dalveno.generic.binding.TextFieldBinding;
import com.dalveno.generic.binding.FileLayoutBinding;
import com.dalveno.generic.binding.VisitManageFragmentBindingBase;
import com.dalveno.generic.binding.ImageToggleBinding;
import com.dalveno.generic.helper.FilePicker;
import com.dalveno.generic.helper.FileCallback;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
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
 * Serves as its own ResultListener for the submit and save tasks and as its own Google API
 * connection callback, so one instance receives both task results and location-client events.
 */
public class VisitManageFragment extends Fragment implements ResultListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Captured in onAttach and used for helpers, dialogs, inflation and the location client;
     * onCreate relies on it already being set when it generates the visit GUID.
     */
    private Context context;

    private VisitDetailsViewModel viewModel;
    private VisitFilterSharedViewModel activityViewModel;

    private VisitManageFragmentBindingBase binding;

    private ImagePickerHelper imageHelper;
    private FilePicker fileHelper;

    /**
     * Generated in onCreate for each fragment instance and put into every DTO built here, so
     * repeated submits from the same instance carry the same GUID.
     */
    private String visitGuid;

    /**
     * Chronometer base carried across recreation; it is set only when a running add-mode timer was
     * saved, consumed once by onRunningChanged, then cleared so later flag changes call startTimer
     * instead.
     */
    private Long restoredBase;

    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.visit_manage_fragment, container, false);
        // Ties the binding's LiveData observation to the view lifecycle, so bound views stop
        // updating once the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The form view model is scoped to this fragment, while the filter view model is scoped to
        // the activity so that a successful edit can signal other screens through postReset.
        viewModel = new ViewModelProvider(this).get(VisitDetailsViewModel.class);
        binding.setVisit(viewModel);
        activityViewModel = new ViewModelProvider(requireActivity()).get(VisitFilterSharedViewModel.class);

        // The key exists only if onSaveInstanceState found an add-mode timer running; in every
        // other case restoredBase stays null.
        if (savedInstanceState != null && savedInstanceState.containsKey("chronometer_base"))
            restoredBase = savedInstanceState.getLong("chronometer_base");

        // Read arguments
        readArguments();

        initMediaHelpers();

        // readArguments must run before this check and before refreshTitle, because both read the
        // query type it sets; edit mode never creates a location client.
        if (this.viewModel.getQueryType() == 0 || this.viewModel.getQueryType() == 1)
            setupLocationClient();

        bindListeners();
        refreshTitle();
        // Observers are attached last, so the first values they receive already reflect the
        // chemist id, site id or loaded visit set from the arguments.
        observeViewModel();

    }


    /**
     * Routes picker results back to the helper that started them. Camera results need only
     * RESULT_OK and are handed over without the intent, gallery results also need a non-null
     * intent, and request code 951 goes to the file picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ImagePickerHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK && imageHelper != null)
                imageHelper.onCameraResult();
        } else if (requestCode == ImagePickerHelper.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && imageHelper != null && data != null)
                imageHelper.onGalleryResult(data);
        } else if (requestCode == 951) {
            if (resultCode == Activity.RESULT_OK && fileHelper != null)
                fileHelper.handleSingleResult(data);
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
        // Depends on onAttach having stored the context, which the fragment lifecycle runs before
        // onCreate.
        visitGuid = CommonUtils.generateGuid(context);
    }

    /**
     * Requests location updates only if fine or coarse location permission is already granted.
     * Without either, no updates are requested, so the coordinates stay as the view model holds
     * them, and validateForm rejects them while they count as empty.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            // A fix whose latitude or longitude equals 0.0 is skipped, so a
                            // reading such as (23.7, 0.0) never replaces the current position.
                            if (!CommonUtils.isNotEqual(latitude, 0.0) || !CommonUtils.isNotEqual(longitude, 0.0))
                                continue;
                            viewModel.setLatitude(latitude);
                            viewModel.setLongitude(longitude);

                            // The first usable fix also fills the check-in coordinates if they are
                            // still empty, so a visit started before any fix arrived still gets a
                            // check-in point; later fixes update only the current position.
                            if (CommonUtils.isEmptyLocation(viewModel.getCheckInLatitude(), viewModel.getCheckInLongitude())) {
                                viewModel.setCheckInLatitude(latitude);
                                viewModel.setCheckInLongitude(longitude);
                            }
                        }
                    }
                }
            };
            // The callback is kept in a field so that onDestroy can remove this same callback.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Location updates are removed and the client is disconnected here rather than when the view
     * is destroyed, so fixes keep reaching the view model for as long as the fragment exists.
     */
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

    /**
     * Assumes the host is HomeActivity; with any other host the cast throws ClassCastException,
     * and the same holds in updateTitle.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) requireActivity()).hideBottomNav();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The base is saved only while the loading flag is true in add mode. Edit mode rebuilds
        // its base from the stored duration, and a timer that never started has nothing to
        // restore.
        if (viewModel != null && binding != null && CommonUtils.isTrue(viewModel.getLoading().getValue())
                && (viewModel.getQueryType() == 0 || viewModel.getQueryType() == 1))
            outState.putLong("chronometer_base", binding.chronometer.getBase());
    }

    // region Private Methods

    private void addFieldViews(List<VisitTypeEntity> fieldList) {
        // Rebuilt from scratch on every field-list emission: old inputs are removed and each new
        // view reads its current value from the view model. A null or empty list leaves the
        // container empty. A null entry is skipped, and any type other than image or file, a null
        // type included, gets a text input.
        binding.buttonLayout.removeAllViews();
        if (!CommonUtils.isNotEmpty(fieldList))
            return;
        for (VisitTypeEntity field : fieldList) {
            if (field == null) {
                continue;
            }
            if (CommonUtils.isEqual(field.getType(), FieldType.IMAGE.getName())) {
                addImageField(field);
            } else if (CommonUtils.isEqual(field.getType(), FieldType.FILE.getName())) {
                addFileField(field);
            } else {
                addTextField(field);
            }
        }
    }

    /**
     * A stored OptionItem shows its code as the value text and its description as the label, while
     * a newly picked file shows its name instead.
     */
    private void addFileField(VisitTypeEntity field) {
        if (field == null)
            return;
        FileLayoutBinding fileBinding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.file_layout, binding.buttonLayout, false);
        fileBinding.setHint(field.getName());
        fileBinding.setEnabled(true);

        // Load old value if any
        Object value = viewModel.getFieldValue(field);
        if (value instanceof OptionItem) {
            OptionItem item = (OptionItem) value;
            fileBinding.setValueText(item.getCode());
            fileBinding.setVisible(true);
            fileBinding.setLabelText(item.getDescription());
        }

        FileCallback callback = new FileCallback() {
            @Override
            public void onFileSelected(OptionItem item) {
                // The pick is stored before the null check, so a null selection writes null for
                // this field but leaves the old text shown.
                viewModel.putFieldValue(field, item);
                if (item == null)
                    return;
                fileBinding.setValueText(item.getName());
                fileBinding.setVisible(true);
            }
        };

        fileBinding.button.setOnClickListener(view -> onFileClick(callback, view));
        // Text typed here becomes the description of the stored file item, which buildVisitDto
        // sends as the field description; text typed before any file is picked is not kept.
        fileBinding.input.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null)
                    return;
                Object value = viewModel.getFieldValue(field);
                if (value instanceof OptionItem) {
                    OptionItem item = (OptionItem) value;
                    item.setDescription(s.toString());
                    viewModel.putFieldValue(field, item);
                }
            }
        });

        binding.buttonLayout.addView(fileBinding.getRoot());
    }

    /**
     * Each image field offers camera and gallery buttons, and both feed one listener that stores
     * an ImageItem under this field and shows its bitmap.
     */
    private void addImageField(VisitTypeEntity field) {

        if (field == null)
            return;
        ImageToggleBinding imageBinding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.image_add_layout, binding.buttonLayout, false);
        imageBinding.setLabel(field.getName());
        imageBinding.setEnabled(true);
        imageBinding.setChecked(true);

        // Restore saved value
        Object value = viewModel.getFieldValue(field);
        if (value instanceof ImageItem) {
            ImageItem item = (ImageItem) value;
            String url = item.getSubtitle();
            // The preview prefers the subtitle as a URL and otherwise loads the description as a
            // local path by adding the file: prefix; a failed load shows the sync-problem
            // drawable.
            if (CommonUtils.isBlank(url))
                url = "file:" + item.getDescription();

            if (CommonUtils.hasText(url)) {
                RequestCreator request = Picasso.get().load(CommonUtils.emptyToNull(url));
                request.error(R.drawable.baseline_sync_problem_24);
                request.into(imageBinding.ivFirst);
            }
        }

        // Only onResult is acted on; onBitmap is ignored because the bitmap is read from the
        // helper.
        ImageResultListener listener = new ImageResultListener() {
            @Override
            public void onBitmap(Bitmap bitmap) {
            }

            @Override
            public void onResult(String fileName, String imageUrl, String fileUrl) {
                try {
                    if (imageHelper == null)
                        return;
                    // The bitmap is taken from the helper rather than from the callback arguments.
                    // The helper's image path becomes the description, which uploadPendingFiles
                    // later uploads.
                    Bitmap bitmap = imageHelper.getBitmap();
                    if (bitmap != null) {
                        ImageItem item = new ImageItem();
                        item.setImage(bitmap);
                        item.setTitle(fileName);
                        item.setDescription(imageHelper.getImagePath());

                        // Save into viewModel
                        viewModel.putFieldValue(field, item);
                        imageBinding.ivFirst.setImageBitmap(bitmap);
                    }
                } catch (Exception ex) {
                    // Any failure is only logged, and the earlier stored value and preview stay in
                    // place.
                    ex.printStackTrace();
                }
            }
        };

        // The second image view opens the camera and the third opens the gallery; the shared
        // listener makes either result land in this field.
        imageBinding.ivSecond.setOnClickListener(view -> onImageClick(listener, view));
        imageBinding.ivThird.setOnClickListener(view -> onGalleryClick(listener, view));

        binding.buttonLayout.addView(imageBinding.getRoot());
    }

    /**
     * Assumes the stored value for such a field is a String or null; any other type makes the cast
     * throw. Long fields accept digits only, double fields also allow a decimal point, and other
     * types keep the layout's input type.
     */
    private void addTextField(VisitTypeEntity field) {
        if (field == null)
            return;
        TextFieldBinding inputBinding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.text_input_layout, binding.buttonLayout, false);
        inputBinding.setLabel(field.getName());

        // Load previous value
        String value = (String) viewModel.getFieldValue(field);
        inputBinding.setText(value);

        // Input type based on field type
        if (CommonUtils.isEqual(field.getType(), FieldType.LONG.getName()))
            inputBinding.input.setInputType(InputType.TYPE_CLASS_NUMBER);
        else if (CommonUtils.isEqual(field.getType(), FieldType.DOUBLE.getName()))
            inputBinding.input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Push updates into VM
        inputBinding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null)
                    return;
                // Every edit, including clearing the text, stores a String. An empty field
                // is rejected by the required check.
                viewModel.putFieldValue(field, s.toString());
            }
        });

        binding.buttonLayout.addView(inputBinding.getRoot());
    }

    /**
     * Query types 0 and 1 show the add title and 2 shows the edit title; any other value leaves
     * the title unchanged.
     */
    private void updateTitle() {
        if (this.viewModel.getQueryType() == 0 || this.viewModel.getQueryType() == 1)
            ((HomeActivity) requireActivity()).setTitleRes(R.string.navigation_visit_add);
        else if (this.viewModel.getQueryType() == 2)
            ((HomeActivity) requireActivity()).setTitleRes(R.string.navigation_visit_edit);
    }

    private void refreshTitle() {
        updateTitle();
    }

    /**
     * Makes position 0 a null placeholder labelled "please select", so spinner positions map one
     * to one onto the list, and choosing the placeholder sets the visit type to null.
     */
    private void setupVisitTypeSpinner(List<VisitSubTypeEntity> list) {
        if (list == null)
            list = new ArrayList<>();

        // The placeholder is inserted into the given list itself, and only when its first element
        // is not already null, so a list delivered a second time does not get a second
        // placeholder.
        if (list.isEmpty() || (list.get(0) != null)) {
            list.add(0, null);
        }

        List<Long> itemIdList = new ArrayList<>();
        List<String> labelList = new ArrayList<>();
        for (VisitSubTypeEntity item : list) {
            String label;
            if (item == null) {
                itemIdList.add(null);
                label = getResources().getString(R.string.common_please_select);
            } else {
                itemIdList.add(item.getId());
                label = DialogUtils.translate(context, item.getName());
            }
            labelList.add(label);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, labelList);
        binding.footerInclude.spinner.setAdapter(adapter);

        // DialogUtils.indexOf finds the current visit type's id among the ids. When there is
        // exactly one real option, so the size is 2 with the placeholder, as in [null, A], that
        // option at index 1 is chosen no matter what.
        int index = 0;
        if (viewModel.getVisitType().getValue() != null) {
            index = DialogUtils.indexOf(itemIdList, viewModel.getVisitType().getValue().getId());
        }
        if (list.size() == 2) index = 1;
        binding.footerInclude.spinner.setSelection(index);

        final List<VisitSubTypeEntity> visitTypes = list;
        binding.footerInclude.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting the visit type fires observeVisitType, which loads that type's field
                // list and so rebuilds the dynamic inputs.
                viewModel.setVisitType(visitTypes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Runs only after every pending upload has finished, so file and image fields carry their
     * server ids; the task reports back through onResult2.
     */
    private void addVisit() {
        VisitDTO visitDTO = buildVisitDto();
        VisitSubmitTask task = new VisitSubmitTask(context, this);
        task.submit(visitDTO);
    }

    /**
     * Edit-mode counterpart of addVisit; its result is told apart from a submit result by
     * VisitSaveTask.requestId.
     */
    private void editVisit() {
        VisitDTO dto = buildVisitDto();
        VisitSaveTask task = new VisitSaveTask(context, this);
        task.save(dto);
    }

    /**
     * In add mode the clock restarts from now and the check-in coordinates are overwritten with
     * the latest position in the view model. In edit mode the base is moved back by the stored
     * duration in seconds, so a duration of 90 sets the base to now minus 90000 ms and shows
     * 01:30, but the chronometer is not started.
     */
    private void startTimer() {
        if (this.viewModel.getQueryType() == 0 || this.viewModel.getQueryType() == 1) {
            binding.chronometer.setBase(SystemClock.elapsedRealtime());
            binding.chronometer.start();
            viewModel.setCheckInLatitude(viewModel.getLatitude());
            viewModel.setCheckInLongitude(viewModel.getLongitude());
        } else if (this.viewModel.getQueryType() == 2) {
            int savedDuration = 0;
            if (viewModel.getDuration() != null)
                savedDuration = viewModel.getDuration();
            binding.chronometer.setBase(SystemClock.elapsedRealtime() - savedDuration * 1000);
        }
    }

    /**
     * Records the check-out coordinates and the whole seconds elapsed since the base; the
     * chronometer keeps running. Edit mode changes nothing here, so its duration stays as loaded.
     */
    private void pauseTimer() {
        if (this.viewModel.getQueryType() == 0 || this.viewModel.getQueryType() == 1) {
            viewModel.setCheckOutLatitude(viewModel.getLatitude());
            viewModel.setCheckOutLongitude(viewModel.getLongitude());

            // Integer division drops partial seconds, so 125900 ms since the base gives a duration
            // of 125.
            int duration = (int) ((SystemClock.elapsedRealtime() - binding.chronometer.getBase()) / 1000L);
            viewModel.setDuration(duration);

        }
    }

    /**
     * Each LiveData drives one step: the chemist id loads the chemist, the site id loads the site,
     * the loading flag starts the timer, the sub-type list builds the spinner, the chosen sub-type
     * loads its fields, and the field list rebuilds the inputs.
     */
    private void observeViewModel() {
        // Observe changes
        observeChemistId(viewModel.getChemistIdLive());
        observeSiteId(viewModel.getSiteId());
        observeRunning(viewModel.getLoading());
        observeVisitTypes(viewModel.getVisits());
        observeVisitType(viewModel.getVisitType());
        observeFields(viewModel.getFieldList());
    }

    private void observeChemistId(LiveData<Long> id) {
        id.observe(getViewLifecycleOwner(), ((chemistId) -> viewModel.loadChemist(chemistId)));
    }

    private void observeVisitType(LiveData<VisitSubTypeEntity> live) {
        live.observe(getViewLifecycleOwner(), (type) -> viewModel.loadFieldList(type));
    }

    private void observeSiteId(LiveData<Long> id) {
        id.observe(getViewLifecycleOwner(), (siteId) -> viewModel.loadSite(siteId));
    }

    private void observeRunning(LiveData<Boolean> flag) {
        flag.observe(getViewLifecycleOwner(), (running -> onRunningChanged(running)));
    }

    private void observeFields(LiveData<List<VisitTypeEntity>> fields) {
        fields.observe(getViewLifecycleOwner(), (fieldList) -> addFieldViews(fieldList));
    }

    private void observeVisitTypes(LiveData<List<VisitSubTypeEntity>> visits) {
        visits.observe(getViewLifecycleOwner(), (visitList) -> setupVisitTypeSpinner(visitList));
    }

    /**
     * Starts at most one upload per call. It finds the first file or image field whose item has no
     * id and a non-blank path, uploads it and returns; onFileUploaded stores the id and calls back
     * in. With two new images, call one uploads the first, call two skips it and uploads the
     * second, and call three finds nothing and submits in add mode or saves in edit mode. Query
     * types outside 0 to 2 end the chain without sending.
     */
    private void uploadPendingFiles() {
        List<VisitTypeEntity> fieldList = this.viewModel.getFieldList().getValue();
        if (CommonUtils.isNotEmpty(fieldList)) {
            for (VisitTypeEntity field : fieldList) {
                if (field == null) continue;

                boolean isImage = CommonUtils.isEqual(field.getType(), FieldType.IMAGE.getName());
                boolean isFile = CommonUtils.isEqual(field.getType(), FieldType.FILE.getName());
                if (!(isFile || isImage)) continue;

                Object value = viewModel.getFieldValue(field);
                if (value == null) continue;

                String filePath = null;
                if (isFile && value instanceof OptionItem) {
                    OptionItem item = (OptionItem) value;
                    // An item that already has an id is skipped. For a file the code holds the
                    // local path, and for an image the description does.
                    if (item.getId() == null) filePath = item.getCode();
                } else if (isImage && value instanceof ImageItem) {
                    ImageItem item = (ImageItem) value;
                    if (item.getId() == null) filePath = item.getDescription();
                }

                if (CommonUtils.isBlank(filePath)) continue;
                final Object finalValue = value;
                final VisitTypeEntity finalField = field;
                final boolean finalIsImage = isImage;
                final boolean finalIsFile = isFile;

                FileUploadTask task = new FileUploadTask(context, new ResultListener() {
                    @Override
                    public void onResult2(Result result2) {
                        onFileUploaded(finalIsFile, finalValue, finalField, finalIsImage, result2);
                    }
                });
                task.upload(filePath);
                // Returning here keeps the uploads one after another; the rest of the list is
                // handled by the next call from onFileUploaded.
                return;
            }
        }

        // No pending uploads: proceed to final save/submit
        if (this.viewModel.getQueryType() == 0 || this.viewModel.getQueryType() == 1)
            addVisit();
        else if (this.viewModel.getQueryType() == 2)
            editVisit();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: check-in location, check-out
     * location, visit type, chemist for tab 1, site customer id for tab 2, then each required
     * field. A file or image item counts as set even before it is uploaded.
     */
    private boolean validateForm() {
        // Check coordinates
        if (CommonUtils.isEmptyLocation(viewModel.getCheckInLatitude(), viewModel.getCheckInLongitude())) {
            DialogUtils.showToast(context, R.string.location_validation);
            return false;
        }
        if (CommonUtils.isEmptyLocation(viewModel.getCheckOutLatitude(), viewModel.getCheckOutLongitude())) {
            DialogUtils.showToast(context, R.string.location_validation);
            return false;
        }

        if (viewModel.getVisitType().getValue() == null) {
            DialogUtils.showToast(context, R.string.validation_visit_type);
            return false;
        }
        if (this.viewModel.getTab() == 1) {
            if (viewModel.getChemist().getValue() == null || viewModel.getChemist().getValue().getId() == null) {
                DialogUtils.showToast(context, R.string.validation_chemist);
                return false;
            }
        }
        if (this.viewModel.getTab() == 2) {
            if (viewModel.getSite().getValue() == null || viewModel.getSite().getValue().getCustomerId() == null) {
                DialogUtils.showToast(context, R.string.validation_site);
                return false;
            }
        }
        List<VisitTypeEntity> fieldList = this.viewModel.getFieldList().getValue();
        if (CommonUtils.isNotEmpty(fieldList)) {
            for (VisitTypeEntity field : fieldList) {
                if (field == null)
                    continue;
                // A required field counts as set once a value is stored that is not a blank
                // String.
                Object value = this.viewModel.getFieldValue(field);
                // Precedence makes this value == null or (a String that is blank), so a non-String
                // value always passes.
                if (CommonUtils.isTrue(field.isRequired()) && (value == null || value instanceof String && CommonUtils.isBlank((String) value))) {
                    DialogUtils.showToastText(context, DialogUtils.formatLabel(context, R.string.validation_please_set_tv, field.getName()));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fields with no stored value are left out of the list. A file sends its uploaded id as the
     * value and its typed text as the description, an image sends only its id, and any other value
     * is sent through toString. A file or image item without an id is still added, with a null
     * value.
     */
    private VisitDTO buildVisitDto() {

        VisitDTO visitDTO = new VisitDTO();
        visitDTO.setGuid(this.visitGuid);
        visitDTO.setId(this.viewModel.getVisitId());
        visitDTO.setChemist(ChemistMapper.toDto(viewModel.getChemist().getValue()));
        visitDTO.setSite(SiteMapper.toSiteDTO(viewModel.getSite().getValue()));

        visitDTO.setNote(CommonUtils.emptyToNull(viewModel.getNote().get()));
        visitDTO.setVisitType(VisitTypeMapper.toDto(viewModel.getVisitType().getValue()));
        visitDTO.setDuration(viewModel.getDuration());
        visitDTO.setCheckInLatitude(viewModel.getCheckInLatitude());
        visitDTO.setCheckInLongitude(viewModel.getCheckInLongitude());
        visitDTO.setCheckOutLatitude(viewModel.getCheckOutLatitude());
        visitDTO.setCheckOutLongitude(viewModel.getCheckOutLongitude());

        // Dynamic fields
        List<VisitTypeEntity> fieldList = this.viewModel.getFieldList().getValue();
        if (CommonUtils.isNotEmpty(fieldList)) {
            List<VisitFieldDTO> fieldDtoList = new ArrayList<>();
            for (VisitTypeEntity field : fieldList) {
                if (field == null) {
                    continue;
                }
                Object fieldValue = viewModel.getFieldValue(field);
                if (fieldValue == null) continue;

                VisitFieldDTO visitFieldDTO = new VisitFieldDTO();
                visitFieldDTO.setId(viewModel.getFieldId(field));
                visitFieldDTO.setField(VisitTypeFieldMapper.toVisitTypeFieldDto(field));
                String value = null;
                String fieldDescription = null;
                // A field typed FILE whose value is not an OptionItem, or typed IMAGE without an
                // ImageItem, falls to the toString branch below.
                if (CommonUtils.isEqual(field.getType(), FieldType.FILE.getName()) && fieldValue instanceof OptionItem) {
                    OptionItem optionItem = (OptionItem) fieldValue;
                    if (optionItem.getId() != null) {
                        value = optionItem.getId().toString();
                        fieldDescription = optionItem.getDescription();
                    }
                } else if (CommonUtils.isEqual(field.getType(), FieldType.IMAGE.getName()) && fieldValue instanceof ImageItem) {
                    ImageItem imageItem = (ImageItem) fieldValue;
                    if (imageItem.getId() != null)
                        value = imageItem.getId().toString();
                } else {
                    value = fieldValue.toString();
                }
                visitFieldDTO.setValue(value);
                visitFieldDTO.setFieldDescription(CommonUtils.emptyToNull(fieldDescription));
                fieldDtoList.add(visitFieldDTO);
            }
            visitDTO.setFieldList(fieldDtoList);
        }
        return visitDTO;
    }

    /**
     * Check-out data is recorded before validation, so a rejected attempt still overwrites it, and
     * the next attempt records it again.
     */
    private void saveVisit() {
        pauseTimer();
        if (!validateForm())
            return;
        uploadPendingFiles();
    }

    /**
     * Missing TYPE or visit_for keys default to 0; without arguments the query type and tab stay
     * at the view model's values.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Query type
            int visitType = arguments.getInt("TYPE", 0);
            this.viewModel.setQueryType(visitType);

            // Visit for
            int visitFor = arguments.getInt("visit_for", 0);
            this.viewModel.setTab(visitFor);

            if (visitType == 0 || visitType == 1) {
                if (visitFor == 1) {
                    // getLong returns 0 for a missing key, so presence is checked first, and an
                    // absent id becomes null rather than 0.
                    Long chemistId = arguments.containsKey("CHEMIST_ID") ? Long.valueOf(arguments.getLong("CHEMIST_ID")) : null;
                    this.viewModel.setChemistId(chemistId);
                } else if (visitFor == 2) {
                    Long siteId = arguments.containsKey("site_id") ? Long.valueOf(arguments.getLong("site_id")) : null;
                    this.viewModel.setSiteId(siteId);
                }
            } else if (visitType == 2) {
                // Edit mode expects a serialized VisitDTO under "visit" and hands it to the view
                // model, which fills the form state.
                VisitDTO visit = (VisitDTO) arguments.getSerializable("visit");
                this.viewModel.loadVisit(visit);
            }
        }
    }

    /**
     * fileLayoutButton starts the visit by setting the loading flag, and button runs the save
     * sequence.
     */
    private void bindListeners() {
        binding.fileLayoutButton.setOnClickListener(view -> onStartClick(view));
        binding.button.setOnClickListener(view -> onSubmitClick(view));
    }

    /**
     * Asks for high-accuracy fixes every 10000 ms, which is also the fastest interval; updates
     * begin only after the client reports connected through onConnected.
     */
    private void setupLocationClient() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);
        if (context != null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        // googleApiClient stays null when there is no context, in which case no connection or
        // location updates happen.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    // endregion

    // region Button click event handlers

    private void initMediaHelpers() {
        this.imageHelper = new ImagePickerHelper(this.context, this, null);
        this.fileHelper = new FilePicker(this.context, this, null);
    }

    /**
     * Only sets the flag; observeRunning reacts to it, and the same path runs whenever the
     * observer receives a flag that is already true.
     */
    private void onStartClick(View view) {
        this.viewModel.setLoading(true);
    }

    private void onSubmitClick(View view) {
        saveVisit();
    }

    private void onFileClick(FileCallback callback, View view) {
        fileHelper.pickSingle(callback);
    }

    private void onImageClick(ImageResultListener listener, View view) {
        imageHelper.openCamera(listener);
    }

    private void onGalleryClick(ImageResultListener listener, View view) {
        imageHelper.openGallery(listener);
    }

    /**
     * A false or null flag does nothing. When a saved base exists, the chronometer resumes from it
     * instead of restarting, which keeps the elapsed time and leaves the check-in coordinates
     * alone.
     */
    private void onRunningChanged(Boolean running) {
        if (!CommonUtils.isTrue(running))
            return;
        if (restoredBase != null) {
            binding.chronometer.setBase(restoredBase);
            binding.chronometer.start();
            restoredBase = null;
            return;
        }
        startTimer();
    }

    /**
     * An EmptyResult, a null result or a value that is not a Long ends in the catch block, which
     * only logs, so the chain stops and nothing is submitted until the user submits again.
     */
    private void onFileUploaded(boolean finalIsFile, Object finalValue, VisitTypeEntity finalField, boolean finalIsImage, Result result) {
        try {
            if (result.getValue() instanceof EmptyResult)
                throw new Exception();
            // The id is written into the same item object that was uploaded, so the next
            // uploadPendingFiles call sees a non-null id and skips it.
            Long id = (Long) result.getValue();
            if (finalIsFile && finalValue instanceof OptionItem) {
                OptionItem item = (OptionItem) finalValue;
                item.setId(id);
                viewModel.putFieldValue(finalField, item);
            } else if (finalIsImage && finalValue instanceof ImageItem) {
                ImageItem item = (ImageItem) finalValue;
                item.setId(id);
                viewModel.putFieldValue(finalField, item);
            }
            // Continue with upload loop in case more files remain
            uploadPendingFiles();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Submit and save results are told apart by request code, and any other code is ignored. An
     * EmptyResult counts as failure and is only logged, with no dialog shown, and only a
     * successful edit posts a reset to the shared activity view model.
     */
    @Override
    public void onResult2(Result result) {
        if (result == null)
            return;
        try {
            if (CommonUtils.isEqual(result.getCode(), VisitSubmitTask.requestId)) {
                if (result.getValue() instanceof EmptyResult)
                    throw new Exception();
                DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
            } else if (CommonUtils.isEqual(result.getCode(), VisitSaveTask.requestId)) {
                if (result.getValue() instanceof EmptyResult)
                    throw new Exception();
                DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success, R.string.edit_successful);
                activityViewModel.postReset(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    // endregion

}
