/*
 * Lists orders saved on the device for the primary or secondary flow and lets the user select some
 * of them. Each selected order is submitted to the server, and its local copy is deleted once the
 * server returns an id. initBase reads IS_PRIMARY_ORDER and ORDER_TYPE; onDataLoad loads rows from
 * OrderDao only for SAVED_ORDER, then refreshes the count, the total and the adapter. Two parallel
 * lists are kept: savedOrders holds the raw rows used for editing and submission, and orders holds
 * display DTOs built from the non-null rows in the same order, which savedOrderIndexOf relies on.
 */
package com.dalveno.generic.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.enums.OrderType;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.api.PrimaryOrderApi;
import com.dalveno.generic.api.SecondaryOrderApi;
import com.dalveno.generic.database.dao2.CustomerDao;
import com.dalveno.generic.database.dao2.CustomerDistributorDao;
import com.dalveno.generic.database.dao2.DistributorDao;
import com.dalveno.generic.database.dao2.OrderDao;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.PrimaryOrderDetailDTO;
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.dto.SecondaryOrderDetailDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.model.OrderSummary;
import com.dalveno.generic.model.QuantityAmount;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.AmountUtils;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavedOrderListActivity extends NavigableActivity {
    private boolean isPrimaryOrder = true;
    private String orderType = "";
    /**
     * Raw rows from OrderDao, which may include nulls. loadSavedOrders replaces their distributor
     * and customer with the records looked up locally.
     */
    private List<OrderSummary> savedOrders;
    /**
     * One display DTO per non-null entry of savedOrders, in the same relative order; this is the
     * list handed to the adapter.
     */
    private List<? extends OrderBaseDTO> orders;

    private CheckBox selectAllCheckBox;
    private TextView orderCountView;
    private TextView totalAmountView;
    private Button submitButton;
    private ListView listView;
    /**
     * updateAdapter replaces this with a new instance on every load, which discards the old
     * instance's selection.
     */
    private SavedOrderAdapter adapter;
    private EditText searchEditText;

    /**
     * A null id is ignored. Otherwise the row is removed from the local database only and stays in
     * savedOrders, so callers reload afterwards.
     */
    private void deleteSavedOrder(Long id) {
        if (id != null) {
            OrderDao dao = new OrderDao(this);
            dao.deleteOrder(id);
        }
    }

    /**
     * Does nothing unless the screen was opened for SAVED_ORDER. Request code 101 is what
     * onActivityResult matches to reload after the edit screen closes.
     */
    private void openSavedOrder(int position) {
        if (CommonUtils.isEqual(orderType, "SAVED_ORDER")) {
            Intent intent = new Intent(this, OrderAddActivity.class);
            intent.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
            intent.putExtra("ORDER_TYPE", "SAVED_ORDER");
            intent.putExtra("SAVED_ORDER", savedOrders.get(position));
            startActivityForResult(intent, 101);
        }
    }

    /**
     * Shared by both submit paths, including error bodies parsed from JSON. The local row is
     * deleted and the screen reloaded only when checkResponse passes and the data carries a
     * non-null id. Any exception thrown here, such as ResponseException("Data") or
     * ResponseException("Id"), becomes an error dialog whose text is the exception message, then
     * the saved-order text, then ": " and the id, e.g. ": 12".
     */
    private void handleSubmitResponse(BaseAddResponse response, Long id) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException("Data");
            } else if (data.getId() == null) {
                throw new ResponseException("Id");
            } else {
                // delete order
                deleteSavedOrder(id);
                // reload
                onDataLoad();
                String message = String.format(Locale.US, "%s %s: %d",
                        getResources().getString(R.string.order_add_submit_successful),
                        getResources().getString(R.string.order_validation_for_saved_order),
                        id);
                showToastMessage(message);
            }
        } catch (Exception e) {
            String message = String.format(Locale.US, "%s %s: %d",
                    e.getMessage(),
                    getResources().getString(R.string.order_validation_for_saved_order),
                    id);
            // On failure the saved order stays in the database, so the user can submit it again.
            showMessageDialog(
                    R.string.dialog_title_error,
                    message);
        }
    }

    private void onPrimarySubmitResponse(BaseAddResponse response, Long id) {
        handleSubmitResponse(response, id);
    }

    private void onSecondarySubmitResponse(BaseAddResponse response, Long id) {
        handleSubmitResponse(response, id);
    }

    /**
     * Makes two passes over savedOrders. The first validates every selected order and stops at the
     * first failure without sending anything; the second builds one request per selected order and
     * submits it. Nothing is sent when the adapter is missing, when no ids are selected, or when
     * savedOrders is empty.
     */
    private void submitSelectedOrders() {
        // check item selected
        Set<Long> selectedIds = null;
        if (adapter != null) {
            selectedIds = adapter.getSelectedIds();
        }
        if (CommonUtils.isEmpty(selectedIds)) {
            showToast(R.string.common_no_item_selected);
            return;
        }
        // check saved orders
        if (CommonUtils.isEmpty(savedOrders)) {
            showToast(R.string.common_no_item_selected);
            return;
        }
        // validation
        for (OrderSummary ord : savedOrders) {
            if (ord == null) {
                continue;
            }
            if (!selectedIds.contains(ord.getId())) {
                continue;
            }
            String message = null;
            // Primary orders need no customer. A secondary order without a customer id fails here
            // before its distributor is checked; for example, selected secondary order 7 with a
            // null customer shows the customer-validation text, the saved-order text and ": 7".
            if (isPrimaryOrder ||
                    (ord.getCustomer() != null && ord.getCustomer().getId() != null)) {
                if (ord.getDistributor() == null || ord.getDistributor().getId() == null) {
                    message = String.format(Locale.US, "%s %s: %d",
                            getResources().getString(R.string.order_add_validation_distributor),
                            getResources().getString(R.string.order_validation_for_saved_order),
                            ord.getId());
                } else if (CommonUtils.isEmpty(ord.getOrderDetails())) {
                    message = String.format(Locale.US, "%s %s: %d",
                            getResources().getString(R.string.order_add_validation_product),
                            getResources().getString(R.string.order_validation_for_saved_order),
                            ord.getId());
                }
            } else {
                message = String.format(Locale.US, "%s %s: %d",
                        getResources().getString(R.string.order_add_validation_customer),
                        getResources().getString(R.string.order_validation_for_saved_order),
                        ord.getId());
            }
            // Only the first failing order is reported, and returning here means no selected order
            // is submitted, whether valid or not.
            if (message != null) {
                showToastMessage(message);
                return;
            }
        }
        // create
        OrderBaseDTO dto;
        for (OrderSummary ord : savedOrders) {
            if (ord == null) {
                continue;
            }
            if (!selectedIds.contains(ord.getId())) {
                continue;
            }
            // Each request gets its own DTO. Its concrete type follows isPrimaryOrder, and
            // submitOrder later casts it back using the same flag.
            dto = new OrderBaseDTO();
            // primary and secondary
            if (CommonUtils.isTrue(isPrimaryOrder)) {
                dto = new PrimaryOrderDTO();
                List<PrimaryOrderDetailDTO> orderDetailList = new ArrayList<>();
                if (CommonUtils.isNotEmpty(ord.getOrderDetails())) {
                    for (OrderDetailsBaseDTO odb : ord.getOrderDetails()) {
                        if (odb == null) {
                            continue;
                        }
                        // Null detail rows are skipped, so a saved order whose details are all
                        // null is sent with an empty detail list.
                        orderDetailList.add(new PrimaryOrderDetailDTO(odb));
                    }
                }
                ((PrimaryOrderDTO) dto).setPrimaryOrderDetailList(orderDetailList);
            } else if (CommonUtils.isFalse(isPrimaryOrder)) {
                // Secondary DTOs also carry the customer that loadSavedOrders resolved from the
                // local database.
                dto = new SecondaryOrderDTO();
                ((SecondaryOrderDTO) dto).setCustomer(ord.getCustomer());
                List<SecondaryOrderDetailDTO> orderDetailList = new ArrayList<>();
                if (CommonUtils.isNotEmpty(savedOrders)) {
                    for (OrderDetailsBaseDTO odb : ord.getOrderDetails()) {
                        if (odb == null) {
                            continue;
                        }
                        orderDetailList.add(new SecondaryOrderDetailDTO(odb));
                    }
                }
                ((SecondaryOrderDTO) dto).setSecondaryOrderDetailList(orderDetailList);
            }
            // common
            dto.setDistributor(ord.getDistributor());
            dto.setSelectedCampaignList(ord.getCampaigns());
            dto.setAdditionalDiscount(ord.getDiscount());
            dto.setAdjustment(ord.getTax());
            dto.setLatitude(ord.getTotal());
            dto.setLongitude(ord.getBalance());
            dto.setPaymentType(ord.getMemo());
            dto.setRemarks(CommonUtils.emptyToNull(ord.getRemark()));
            // Every submitted order is tagged with OrderType.ORDER, whether it is primary or
            // secondary.
            dto.setOrderType(OrderType.ORDER.name());
            // call api
            submitOrder(dto, ord.getId());
        }
    }

    private void onSubmitClick(View v) {
        submitSelectedOrders();
    }

    /**
     * Maps a list item back to its index in savedOrders. The item's index in orders counts only
     * non-null rows, so that count is walked forward through savedOrders, skipping nulls. Example:
     * savedOrders [A, null, B] gives orders [a, b]. For b, dtoIndex is 1; at k=0, A is non-null
     * and the test fails while dtoIndex drops to 0; k=1 is null and skipped; at k=2 the test
     * matches and 2 is returned. Returns -1 when the item is not in orders or either list is null.
     */
    private int savedOrderIndexOf(Object item) {
        int dtoIndex = orders == null ? -1 : orders.indexOf(item);
        if (dtoIndex < 0 || savedOrders == null) {
            return -1;
        }
        for (int k = 0; k < savedOrders.size(); k++) {
            if (savedOrders.get(k) == null) {
                continue;
            }
            if (dtoIndex-- == 0) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Reads the saved rows for the current flag and builds the display list. Each lookup result is
     * also written back into its OrderSummary, so a later submission sends the record resolved
     * here.
     */
    private void loadSavedOrders() {
        OrderDao dao = new OrderDao(this);
        savedOrders = dao.listOrdersByPrimary(isPrimaryOrder);
        List<OrderBaseDTO> result = new ArrayList<>();
        if (savedOrders != null) {
            for (OrderSummary os : savedOrders) {
                if (os == null) {
                    continue;
                }
                OrderBaseDTO obd;
                if (isPrimaryOrder) {
                    obd = new PrimaryOrderDTO();
                    // organization
                    if (os.getDistributor() != null) {
                        // distributor
                        DistributorDao distributorDao = new DistributorDao(this);
                        // Whatever findById returns replaces the stored distributor on both the
                        // DTO and the summary row.
                        DistributorDTO distributorDTO = distributorDao.findById(os.getDistributor().getId());
                        obd.setDistributor(distributorDTO);
                        os.setDistributor(distributorDTO);
                    }
                } else {
                    obd = new SecondaryOrderDTO();
                    // organization
                    if (os.getCustomer() != null) {
                        // customer
                        CustomerDao customerDao = new CustomerDao(this);
                        CustomerDTO customerDTO = customerDao.findCustomer(os.getCustomer().getId());
                        ((SecondaryOrderDTO) obd).setCustomer(customerDTO);
                        os.setCustomer(customerDTO);
                        // distributor
                        if (os.getDistributor() != null) {
                            // For secondary orders the distributor is resolved through
                            // CustomerDistributorDao, and only when a customer is present. A
                            // secondary row without a customer keeps its stored distributor
                            // unchanged.
                            CustomerDistributorDao customerDistributorDao = new CustomerDistributorDao(this);
                            DistributorDTO distributorDTO = customerDistributorDao.findDistributor(os.getDistributor().getId());
                            obd.setDistributor(distributorDTO);
                            os.setDistributor(distributorDTO);
                        }
                    }
                }
                // common
                obd.setId(os.getId());
                obd.setTotalAmount(os.getQuantity());
                UserDTO createdBy = new UserDTO();
                createdBy.setName(os.getReference());
                obd.setCreatedBy(createdBy);
                obd.setCreatedAt(os.getStatus());
                // Rows are appended in savedOrders order with nulls skipped, which is the order
                // savedOrderIndexOf depends on.
                result.add(obd);
            }
        }
        orders = result;
        // load to adapter
        updateAdapter();
    }

    /**
     * Builds a new adapter over orders each time; orders is still null if nothing was ever loaded,
     * for example when ORDER_TYPE is not SAVED_ORDER.
     */
    private void updateAdapter() {
        adapter = new SavedOrderAdapter(this, orders);
        listView.setAdapter(adapter);
    }

    /**
     * The count and the total come from a separate OrderDao summary query, not from the loaded
     * list. Select-all and submit are shown only when the count is non-null and non-zero, so a
     * quantity of 0 hides both.
     */
    private void updateSummary() {
        OrderDao dao = new OrderDao(this);
        QuantityAmount quantityAmount = dao.getOrderSummary(isPrimaryOrder);
        // order count
        orderCountView.setText(DialogUtils.formatCount(this, quantityAmount.getQuantity()));
        totalAmountView.setText(DialogUtils.formatAmount(this, AmountUtils.round(quantityAmount.getAmount())));
        // visibility
        int visibility = View.GONE;
        if (quantityAmount.getQuantity() != null && !CommonUtils.isEqual(quantityAmount.getQuantity(), 0)) {
            visibility = View.VISIBLE;
        }
        selectAllCheckBox.setVisibility(visibility);
        submitButton.setVisibility(visibility);
    }

    /**
     * The cast matches the DTO type that submitSelectedOrders chose from the same isPrimaryOrder
     * flag.
     */
    private void submitOrder(OrderBaseDTO dto, Long orderId) {
        if (isPrimaryOrder) {
            submitPrimaryOrder((PrimaryOrderDTO) dto, orderId);
        } else {
            submitSecondaryOrder((SecondaryOrderDTO) dto, orderId);
        }
    }

    private void submitPrimaryOrder(PrimaryOrderDTO dto, Long orderId) {
        // Each order gets its own enqueued call, so selecting several orders puts several requests
        // in flight at once, each showing progress.
        Call<BaseAddResponse> call = ApiClient.createRetrofit(this).create(PrimaryOrderApi.class).addPrimaryOrder(AuthUtils.getAuthorizationHeader(this), dto);
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                // On 401 the token is refreshed and the user is told about it. This order is not
                // resent and stays saved locally, and a refresh that fails is only logged.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    // A body is handled even with a non-2xx code. A 2xx with no body passes null,
                    // which handleSubmitResponse catches and shows as an error dialog.
                    onPrimarySubmitResponse(response.body(), orderId);
                } else {
                    try {
                        // Reads the error body as a BaseAddResponse so the server's message
                        // reaches the dialog. If reading or parsing throws, the exception is
                        // shown in an error dialog with the saved id.
                        String jsonResponse = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseAddResponse res = mapper.readValue(jsonResponse, BaseAddResponse.class);
                        onPrimarySubmitResponse(res, orderId);

                    } catch (Exception e) {
                        e.printStackTrace();
                        String message = String.format(Locale.US, "%s %s: %d",
                                e.getMessage(),
                                getResources().getString(R.string.order_validation_for_saved_order),
                                orderId);
                        showMessageDialog(
                                R.string.dialog_title_error,
                                message);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                // A network or conversion failure deletes nothing; the order stays saved and the
                // dialog ends with its id.
                hideProgress();
                String message = String.format(Locale.US, "%s %s: %d",
                        t.getMessage(),
                        getResources().getString(R.string.order_validation_for_saved_order),
                        orderId);
                showMessageDialog(
                        R.string.dialog_title_error,
                        message);
            }
        });
    }

    private void submitSecondaryOrder(SecondaryOrderDTO dto, Long orderId) {
        // Same flow as submitPrimaryOrder; only the SecondaryOrderApi add endpoint and the
        // secondary response handler differ.
        Call<BaseAddResponse> call = ApiClient.createRetrofit(this).create(SecondaryOrderApi.class).add(AuthUtils.getAuthorizationHeader(this), dto);
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    onSecondarySubmitResponse(response.body(), orderId);
                } else {
                    try {
                        String jsonResponse = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        BaseAddResponse res = mapper.readValue(jsonResponse, BaseAddResponse.class);
                        onSecondarySubmitResponse(res, orderId);

                    } catch (Exception e) {
                        // If the error body is missing or is not valid BaseAddResponse JSON, the
                        // exception message is shown together with the saved id.
                        e.printStackTrace();
                        String message = String.format(Locale.US, "%s %s: %d",
                                e.getMessage(),
                                getResources().getString(R.string.order_validation_for_saved_order),
                                orderId);
                        showMessageDialog(
                                R.string.dialog_title_error,
                                message);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                String message = String.format(Locale.US, "%s %s: %d",
                        t.getMessage(),
                        getResources().getString(R.string.order_validation_for_saved_order),
                        orderId);
                showMessageDialog(
                        R.string.dialog_title_error,
                        message);
            }
        });
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_save_order_list);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only while the user is touching the box, so a check set from
                // code does not select or clear every row.
                if (buttonView.isPressed()) {
                    if (adapter != null) {
                        adapter.setAllChecked(isChecked);
                    }
                }
            }
        });
        submitButton.setOnClickListener(this::onSubmitClick);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is taken from the adapter rather than from the position, so a row in a
                // filtered list still maps back to its saved order.
                int index = savedOrderIndexOf(adapterView.getItemAtPosition(i));
                if (index >= 0) {
                    openSavedOrder(index);
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // adapter filter
                if (adapter != null) {
                    // Filters on every keystroke. A reload creates a new adapter, so text already
                    // in the box is not applied to it until the text changes.
                    adapter.getFilter().filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initBase() {
        super.initBase();
        // getting data
        Bundle bundle = getIntent().getExtras();
        // Missing extras leave primary mode and an empty orderType, which makes onDataLoad skip
        // loading saved orders.
        if (bundle != null) {
            // primary order
            isPrimaryOrder = bundle.getBoolean("IS_PRIMARY_ORDER", true);
            // order type
            orderType = bundle.getString("ORDER_TYPE", "");
        }
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        orderCountView = findViewById(R.id.tv_order_count);
        totalAmountView = findViewById(R.id.tv_order_total_amount);
        submitButton = findViewById(R.id.btn_submit);
        listView = findViewById(R.id.list);
        searchEditText = findViewById(R.id.et_search);
    }

    @Override
    protected void onDataLoad() {
        // Also runs after each successful submission and after the edit screen returns, so it
        // rebuilds the lists, the summary and the adapter from the database each time.
        super.onDataLoad();
        // load saved orders
        if (CommonUtils.isEqual(orderType, "SAVED_ORDER")) {
            loadSavedOrders();
        }
        // order summary
        updateSummary();
        // adapter
        updateAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for request 101 whatever resultCode is returned.
        if (requestCode == 101) {
            // reload data
            onDataLoad();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
