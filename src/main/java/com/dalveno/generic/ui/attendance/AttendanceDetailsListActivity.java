/*
 * Lists one user's attendance records for a single day, using the Calendar and UserDTO passed in
 * the starting intent. It runs through the ListSearchActivity hooks: onPreSetup reads the extras,
 * onInitUi finds the buttons and bindListeners wires them. onRefresh requests the day's records;
 * the response handler stores them and calls onDataLoad, which sets the location button's
 * visibility. loadItems builds an adapter that reports approve, forward and reject choices through
 * onAttendanceAction; these are sent to the server as an edit, and a success refreshes the list.
 * The two map buttons hand either the loaded list or the day and user to other activities.
 */
package com.dalveno.generic.ui.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.AttendanceApi;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.response.AttendanceListResponse;
import com.dalveno.generic.response.AttendanceListResponseData;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.ui.ListSearchActivity;
import com.dalveno.generic.ui.tracking.TrackingMapActivity;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/** A screen that implements Attendance details list */
public class AttendanceDetailsListActivity extends ListSearchActivity
        implements AttendanceDetailsAdapter.ActionListener {

    /** Calendar */
    private Calendar calendar;
    /** User details */
    private UserDTO userDetails;
    /** Attendance list */
    private List<UserAttendanceDTO> attendanceList;
    /** Adapter */
    private AttendanceDetailsAdapter adapter;
    /** Location button */
    private Button locationButton;
    /** Tracking button */
    private Button trackingButton;

    /** Open map of all locations */
    private void openAttendanceMap() {
        // The cast requires the stored list to be an ArrayList at runtime, so it can go into the
        // intent as a Serializable extra.
        Intent intent = new Intent(this, AttendanceMapActivity.class);
        intent.putExtra(
                "ATTENDANCE_LIST_KEY", (ArrayList<UserAttendanceDTO>) attendanceList);
        startActivity(intent);
    }

    /** Open tracking map */
    private void openTrackingMap() {
        Intent intent = new Intent(this, TrackingMapActivity.class);
        // The same day and user this screen received are passed on unchanged.
        intent.putExtra("CALENDAR_KEY", calendar);
        intent.putExtra("USER_DETAILS_KEY", userDetails);
        startActivity(intent);
    }

    /** Show the location button only when attendances exist */
    private void bindLocationButton() {
        // The button is visible only when CommonUtils.isNotEmpty accepts the current list.
        setViewVisible(locationButton, CommonUtils.isNotEmpty(attendanceList));
    }

    // events
    /**
     * On locationButton click
     *
     * @param view view
     */
    private void onLocationButtonClick(View view) {
        openAttendanceMap();
    }

    /**
     * On trackingButton click
     *
     * @param view view
     */
    private void onTrackingButtonClick(View view) {
        openTrackingMap();
    }
    // APIs

    /**
     * Submit attendance action
     *
     * @param attendance User attendance
     * @param forwarded Forwarded
     * @param approved Approved
     */
    private void submitAttendanceAction(
            UserAttendanceDTO attendance, Boolean forwarded, Boolean approved) {
        if (attendance == null) {
            return;
        }
        Retrofit retrofit = ApiClient.createRetrofit(this);
        // The flags are set on the passed object itself, so anything holding that object sees the
        // new values even if the request later fails.
        attendance.setForwarded(forwarded);
        attendance.setIsApproved(approved);
        Call<BaseAddResponse> call = retrofit.create(AttendanceApi.class).editAttendance(attendance);
        // The progress indicator is shown before the call is queued, and both callbacks hide it
        // first.
        showProgress();
        call.enqueue(
                new Callback<BaseAddResponse>() {
                    @Override
                    public void onResponse(
                            Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                        hideProgress();
                        try {
                            // On 401 the token is refreshed and the user is told, but the edit is
                            // not retried. Otherwise a success code or any non-null body goes to
                            // the handler, and only the remaining case parses the error body.
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                TokenRefresher.refresh(activityContext);
                                showAlertDialog(
                                        R.string.dialog_title_error,
                                        R.string.common_refresh_token_updated);
                            } else if (response.isSuccessful() || response.body() != null) {
                                // Successful
                                handleApprovalResponse(response.body(), forwarded, approved);
                            } else {
                                // The error body is parsed as JSON into the same response type.
                                // Unreadable content throws into the catch below.
                                String responseString = response.errorBody().string();
                                ObjectMapper objectMapper = new ObjectMapper();
                                BaseAddResponse dto =
                                        objectMapper.readValue(
                                                responseString, BaseAddResponse.class);
                                handleApprovalResponse(dto, forwarded, approved);
                            }
                        } catch (Exception ex) {
                            // Exceptions here, such as a body that does not parse, are logged
                            // and shown in the error dialog.
                            ex.printStackTrace();
                            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                        hideProgress();
                        // Transport failures, such as no connection, show the throwable's message.
                        showMessageDialog(R.string.dialog_title_error, t.getMessage());
                    }
                });
    }

    /**
     * Handle approval response
     *
     * @param response Response
     * @param forwarded Forwarded
     * @param approved Approved
     */
    private void handleApprovalResponse(
            BaseAddResponse response, Boolean forwarded, Boolean approved) {
        // Any exception thrown by these checks is turned into an error dialog with its message.
        try {
            // check response validity
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            // A response without the saved record's id counts as a failure.
            if (data.getId() == null) {
                throw new ResponseException("Attendance Approve");
            }

            // Approved takes priority over forwarded: approved=true gives "Attendance Approved
            // Successfully" whatever forwarded is; approved=false with forwarded=true gives
            // "Forwarded"; both false or null give "Rejected".
            String message = "Rejected";
            if (approved != null && approved) {
                message = "Approved";
            } else if (forwarded != null && forwarded) {
                message = "Forwarded";
            }
            showMessageDialog(
                    R.string.dialog_title_success,
                    String.format("Attendance %s Successfully", message));
            // The list is fetched again so it shows the server's updated state.
            onRefresh();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /** Load attendance history of the user */
    private void loadAttendanceList() {
        // Without a user from the intent extras, no request is made and the list stays unloaded.
        if (userDetails == null) {
            return;
        }
        Retrofit retrofit = ApiClient.createRetrofit(this);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setUserId(userDetails.getId());
        // The query covers a single day, from the start to the end of the calendar's date as
        // computed by DateUtils.
        criteria.setFromDateTime(DateUtils.toStartDateTime(calendar));
        criteria.setToDateTime(DateUtils.toEndDateTime(calendar));
        Call<AttendanceListResponse> call =
                retrofit.create(AttendanceApi.class).listAttendances(criteria);
        showProgress();
        call.enqueue(
                new Callback<AttendanceListResponse>() {
                    @Override
                    public void onResponse(
                            Call<AttendanceListResponse> call,
                            Response<AttendanceListResponse> response) {
                        hideProgress();
                        try {
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                TokenRefresher.refresh(activityContext);
                                showAlertDialog(
                                        R.string.dialog_title_error,
                                        R.string.common_refresh_token_updated);
                            } else if (response.isSuccessful() || response.body() != null) {
                                // Successful
                                handleAttendanceListResponse(response.body());
                            } else {
                                String responseString = response.errorBody().string();
                                ObjectMapper objectMapper = new ObjectMapper();
                                AttendanceListResponse dto =
                                        objectMapper.readValue(
                                                responseString, AttendanceListResponse.class);
                                handleAttendanceListResponse(dto);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AttendanceListResponse> call, Throwable t) {
                        hideProgress();
                        showMessageDialog(R.string.dialog_title_error, t.getMessage());
                    }
                });
    }

    /**
     * Handle attendance list response
     *
     * @param response response
     */
    private void handleAttendanceListResponse(AttendanceListResponse response) {
        try {
            // check response validity
            checkResponse(response);
            AttendanceListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            List<UserAttendanceDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException("Attendance List");
            }
            // An empty list still replaces the old one and triggers onDataLoad, so the screen
            // clears and the location button hides, after the no-data alert.
            if (list.size() == 0) {
                showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            // This replaces the list used by loadItems and by the attendance map button.
            this.attendanceList = list;
            onDataLoad();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }
    // adapter conf

    /** Loads data and sets the tracking button visibility by permission */
    @Override
    protected void loadData() {
        super.loadData();
        // The tracking button's visibility is set from the VIEW_LOCATION permission after the base
        // load runs.
        setPermissionVisibility(trackingButton, Permission.VIEW_LOCATION);
    }

    /** Call-back method for onSearchTextChanged */
    @Override
    protected void onSearchTextChanged(String text) {
        // The adapter exists only once loadItems has run, and earlier text changes are ignored.
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    @Override
    protected void onItemSelected(int index) {
        // do nothing
    }

    /** Loads items in the module */
    @Override
    protected void loadItems() {
        // This activity is passed both as the context and as the ActionListener that receives
        // attendance actions.
        adapter = new AttendanceDetailsAdapter(this, this, attendanceList, userDetails);
        listView.setAdapter(adapter);
    }
    // workflow

    /** Event when creating the page */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Event before initiating base and views */
    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        // Missing extras leave calendar and userDetails null, and loadAttendanceList then returns
        // without a request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            calendar = (Calendar) bundle.get("CALENDAR_KEY");
            userDetails = (UserDTO) bundle.get("USER_DETAILS_KEY");
        }
    }

    /** Event for initiating the content view */
    @Override
    protected void initContent() {
        setContentView(R.layout.activity_attendance_details_list);
    }

    /** Initiates the views of the module */
    @Override
    protected void onInitUi() {
        super.onInitUi();

        locationButton = (Button) findViewById(R.id.btn_attendance_location);
        trackingButton = (Button) findViewById(R.id.btn_tracking);
    }

    /** Event for binding listeners for events */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        // The buttons must already have been found by onInitUi, or these calls throw.
        locationButton.setOnClickListener(this::onLocationButtonClick);
        trackingButton.setOnClickListener(this::onTrackingButtonClick);
    }

    /** Refreshes data of the page */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Every refresh reissues the server request after the base refresh.
        loadAttendanceList();
    }

    /** Event after the data is loaded */
    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        bindLocationButton();
    }

    /**
     * On attendance action
     *
     * @param attendance User attendance
     * @param forwarded Forwarded
     * @param approved Approved
     */
    @Override
    public void onAttendanceAction(
            UserAttendanceDTO attendance, Boolean forwarded, Boolean approved) {
        submitAttendanceAction(attendance, forwarded, approved);
    }
}
