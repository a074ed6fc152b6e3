/*
 * Shows a list of primary or secondary orders fetched from the server, with summary counters above
 * it. Intent extras read in onPreSetup choose the order kind and a list type. initBase turns the
 * list type into a default approval filter, completeness flag and date window. onRefresh builds
 * search criteria from those fields and sends them, and the response handler stores the stats and
 * orders and rebuilds the list adapter. The filter screen (request 1001) returns new filter values
 * that overwrite these fields and trigger a new fetch, while the search box only filters rows
 * already loaded.
 */
package com.dalveno.generic.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.PrimaryOrderApi;
import com.dalveno.generic.api.SecondaryOrderApi;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.generic.response.BaseListStatResponseData;
import com.dalveno.generic.response.PrimaryOrderListResponse;
import com.dalveno.generic.response.PrimaryOrderListResponseData;
import com.dalveno.generic.response.SecondaryOrderListResponse;
import com.dalveno.generic.response.SecondaryOrderListResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class OrderListActivity extends NavigableActivity {

    /**
     * Defaults to primary orders when the launch intent has no extras; decides which API, response
     * handler and detail mode are used.
     */
    private boolean isPrimaryOrder = true;
    /**
     * List type from the ORDER_TYPE extra. It drives the default filters in initBase, which entity
     * is read in onPreSetup, and the saved-order flag in setupAdapter.
     */
    private String listType = "";
    /**
     * Set only for a primary list opened as ORDER_HISTORY_FROM_DISTRIBUTOR; when non-null, its id
     * narrows the primary fetch.
     */
    private DistributorDTO distributor;
    /**
     * Set only for a secondary list opened as ORDER_HISTORY_FROM_CUSTOMER; when non-null, its id
     * narrows the secondary fetch.
     */
    private CustomerDTO customer;
    /**
     * Holds either primary or secondary order DTOs, whichever the last successful response
     * carried; null until a response arrives.
     */
    private List<? extends OrderBaseDTO> orders;
    /**
     * Shared by both response kinds, since both data types are assigned here; read only by
     * updateStats.
     */
    private BaseListStatResponseData statData;
    private TextView countText;
    private TextView totalAmountText;
    private LinearLayout syncedLayout;
    private TextView syncedCountText;
    private LinearLayout notSyncedLayout;
    private TextView notSyncedCountText;
    private OrderAdapter orderAdapter;
    private EditText searchEditText;
    private ImageView filterButton;
    private String approveStatus;
    private String orderTypeFilter;
    private Calendar startDate;
    private Calendar endDate;
    private ListView listView;
    /**
     * Tri-state on purpose: stays null, so the criteria carry no completeness value, except for
     * ORDER_WAITING_FOR_INVOICE, which sets it to false.
     */
    private Boolean isComplete;

    /**
     * Passes the current filter values so the filter screen opens with them preselected; its
     * result comes back in onActivityResult under request code 1001 with the same keys.
     */
    private void openFilter() {
        Intent intent = new Intent(this, OrderListFilterActivity.class);
        intent.putExtra("FILTER_APPROVE_STATUS", approveStatus);
        intent.putExtra("FILTER_ORDER_TYPE", orderTypeFilter);
        intent.putExtra("FILTER_START_DATE", startDate);
        intent.putExtra("FILTER_END_DATE", endDate);
        startActivityForResult(intent, 1001);
    }

    /**
     * Does nothing until an adapter exists; otherwise it sends the tapped adapter item and the
     * order kind to the details screen under request code 102.
     */
    private void openOrderDetails(int position) {
        if (orderAdapter != null) {
            Intent intent = new Intent(this, OrderDetailsActivity.class);
            intent.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
            intent.putExtra("ORDER", orderAdapter.getItem(position));
            startActivityForResult(intent, 102);
        }
    }

    /**
     * Stats are stored and shown before the content list is checked, so a response with data but a
     * null content list still updates the counters before the error dialog appears. Any exception,
     * including from checkResponse, ends in an error dialog with its message.
     */
    private void handlePrimaryOrderResponse(PrimaryOrderListResponse response) {
        try {
            checkResponse(response);
            PrimaryOrderListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            statData = data;
            updateStats();
            List<PrimaryOrderDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException("No Data");
            }
            // An empty list shows a notice but still falls through, so the adapter is rebuilt with
            // zero rows and old rows are cleared.
            if (list.size() == 0) {
                this.showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            orders = list;
            // Setup Adapter to display list
            setupAdapter();
        } catch (Exception ex) {
            this.showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    /**
     * Same steps as the primary handler, for secondary order responses.
     */
    private void handleSecondaryOrderResponse(SecondaryOrderListResponse response) {
        try {
            checkResponse(response);
            SecondaryOrderListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            statData = data;
            updateStats();
            List<SecondaryOrderDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException("No Data");
            }
            if (list.size() == 0) {
                this.showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            orders = list;
            // Setup Adapter to display list
            setupAdapter();
        } catch (Exception ex) {
            this.showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    private void onFilterClick(View view) {
        this.openFilter();
    }

    /**
     * Builds a fresh adapter on every call, so any text filter applied to the previous adapter is
     * not carried over. The saved-order flag is set only when the list type is SAVED_ORDER.
     */
    private void setupAdapter() {
        this.orderAdapter = new OrderAdapter(this, orders);
        if (CommonUtils.isEqual(listType, "SAVED_ORDER")) {
            orderAdapter.setSavedOrder(true);
        }
        listView.setAdapter(orderAdapter);
    }

    /**
     * Each counter row is hidden when the server sends no value for it. For example, a null synced
     * count with a not-synced count of 3 shows only the not-synced row. Failures here are logged
     * and not shown to the user.
     */
    private void updateStats() {
        try {
            if (statData != null) {
                countText.setText(DialogUtils.formatCount(this, statData.getTotalElements()));
                totalAmountText.setText(DialogUtils.getFormattedAmountText(this, R.string.common_double_tv, statData.getTotalAmount()));
                // Synced
                if (statData.getSyncedCount() == null) {
                    syncedLayout.setVisibility(View.GONE);
                } else {
                    syncedLayout.setVisibility(View.VISIBLE);
                    syncedCountText.setText(DialogUtils.formatCount(this, statData.getSyncedCount()));
                }
                // Not Synced
                if (statData.getNotSyncedCount() == null) {
                    notSyncedLayout.setVisibility(View.GONE);
                } else {
                    notSyncedLayout.setVisibility(View.VISIBLE);
                    notSyncedCountText.setText(DialogUtils.formatCount(this, statData.getNotSyncedCount()));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the current filter fields plus the optional distributor id. The progress indicator is
     * shown before enqueueing and hidden first in both callbacks.
     */
    private void fetchPrimaryOrders() {
        PrimaryOrderApi api = ApiClient.getClient(this).create(PrimaryOrderApi.class);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setApproveFilter(this.approveStatus);
        criteria.setOrderType(this.orderTypeFilter);
        criteria.setIsComplete(isComplete);
        if (distributor != null) {
            criteria.setDistributorId(distributor.getId());
        }
        criteria.setFromDate(DateUtils.formatDate(startDate));
        criteria.setToDate(DateUtils.formatDate(endDate));

        Call<PrimaryOrderListResponse> call = api.listPrimaryOrders(AuthUtils.getAuthorizationHeader(this), criteria);
        this.showProgress();
        call.enqueue(new Callback<PrimaryOrderListResponse>() {
            @Override
            public void onResponse(Call<PrimaryOrderListResponse> call, Response<PrimaryOrderListResponse> response) {
                OrderListActivity.this.hideProgress();
                try {
                    // On 401 the token is refreshed and a dialog is shown; the list request is not
                    // repeated here, and a refresh failure is only logged.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        try {
                            TokenRefresher.refresh(activityContext);
                            showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return;
                    }

                    if (response.isSuccessful()) {
                        handlePrimaryOrderResponse(response.body());
                    } else if (response.body() != null) {
                        handlePrimaryOrderResponse(response.body());
                    } else {
                        // Otherwise a JSON string is read from the response and parsed with
                        // Jackson into the same response type, so the handler's checks and error
                        // dialog still apply. A parse failure is logged below and shown in an
                        // error dialog.
                        String jsonString = response.errorBody().string();
                        ObjectMapper om = new ObjectMapper();
                        PrimaryOrderListResponse mst = om.readValue(jsonString, PrimaryOrderListResponse.class);
                        handlePrimaryOrderResponse(mst);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<PrimaryOrderListResponse> call, Throwable t) {
                OrderListActivity.this.hideProgress();
                OrderListActivity.this.showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Mirrors fetchPrimaryOrders, but narrows by customer id instead of distributor id and uses
     * the secondary order API.
     */
    private void fetchSecondaryOrders() {
        SecondaryOrderApi api = ApiClient.getClient(this).create(SecondaryOrderApi.class);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setApproveFilter(this.approveStatus);
        criteria.setOrderType(this.orderTypeFilter);
        criteria.setIsComplete(isComplete);
        if (customer != null) {
            criteria.setCustomerId(customer.getId());
        }
        criteria.setFromDate(DateUtils.formatDate(startDate));
        criteria.setToDate(DateUtils.formatDate(endDate));

        Call<SecondaryOrderListResponse> call = api.list(AuthUtils.getAuthorizationHeader(this), criteria);
        this.showProgress();
        call.enqueue(new Callback<SecondaryOrderListResponse>() {
            @Override
            public void onResponse(Call<SecondaryOrderListResponse> call, Response<SecondaryOrderListResponse> response) {
                OrderListActivity.this.hideProgress();
                try {
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        try {
                            TokenRefresher.refresh(activityContext);
                            showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return;
                    }

                    if (response.isSuccessful()) {
                        handleSecondaryOrderResponse(response.body());
                    } else if (response.body() != null) {
                        handleSecondaryOrderResponse(response.body());
                    } else {
                        // Same error-body parsing as the primary path, into the secondary response
                        // type.
                        String jsonString = response.errorBody().string();
                        ObjectMapper om = new ObjectMapper();
                        SecondaryOrderListResponse mst = om.readValue(jsonString, SecondaryOrderListResponse.class);
                        handleSecondaryOrderResponse(mst);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<SecondaryOrderListResponse> call, Throwable t) {
                OrderListActivity.this.hideProgress();
                OrderListActivity.this.showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isPrimaryOrder = bundle.getBoolean("IS_PRIMARY_ORDER", true);
            listType = bundle.getString("ORDER_TYPE", "");
            if (isPrimaryOrder) {
                // Primary Order
                if (CommonUtils.isEqual(listType, "ORDER_HISTORY_FROM_DISTRIBUTOR")) {
                    // Order history from DISTRIBUTOR details
                    distributor = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
                }
            } else {
                // Secondary Order
                if (CommonUtils.isEqual(listType, "ORDER_HISTORY_FROM_CUSTOMER")) {
                    // Order history from CUSTOMER details
                    customer = (CustomerDTO) bundle.getSerializable("CUSTOMER_DETAILS_KEY");
                }
            }
        }
    }

    @Override
    protected void onSetupListeners() {
        super.onSetupListeners();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                openOrderDetails(position);
            }
        });
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The search box only filters rows already in the adapter; typing before the first
                // response arrives has no effect.
                if (orderAdapter != null) {
                    orderAdapter.getFilter().filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        this.filterButton.setOnClickListener(view -> onFilterClick(view));
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (isPrimaryOrder) {
            fetchPrimaryOrders();
        } else {
            fetchSecondaryOrders();
        }
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Approve Status
        if (CommonUtils.isEqual(listType, "ORDER_HISTORY")) {
            approveStatus = ApprovalStatus.ALL.name();
        } else if (CommonUtils.isEqual(listType, "PENDING_ORDER_HISTORY")) {
            approveStatus = ApprovalStatus.PENDING.name();
        } else if (CommonUtils.isEqual(listType, "APPROVED_ORDER_HISTORY")) {
            approveStatus = ApprovalStatus.APPROVED.name();
        } else if (CommonUtils.isEqual(listType, "REJECTED_ORDER_HISTORY")) {
            approveStatus = ApprovalStatus.REJECTED.name();
        } else if (CommonUtils.isEqual(listType, "ORDER_HISTORY_FROM_REPORT")) {
            approveStatus = ApprovalStatus.ALL.name();
        } else if (CommonUtils.isEqual(listType, "ORDER_WAITING_FOR_INVOICE")) {
            approveStatus = ApprovalStatus.APPROVED.name();
            isComplete = false;
        } else if (CommonUtils.isEqual(listType, "ORDER_HISTORY_FROM_DISTRIBUTOR")) {
            approveStatus = ApprovalStatus.ALL.name();
        } else if (CommonUtils.isEqual(listType, "ORDER_HISTORY_FROM_CUSTOMER")) {
            approveStatus = ApprovalStatus.ALL.name();
        } else {
            approveStatus = ApprovalStatus.ALL.name();
        }
        // Start Date and End Date
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        int daysAdd = -14;
        if (CommonUtils.isEqual(listType, "PENDING_ORDER_HISTORY")) {
            daysAdd = -7;
        } else if (CommonUtils.isEqual(listType, "ORDER_WAITING_FOR_INVOICE")) {
            daysAdd = -7;
        }
        startDate.add(Calendar.DATE, daysAdd);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_order_list);
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        countText = findViewById(R.id.tv_count);
        totalAmountText = findViewById(R.id.tv_total_amount);
        // Synced
        syncedLayout = findViewById(R.id.ll_synced);
        syncedCountText = findViewById(R.id.tv_sync_count);
        // Not Synced
        notSyncedLayout = findViewById(R.id.ll_not_synced);
        notSyncedCountText = findViewById(R.id.tv_not_sync_count);
        // List
        listView = findViewById(R.id.list);
        searchEditText = findViewById(R.id.et_search);
        filterButton = findViewById(R.id.iv_filter);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        updateStats();
        setupAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The details screen's result reloads from held data only when it reports ACTION_OCCURRED
        // as true.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.getBoolean("ACTION_OCCURRED", false)) {
                            onDataLoad();
                        }
                    }
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Each value replaces the current one even when absent; a missing extra
                        // becomes null. For example, no approve status in the result sends a null
                        // approve filter on the next fetch.
                        this.approveStatus = bundle.getString("FILTER_APPROVE_STATUS");
                        this.orderTypeFilter = bundle.getString("FILTER_ORDER_TYPE");
                        this.startDate = (Calendar) bundle.getSerializable("FILTER_START_DATE");
                        this.endDate = (Calendar) bundle.getSerializable("FILTER_END_DATE");
                        onRefresh();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
