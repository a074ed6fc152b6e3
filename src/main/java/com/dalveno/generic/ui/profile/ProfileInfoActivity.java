/*
 * Shows the signed-in user's name, designation, code, current date and market hierarchy, and lets
 * the user submit IN/OUT attendance tied to a GPS fix. initBase starts a fused-location client and
 * loads shifts from the local database; onDataLoad fills the views and builds the shift spinner,
 * which fetches today's attendance list from the server. The IN/OUT buttons are enabled only once
 * both a non-zero location fix and that list have arrived, and the last list entry decides which
 * one is active. A click sets attendanceType, optionally captures a selfie, validates, posts the
 * record, stores the time locally, then fetches the list again.
 */
package com.dalveno.generic.ui.profile;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.dalveno.generic.api.AttendanceApi;
import com.dalveno.generic.enums.AttendanceType;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.database.dao2.DailyShiftDao;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.ImagePathStore;
import com.dalveno.generic.helper.ImagePickerHelper;
import com.dalveno.generic.helper.ImageResultListener;
import com.dalveno.generic.helper.LocationHelper;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.response.AttendanceListResponse;
import com.dalveno.generic.response.AttendanceListResponseData;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProfileInfoActivity extends NavigableActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Enum name of AttendanceType.IN or OUT, set by the button click and read later by the selfie
     * decision, validation, the submitted DTO and the locally stored last-attendance text.
     */
    private String attendanceType;

    private TextView dateMonthView;
    private TextView yearView;
    private TextView hourMinuteView;
    private TextView amPmView;
    private TextView nameView;
    private TextView designationView;
    private TextView codeView;
    private TextView lastAttendanceTimeView;
    private LinearLayout marketLayout;
    private CardView waitingForLocationCard;
    private LinearLayout attendanceLayout;
    private LinearLayout shiftLayout;
    private Spinner shiftSpinner;
    private LinearLayout attendanceButtonLayout;
    private Button attendanceInButton;
    private Button attendanceOutButton;

    /**
     * Start at 0.0, which onLocationChanged and validateInput both treat as "no fix yet"; an exact
     * 0.0 in either coordinate is never accepted.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private LocationRequest locationRequest;
    /**
     * Re-entry guard for requestLocationSettings; set while a settings check or its resolution
     * dialog is pending.
     */
    private boolean locationSettingsRequested = false;
    private GoogleApiClient googleApiClient;
    /**
     * One DTO reused for every submission from this screen, so selfie fields written by
     * selfieListener stay on it until a later capture overwrites them.
     */
    private UserAttendanceDTO attendanceDto = new UserAttendanceDTO();

    /**
     * Both flags must be true before updateAttendanceButtons enables either button; locationFound
     * is never reset once set, attendanceListLoaded is cleared whenever a new list is awaited.
     */
    private boolean locationFound = false;
    private boolean attendanceListLoaded = false;

    private Calendar calendar;
    private UserDTO userDto;
    /**
     * After setupShiftSpinner runs on a non-empty list, index 0 holds a null placeholder, so list
     * indexes line up with spinner positions.
     */
    private List<DailyShiftDTO> shiftList;
    /**
     * Server attendance records for today and the selected shift; only its last element is used,
     * to decide whether IN or OUT is allowed next.
     */
    private List<UserAttendanceDTO> attendanceList;


    /**
     * Per-direction selfie requirement, read from settings in onInitState and checked both before
     * capture and again in validateInput.
     */
    private boolean selfieRequiredIn = false;
    private boolean selfieRequiredOut = false;
    private ImagePickerHelper imageCaptureHelper;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_profile_info);

    }

    @Override
    protected void onInitState() {
        super.onInitState();

        this.selfieRequiredIn = SettingsHelper.getBooleanSetting(this, ConfigKey.IMAGE_REQUIRED_FOR_ATTENDANCE_IN);
        this.selfieRequiredOut = SettingsHelper.getBooleanSetting(this, ConfigKey.IMAGE_REQUIRED_FOR_ATTENDANCE_OUT);

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // Needs the buttons looked up in onInitUi, otherwise these calls hit null fields.
        this.attendanceInButton.setOnClickListener(view -> onAttendanceInClicked(view));
        this.attendanceOutButton.setOnClickListener(view -> onAttendanceOutClicked(view));
    }

    @Override
    protected void initBase() {
        super.initBase();

        // Captured once, so the shown date and time and the day range used when fetching
        // attendance stay fixed at this moment for the activity's life.
        this.calendar = Calendar.getInstance();
        this.userDto = UserSession.loadUser(this);
        // Connecting here leads to onConnected, which is where location updates are actually
        // requested.
        this.setupLocationClient();

        DailyShiftDao dailyShiftDao = new DailyShiftDao(this);
        // Shifts come only from the local database; an empty result hides the shift selector and
        // fetches attendance without a shift filter.
        this.shiftList = dailyShiftDao.listDailyShifts();

    }

    @Override
    protected void onInitUi() {
        super.onInitUi();

        this.dateMonthView = findViewById(R.id.tv_date_month);
        this.yearView = findViewById(R.id.tv_year);
        this.hourMinuteView = findViewById(R.id.tv_hour_min);
        this.amPmView = findViewById(R.id.tv_am_pm);
        this.nameView = findViewById(R.id.tv_name);
        this.designationView = findViewById(R.id.tv_designation);
        this.codeView = findViewById(R.id.tv_code);
        TextView totalCustomerView = findViewById(R.id.tv_total_customer);
        this.marketLayout = findViewById(R.id.ll_market);
        this.lastAttendanceTimeView = findViewById(R.id.tv_last_attendance_time);
        this.waitingForLocationCard = findViewById(R.id.cv_waiting_for_location);
        this.attendanceLayout = findViewById(R.id.ll_attendance);
        this.shiftLayout = findViewById(R.id.ll_shift);
        this.shiftSpinner = findViewById(R.id.spinner_shift);
        this.attendanceButtonLayout = findViewById(R.id.ll_attendance_button_section);
        this.attendanceInButton = findViewById(R.id.btn_attendance_in);
        this.attendanceOutButton = findViewById(R.id.btn_attendance_out);

    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();

        // Formatting with %s turns a null session value into the text "null" instead of throwing.
        nameView.setText(String.format("%s", UserSession.getUserName(this)));
        designationView.setText(String.format("%s", UserSession.getUserDesignation(this)));
        codeView.setText(String.format("%s", UserSession.getUserCode(this)));

        this.showCurrentDate();
        this.showLastAttendanceTime();
        // Builds the shift spinner and sets the initial disabled button state; the spinner path is
        // what triggers the first attendance fetch.
        this.refreshAttendanceData();

        this.showMarketHierarchy();
    }

    @Override
    protected void loadData() {
        super.loadData();

        setPermissionVisibility(lastAttendanceTimeView, Permission.SUBMIT_ATTENDANCE);
        setPermissionVisibility(attendanceLayout, Permission.SUBMIT_ATTENDANCE);
        setPermissionVisibility(attendanceButtonLayout, Permission.SUBMIT_ATTENDANCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches the one passed to startResolutionForResult in
        // requestLocationSettings.
        switch (requestCode) {
            // Location settings resolution
            case 101:
                switch (resultCode) {
                    // Declining the location-settings dialog closes the screen; any other result
                    // code for 101 does nothing here.
                    case RESULT_CANCELED:
                        finish();
                        break;
                }
                break;
            // Selfie capture
            case ImagePickerHelper.REQUEST_CAMERA:
                // A cancelled capture does not submit; on success the helper handles the capture
                // first, and validateAndSubmit then rejects the submission if selfieListener left
                // no image on the DTO.
                if (resultCode == RESULT_OK) {
                    if (imageCaptureHelper != null) imageCaptureHelper.onCameraResult();
                    validateAndSubmit();
                }
                break;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough; with neither, no updates are requested,
        // locationFound never becomes true and both buttons stay disabled.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onDestroy() {
        // Releases the client connected in setupLocationClient.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            LocationHelper.handleLocation(location);

            if (latitude != null && longitude != null) {
                // A fix counts only when neither coordinate is exactly 0.0; the first such fix
                // hides the waiting card and may enable a button if the attendance list is already
                // loaded.
                if (CommonUtils.isNotEqual(latitude, 0.0) && CommonUtils.isNotEqual(longitude, 0.0)) {
                    locationFound = true;
                    waitingForLocationCard.setVisibility(View.GONE);
                    updateAttendanceButtons();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change: regaining focus clears the guard so a new settings check is
        // issued, while losing focus with a check pending lets the guard block a duplicate
        // request.
        if (hasFocus && locationSettingsRequested) {
            locationSettingsRequested = false;
        }
        requestLocationSettings();
    }

    /**
     * Appends to marketLayout for each market: a divider, the market's own row when it has a
     * level, then one row per parent with a level. Example: one market with two leveled parents
     * adds a divider and three rows. Null user, market list or parent list just stops that part.
     */
    private void showMarketHierarchy() {
        if (userDto == null) return;
        List<MarketDTO> marketList = userDto.getMarketList();
        if (marketList == null) return;
        for (MarketDTO marketDTO : marketList) {
            if (marketDTO == null) continue;
            View dividerView = createDividerView();
            marketLayout.addView(dividerView);
            if (marketDTO.getMarketLevel() != null) {
                View myMarketView = createMarketRow(marketDTO.getMarketLevel().getName(), marketDTO.getName(), marketDTO.getCode());
                marketLayout.addView(myMarketView);
            }
            List<MarketDTO> parentMarketList = marketDTO.getParentList();
            if (parentMarketList == null) continue;
            for (MarketDTO parentDto : parentMarketList) {
                if (parentDto == null || parentDto.getMarketLevel() == null) continue;
                View parentView = createMarketRow(parentDto.getMarketLevel().getName(), parentDto.getName(), parentDto.getCode());
                marketLayout.addView(parentView);
            }
        }
    }

    private View createMarketRow(String parentMarketLevel, String parentMarketName, String parentMarketCode) {
        LinearLayout marketView = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dpToPx(16), 0, 0);
        marketView.setLayoutParams(layoutParams);
        TextView marketLevelName = new TextView(this);
        // Trailing spaces separate the bold level label from the value, giving rows like "Level:
        // Name - Code".
        marketLevelName.setText(String.format("%s:   ", parentMarketLevel));
        marketLevelName.setTypeface(null, Typeface.BOLD);
        marketView.addView(marketLevelName);
        TextView marketName = new TextView(this);
        marketName.setText(String.format("%s - %s", parentMarketName, parentMarketCode));
        marketView.addView(marketName);
        return marketView;
    }

    private View createDividerView() {
        LinearLayout dividerView = new LinearLayout(this);
        // A 2dp black bar with a 16dp top margin separates market groups.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(2));
        layoutParams.setMargins(0, dpToPx(16), 0, 0);
        dividerView.setLayoutParams(layoutParams);
        int textColor = getResources().getColor(R.color.colorBlack);
        dividerView.setBackgroundColor(textColor);
        return dividerView;
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 2dp at density 1.75 gives
        // 3.5 + 0.5 = 4px rather than 3px.
        return (int) (dp * density + 0.5);
    }

    /**
     * Spinner setup may start a fetch; updateAttendanceButtons then shows the disabled state until
     * both the fix and the list arrive.
     */
    private void refreshAttendanceData() {
        setupShiftSpinner();
        updateAttendanceButtons();
    }

    private void updateAttendanceButtons() {
        // Example: list [IN, OUT] ends in OUT, so IN is enabled and OUT greyed; list [IN] ends in
        // IN, so OUT is enabled and IN greyed; an empty list allows IN.
        if (locationFound && attendanceListLoaded) {
            boolean allowIn = true;
            if (CommonUtils.isNotEmpty(this.attendanceList)) {
                UserAttendanceDTO lastAttendance = attendanceList.get(attendanceList.size() - 1);
                allowIn = !CommonUtils.isEqual(lastAttendance.getAttendanceType(), AttendanceType.IN.name()); // Allow in unless the last attendance is IN
            }
            this.attendanceInButton.setEnabled(allowIn);
            this.attendanceOutButton.setEnabled(!allowIn);
            // The early return skips the final grey-out so the enabled OUT button keeps its normal
            // look; when IN is allowed, control falls through and OUT is greyed.
            if(!allowIn) {
                this.attendanceInButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                this.attendanceOutButton.getBackground().setColorFilter(null);
                return;
            }
            else this.attendanceInButton.getBackground().setColorFilter(null);
        }
        else {
            // Not ready yet: both disabled, IN greyed here and OUT greyed by the shared line
            // below.
            this.attendanceInButton.setEnabled(false);
            this.attendanceOutButton.setEnabled(false);
            this.attendanceInButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
        this.attendanceOutButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN); // Grey out the out button
    }

    /**
     * Every submission path starts here, so attendanceType is always set before selfie capture or
     * validation reads it.
     */
    private void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
        proceedWithAttendance();
    }

    private void onAttendanceInClicked(View view) {
        setAttendanceType(AttendanceType.IN.name());
    }

    private void onAttendanceOutClicked(View view) {
        setAttendanceType(AttendanceType.OUT.name());
    }

    private void proceedWithAttendance() {
        // Selfie path ends in onActivityResult, which calls validateAndSubmit only after a
        // successful camera result; the other path validates and submits immediately.
        boolean selfieRequired = (CommonUtils.isEqual(this.attendanceType, AttendanceType.IN.name()) && this.selfieRequiredIn) || (CommonUtils.isEqual(this.attendanceType, AttendanceType.OUT.name()) && this.selfieRequiredOut);
        if(selfieRequired) launchSelfieCapture();
        else validateAndSubmit();
    }

    private void showCurrentDate() {
        dateMonthView.setText(String.format("%s %s", DateUtils.getMonthName(calendar), calendar.get(Calendar.DAY_OF_MONTH)));
        yearView.setText(String.format(Locale.US, "%d", calendar.get(Calendar.YEAR)));
        hourMinuteView.setText(String.format("%s:%s", DateUtils.getHour(calendar), DateUtils.getMinute(calendar)));
        amPmView.setText(String.format("%s", DateUtils.getAmPm(calendar)));
    }

    /**
     * With no shifts, the selector is hidden and the list is fetched straight away for users who
     * may submit attendance; otherwise the fetch waits for a shift to be chosen.
     */
    private void setupShiftSpinner() {
        if(this.shiftList == null) this.shiftList = new ArrayList<>();
        if (CommonUtils.isEmpty(this.shiftList)) {
            setViewVisible(this.shiftLayout, false);
            if(PermissionUtil.hasPermission(this, Permission.SUBMIT_ATTENDANCE)) this.fetchAttendanceList();
            return;
        } else setViewVisible(this.shiftLayout, true);

        List<String> shiftNames = new ArrayList<>();

        // The placeholder is inserted only when index 0 is not already null, so rebuilding the
        // spinner does not stack extra placeholders.
        if(this.shiftList.isEmpty() || this.shiftList.get(0) != null) this.shiftList.add(0, null); // Insert empty item to show  select text
        for(DailyShiftDTO shiftDto : this.shiftList) shiftNames.add(shiftDto == null ? getResources().getString(R.string.attendance_shift_select) : shiftDto.getName());

        ArrayAdapter<String> angularBoneArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, shiftNames);
        this.shiftSpinner.setAdapter(angularBoneArrayAdapter);
        // Example: one real shift gives [null, A], size 2, so A is preselected; two shifts give
        // [null, A, B] and the prompt stays selected.
        if(this.shiftList.size() == 2) this.shiftSpinner.setSelection(1);
        else this.shiftSpinner.setSelection(0);

        this.shiftSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Any selection change discards the previous list and disables both buttons, since
                // the list belongs to the previously chosen shift.
                attendanceList = null;
                attendanceListLoaded = false;
                updateAttendanceButtons();
                // Load attendance list from server if selected item is not the first item(zero position)
                if(i != 0 && PermissionUtil.hasPermission(context, Permission.SUBMIT_ATTENDANCE)) fetchAttendanceList();
            }
            @Override public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * Reads the "time in millis,display name" string written by onAttendanceSubmitted; if missing
     * or unparsable, the placeholder date and default attendance label are shown.
     */
    private void showLastAttendanceTime() {
        if (!PermissionUtil.hasPermission(this, Permission.SUBMIT_ATTENDANCE)) return;
        String lastAttendanceTimeString = ImagePathStore.getLastAttendance(this);
        String lastAttendanceDate = getResources().getString(R.string.dummy_string);
        String attendanceString = getResources().getString(R.string.attendance);

        if (lastAttendanceTimeString != null) {
            try {
                String[] attendanceDetails = lastAttendanceTimeString.split(",");
                try {
                    if (attendanceDetails.length > 0) {
                        lastAttendanceDate = DateUtils.formatDateTime(attendanceDetails[0]);
                    }
                    if (attendanceDetails.length > 1) attendanceString = attendanceDetails[1];
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        lastAttendanceTimeView.setText(String.format(getResources().getString(R.string.user_attendance_last_time_without_shift), attendanceString, lastAttendanceDate));
    }

    /**
     * Receives the captured selfie from ImagePickerHelper and stores its string and type on the
     * shared attendanceDto; the bitmap callback is ignored.
     */
    ImageResultListener selfieListener = new ImageResultListener() {
        @Override
        public void onResult(String imageStr, String imageType, String fileName) {
            attendanceDto.setSelfieImage(imageStr);
            attendanceDto.setSelfieImageType(imageType);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
        }
    };

    private void launchSelfieCapture() {
        // A new helper per capture, kept in a field so onActivityResult can hand the camera result
        // back to it.
        imageCaptureHelper = new ImagePickerHelper(this, selfieListener);
        imageCaptureHelper.openCamera();
    }

    private void requestLocationSettings() {
        // Cleared on SUCCESS or when the window regains focus; RESOLUTION_REQUIRED shows the
        // system dialog whose result returns to onActivityResult with code 101, and other status
        // codes leave the guard set until focus returns.
        if (locationSettingsRequested) return;
        locationSettingsRequested = true;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        locationSettingsRequested = false;
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(ProfileInfoActivity.this, 101);
                        } catch (IntentSender.SendIntentException ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    private void setupLocationClient() {
        locationRequest = LocationRequest.create();
        // High accuracy with a 10-second normal and fastest interval, used both for the settings
        // check and for the updates started in onConnected.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(10000L);
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        googleApiClient.connect();
    }

    private void submitAttendanceRequest() {

        AttendanceApi attendanceApi = ApiClient.createRetrofit(this).create(AttendanceApi.class);

        // Latitude, longitude and type are copied onto the reused DTO at submit time, so the
        // latest fix received is what gets sent.
        this.attendanceDto.setLatitude(latitude);
        this.attendanceDto.setLongitude(longitude);
        this.attendanceDto.setAttendanceType(this.attendanceType);
        // Taken from the spinner position against shiftList, whose index 0 is the null
        // placeholder.
        DailyShiftDTO selectedShift = DialogUtils.getSelectedItem(this.shiftSpinner, this.shiftList);
        this.attendanceDto.setShift(selectedShift);

        Call<BaseAddResponse> call = attendanceApi.addAttendance(this.attendanceDto);
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                // On 401 the token is refreshed and the user is told to retry; this submission is
                // not resent.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any response with a body is treated as the result; otherwise the error body
                    // is parsed with Jackson into the same response type so the server's error
                    // goes through the same checks, and a parse failure shows the exception's
                    // message.
                    if (response.isSuccessful() || response.body() != null) {
                        onAttendanceSubmitted(response.body());
                    } else {
                        try {
                            String error = response.errorBody().string();
                            ObjectMapper mapper = new ObjectMapper();
                            BaseAddResponse baseResponse = mapper.readValue(error, BaseAddResponse.class);
                            onAttendanceSubmitted(baseResponse);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    private void onAttendanceSubmitted(BaseAddResponse response) {
        try {
            // checkResponse and the two checks below throw into the catch, which shows the
            // message; only a response carrying data with an id counts as saved.
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException("Data");
            } else if (data.getId() == null) {
                throw new ResponseException("Id");
            }

            // Stored as "time in millis,display name" for showLastAttendanceTime, which only runs
            // from onDataLoad, so the label does not change on this screen right after submitting.
            ImagePathStore.saveLastAttendance(this, String.valueOf(System.currentTimeMillis()) + "," + AttendanceType.findByName(this.attendanceType).getDisplayName());

            showAlertDialog(R.string.dialog_title_success, R.string.user_attendance_submit_successful);

            // Buttons stay disabled until the fresh list arrives; the new last entry then flips
            // which direction is allowed.
            this.attendanceListLoaded = false;
            updateAttendanceButtons();
            fetchAttendanceList();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void fetchAttendanceList() {
        // Requires VIEW_ATTENDANCE on top of the SUBMIT_ATTENDANCE checked by callers; without it
        // the list never loads and both buttons stay disabled.
        if(!PermissionUtil.hasPermission(this, Permission.VIEW_ATTENDANCE)) return;

        if(this.userDto == null) return;
        Retrofit retrofit = ApiClient.createRetrofit(this);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setUserId(this.userDto.getId());
        // Limits the search to the start and end of the day held by calendar, captured in
        // initBase.
        searchCriteria.setFromDateTime(DateUtils.toStartDateTime(this.calendar));
        searchCriteria.setToDateTime(DateUtils.toEndDateTime(this.calendar));

        BaseEntityDTO shiftDto = DialogUtils.getSelectedItem(this.shiftSpinner, this.shiftList);
        // The shift filter is added only for a real shift; with shifts hidden the search covers
        // the whole day.
        if(shiftDto != null) searchCriteria.setShiftId(shiftDto.getId());

        AttendanceApi attendanceApi = retrofit.create(AttendanceApi.class);
        Call<AttendanceListResponse> call = attendanceApi.listAttendances(searchCriteria);
        showProgress();
        call.enqueue(new Callback<AttendanceListResponse>() {
            @Override
            public void onResponse(Call<AttendanceListResponse> call, Response<AttendanceListResponse> response) {
                hideProgress();
                // Same handling as in submitAttendanceRequest: 401 refreshes the token without
                // retrying, and an error body is parsed into the response type.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (response.isSuccessful() || response.body() != null) {
                        onAttendanceListLoaded(response.body());
                    } else {
                        try {
                            String error = response.errorBody().string();
                            ObjectMapper mapper = new ObjectMapper();
                            AttendanceListResponse baseResponse = mapper.readValue(error, AttendanceListResponse.class);
                            onAttendanceListLoaded(baseResponse);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<AttendanceListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    private void onAttendanceListLoaded(AttendanceListResponse response) {
        try {
            checkResponse(response);

            AttendanceListResponseData responseData = response.getData();

            // Missing data or content is an error, but an empty content list is valid and leaves
            // IN allowed.
            if(responseData == null) throw new ResponseException("Data");
            List<UserAttendanceDTO> content = responseData.getContent();
            if(content == null) throw new ResponseException("Attendance List");

            this.attendanceList = content;
            this.attendanceListLoaded = true;
            updateAttendanceButtons();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    private void validateAndSubmit() {
        if (validateInput()) submitAttendanceRequest();
    }

    private boolean validateInput() {
        // Location is checked for both directions, and the selfie only for the direction whose
        // setting requires it, so an OUT without a required selfie passes even if IN needs one.
        if (latitude == null || longitude == null || CommonUtils.isEqual(latitude, 0.0) || CommonUtils.isEqual(longitude, 0.0)) { // Required for both
            showToast(R.string.user_attendance_location_validation);
            return false;
        }
        if(CommonUtils.isEqual(this.attendanceType, AttendanceType.IN.name()) && selfieRequiredIn || (CommonUtils.isEqual(this.attendanceType, AttendanceType.OUT.name()) && this.selfieRequiredOut)) {
            if(CommonUtils.isEmpty(attendanceDto.getSelfieImage())) {
                showToast(R.string.user_attendance_image_validation);
                return false;
            }
        }
        return true;
    }
}
