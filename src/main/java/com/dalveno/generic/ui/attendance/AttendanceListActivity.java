/*
 * Lists the users with attendance for a chosen day, using a filter date that starts as the current
 * time in initBase. onRefresh requests the users for that day, and the response handler stores the
 * list and rebuilds the adapter. Search text filters the adapter, and tapping a user opens
 * AttendanceDetailsListActivity with the same day and that user. The filter button opens
 * AttendanceListFilterActivity under request code 101; a date it returns replaces filterDate and
 * triggers a refresh.
 */
package com.dalveno.generic.ui.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.AttendanceApi;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.response.AttendanceUserListResponse;
import com.dalveno.generic.response.AttendanceUserListResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AttendanceListActivity extends NavigableActivity {

    private ListView listView;
    private EditText searchEditText;
    private ImageView filterButton;

    private List<UserDTO> userList;
    private AttendanceUserAdapter userAdapter;
    /**
     * This day is shared by the user query, the details screen and the filter screen, and is
     * replaced when the filter screen returns a date.
     */
    private Calendar filterDate;

    /**
     * Handle user list response
     *
     * @param response response
     */
    private void handleUserListResponse(AttendanceUserListResponse response) {
        try {
            // check response validity
            checkResponse(response);
            AttendanceUserListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            List<UserDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException("List");
            }
            // An empty list still replaces the old one and rebuilds the adapter, after the no-data
            // alert.
            if (list.size() == 0) {
                showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            this.userList = list;
            // A new adapter is built for each response, so any search filter applied earlier is
            // not carried over.
            setupAdapter();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /** Open Filter */
    private void openFilter() {
        Intent intent = new Intent(this, AttendanceListFilterActivity.class);
        intent.putExtra("FILTER_DATE", filterDate);
        // Request code 101 must match the check in onActivityResult, or the chosen date is
        // ignored.
        startActivityForResult(intent, 101);
    }

    /**
     * Open user detailed attendance
     *
     * @param index index
     */
    private void openUserDetails(int index) {
        Intent intent = new Intent(this, AttendanceDetailsListActivity.class);
        intent.putExtra("CALENDAR_KEY", filterDate);
        // The tapped position is resolved through the adapter, so the chosen user is whatever the
        // adapter holds at that position.
        intent.putExtra("USER_DETAILS_KEY", userAdapter.getItem(index));
        startActivity(intent);
    }

    // events
    /** Event on click of filterButton */
    private void onFilterButtonClick(View view) {
        openFilter();
    }
    // methods

    /** Setup adapter */
    private void setupAdapter() {
        userAdapter = new AttendanceUserAdapter(this, userList);
        listView.setAdapter(userAdapter);
    }
    // APIs

    /** Load user list */
    private void loadUsers() {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // All users are requested, limited to the single day from start to end as computed by
        // DateUtils.
        criteria.setShowAllUsers(true);
        criteria.setFromDateTime(DateUtils.toStartDateTime(filterDate));
        criteria.setToDateTime(DateUtils.toEndDateTime(filterDate));
        // This request sends an explicit authorization header from AuthUtils together with the
        // criteria.
        String authorization = AuthUtils.getAuthorizationHeader(this);
        Call<AttendanceUserListResponse> call =
                retrofit.create(AttendanceApi.class).listAttendanceUsers(authorization, criteria);
        showProgress();
        call.enqueue(
                new Callback<AttendanceUserListResponse>() {
                    @Override
                    public void onResponse(
                            Call<AttendanceUserListResponse> call,
                            Response<AttendanceUserListResponse> response) {
                        hideProgress();
                        try {
                            // On 401 the token is refreshed without a retry. Otherwise a success
                            // code or any non-null body is handled directly, and only the
                            // remaining case parses the error body.
                            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                TokenRefresher.refresh(activityContext);
                                showAlertDialog(
                                        R.string.dialog_title_error,
                                        R.string.common_refresh_token_updated);
                            } else if (response.isSuccessful() || response.body() != null) {
                                // Successful
                                handleUserListResponse(response.body());
                            } else {
                                // The error body is parsed as JSON into the same response type,
                                // and a parse failure reaches the catch below.
                                String responseString = response.errorBody().string();
                                ObjectMapper objectMapper = new ObjectMapper();
                                AttendanceUserListResponse dto =
                                        objectMapper.readValue(
                                                responseString, AttendanceUserListResponse.class);
                                handleUserListResponse(dto);
                            }
                        } catch (Exception ex) {
                            // Exceptions here are logged and shown in an error dialog.
                            ex.printStackTrace();
                            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AttendanceUserListResponse> call, Throwable t) {
                        hideProgress();
                        showMessageDialog(R.string.dialog_title_error, t.getMessage());
                    }
                });
    }

    /** Bind all listeners */
    protected void bindListeners() {
        super.bindListeners();
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                        openUserDetails(index);
                    }
                });

        searchEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence, int start, int before, int count) {}

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int start, int before, int count) {
                        // The adapter is null until the first response arrives, and typing before
                        // then does nothing.
                        if (userAdapter != null) {
                            userAdapter.getFilter().filter(charSequence.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {}
                });

        filterButton.setOnClickListener(this::onFilterButtonClick);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadUsers();
    }

    /** Event before initiating the view and base-view */
    @Override
    protected void initBase() {
        super.initBase();
        filterDate = Calendar.getInstance();
    }

    /** Initiates the views and variables of the module */
    @Override
    protected void onInitUi() {
        super.onInitUi();
        listView = (ListView) findViewById(R.id.list);
        searchEditText = (EditText) findViewById(R.id.et_search);
        filterButton = (ImageView) findViewById(R.id.iv_filter);
    }

    /**
     * Receives data after an activity is finished and corresponding data is passed via method
     * Activity.setResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled filter screen or a missing result intent leaves filterDate unchanged and
        // triggers no reload.
        if (requestCode == 101
                && resultCode == Activity.RESULT_OK
                && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The filter screen returns the Calendar under "FILTER_DATE", the same key this
                // screen sends it under.
                filterDate = (Calendar) bundle.getSerializable("FILTER_DATE");
                onRefresh();
            }
        }
    }

    /** Event after the data is loaded */
    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // The adapter is rebuilt from whatever userList holds when the base class reports loaded
        // data.
        setupAdapter();
    }

    /** Workflow method to initiate the content of the page */
    @Override
    protected void initContent() {
        setContentView(R.layout.activity_attendance_list);
    }

    /** Workflow method for defining  onCreate */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
