/*
 * Android screen that builds and submits a delivery challan for one order and a set of invoice
 * ids, either to a distributor (primary mode) or to a customer (secondary mode). On refresh it
 * asks the server for advice, which means the suggested detail lines, and shows them as rows the
 * user can edit or long-press to remove. Submitting sends those rows back. The isPrimary flag,
 * read once in onPreSetup, chooses which header views show and which API and DTO types are used.
 * detailList is the shared state: advice responses replace it, quantity edits and removals change
 * it in place, and submit sends it. A successful add finishes the screen with RESULT_OK.
 */
package com.dalveno.generic.ui.delivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveno.generic.api.CustomerDeliveryApi;
import com.dalveno.generic.api.DistributorDeliveryApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerDeliveryChallanDTO;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.DeliveryChallanDetailsDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorDeliveryChallanDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.response.CustomerDeliveryAdviceResponse;
import com.dalveno.generic.response.CustomerDeliveryAdviceResponseData;
import com.dalveno.generic.response.DistributorDeliveryAdviceResponse;
import com.dalveno.generic.response.DistributorDeliveryAdviceResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import androidx.core.content.ContextCompat;

public class DeliveryAddActivity extends NavigableActivity {
    // UI elements
    private TextView customerNameView;
    private TextView customerCodeView;
    private TextView customerAddressView;
    private TextView distributorNameView;
    private TextView distributorCodeView;
    private TextView distributorAddressView;
    /**
     * Container for one horizontal row per rendered detail line; renderProducts clears it and
     * rebuilds it from scratch each time.
     */
    private LinearLayout productListLayout;
    private Button submitButton;

    // Business logic
    private boolean isPrimary;
    /**
     * Never null once onPreSetup has run, because a blank OrderBaseDTO replaces a missing extra;
     * the customer is read from it only when it is a SecondaryOrderDTO.
     */
    private OrderBaseDTO order;
    /**
     * Parsed from the INVOICE_ID_LIST extra and left null when the intent has no extras; the
     * request builders skip it when CommonUtils.isNotEmpty rejects it, which leaves an empty
     * invoice list.
     */
    private List<Long> invoiceIds;
    /**
     * Wildcard-typed so that it can hold either the customer or the distributor challan details.
     * It starts empty so nothing renders before advice arrives. The positions in it are the
     * indices that rows capture for edits and removal.
     */
    private List<? extends DeliveryChallanDetailsDTO> detailList = new ArrayList<>();

    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        // Without extras, isPrimary keeps its default of false (customer mode) and invoiceIds
        // stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isPrimary = bundle.getBoolean("IS_PRIMARY", false);
            order = (OrderBaseDTO) bundle.getSerializable("ORDER");
            invoiceIds = CommonUtils.parseIdList(bundle.getString("INVOICE_ID_LIST", ""));
        }
        // Keeps the later order.getDistributor() calls in the request builders from failing when
        // no ORDER extra was passed.
        if (order == null) {
            order = new OrderBaseDTO();
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // setListeners relies on submitButton having already been found in onInitUi.
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Each refresh fetches advice again, and the response replaces detailList, so any quantity
        // edits or removals made so far are discarded.
        requestAdvice();
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        customerNameView = findViewById(R.id.tv_customer_name);
        customerCodeView = findViewById(R.id.tv_customer_code);
        customerAddressView = findViewById(R.id.tv_customer_address);
        distributorNameView = findViewById(R.id.tv_distributor_name);
        distributorCodeView = findViewById(R.id.tv_distributor_code);
        distributorAddressView = findViewById(R.id.tv_distributor_address);
        productListLayout = findViewById(R.id.ll_product_list);
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // The header comes only from the order; renderProducts draws whatever detailList holds at
        // this moment, which is empty until an advice response arrives.
        fillHeader();
        renderProducts();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The customer views are shown only in secondary mode, because a primary delivery involves
        // just the distributor.
        setViewVisible(customerNameView, !isPrimary);
        setViewVisible(customerCodeView, !isPrimary);
        setViewVisible(customerAddressView, !isPrimary);
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen after the user confirms, and then it closes without a
        // result; null is passed as the action for the other button.
        showYesNoMessageDialog(R.string.dialog_title_warning, getResources().getString(R.string.delivery_add_exit_confirm), this::onExitConfirmed, null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_delivery_add);
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        finish();
    }

    /**
     * Returning true consumes the long press so that no other click handling fires for it.
     */
    private boolean onProductLongClick(int index, View view) {
        confirmRemoveProduct(index);
        return true;
    }

    /**
     * After the entry is removed, every row is rebuilt, so the remaining rows capture fresh
     * indices. For example, removing index 1 of three entries turns the old index 2 into index 1.
     */
    private void removeProduct(int index, DialogInterface dialogInterface, int i) {
        detailList.remove(index);
        renderProducts();
    }

    private void fillHeader() {
        OrderBaseDTO orderBaseDTO = this.order;
        // Any null check here is defensive, since onPreSetup already replaces a null order.
        if (orderBaseDTO == null) return;
        DistributorDTO distributorDTO = orderBaseDTO.getDistributor();
        // Empty defaults mean the distributor views are blanked when the order has no distributor.
        String name = "";
        String code = "";
        String address = "";
        if (distributorDTO != null) {
            name = distributorDTO.getName();
            // Each resource string is a format with one placeholder for the distributor's code or
            // address.
            code = String.format(getResources().getString(R.string.distributor_code_tv), distributorDTO.getCode());
            address = String.format(getResources().getString(R.string.distributor_address_tv), distributorDTO.getAddress());
        }
        // In secondary mode every distributor line is prefixed with the distributor label, for
        // example a name X becomes "<label>: X". The customer views are filled only when the order
        // is a SecondaryOrderDTO that has a customer; otherwise they keep their previous text.
        if (!isPrimary) {
            name = getResources().getString(R.string.distributor) + ": " + name;
            code = getResources().getString(R.string.distributor) + " " + code;
            address = getResources().getString(R.string.distributor) + " " + address;
            CustomerDTO customerDTO = null;
            if (this.order instanceof SecondaryOrderDTO) {
                SecondaryOrderDTO secondaryOrderDTO = (SecondaryOrderDTO) this.order;
                customerDTO = secondaryOrderDTO.getCustomer();
            }
            if (customerDTO != null) {
                // Formatting with "%s" turns a null customer name into the text "null" rather than
                // failing.
                this.customerNameView.setText(String.format("%s", customerDTO.getCustomerName()));
                this.customerCodeView.setText(String.format(getResources().getString(R.string.customer_code_tv), customerDTO.getCustomerCode()));
                this.customerAddressView.setText(String.format(getResources().getString(R.string.customer_address_tv), customerDTO.getAddress()));
            }
        }
        this.distributorNameView.setText(name);
        this.distributorCodeView.setText(code);
        this.distributorAddressView.setText(address);
    }

    private void renderProducts() {
        // Null when an advice challan carried no detail list; the existing rows are then left
        // untouched.
        if (detailList == null) return;
        this.productListLayout.removeAllViews();
        // i advances for every entry, skipped ones included, so j is the position in detailList
        // rather than the row number. For example, with entries [A, null, B], B's row gets index
        // 2.
        int i = 0;
        for (DeliveryChallanDetailsDTO item : detailList) {
            // A separate copy is needed because the lambdas below may only capture an effectively
            // final value.
            int j = i++;
            if (item == null) continue;
            ProductDTO product = item.getProduct();
            if (product == null) continue;
            LinearLayout productView = new LinearLayout(DeliveryAddActivity.this);
            productView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            productView.setOrientation(LinearLayout.HORIZONTAL);
            productView.setGravity(Gravity.CENTER);
            // Weights of 2:1:1 give the name half of the row width and each quantity column a
            // quarter.
            productView.addView(createCellView(String.format("%s", product.getName()), 2));
            // This read-only cell shows the quantity at render time with no decimals, so 2.6 shows
            // as "3". It does not follow later edits until the next render.
            productView.addView(createCellView(String.format(Locale.US, "%.0f", item.getQuantity()), 1));
            // The editable field is bound to the same detailList index j, so typing in it updates
            // that entry directly.
            productView.addView(createQuantityInput(String.format(Locale.US, "%.0f", item.getQuantity()), j));
            // index in the detail list, used when the row is removed
            productView.setOnLongClickListener(v -> onProductLongClick(j, v));
            this.productListLayout.addView(productView);
        }
    }

    /**
     * The product name is looked up through the captured index, so the index must still point at
     * the same entry when the dialog opens; re-rendering after each removal keeps this true.
     */
    private void confirmRemoveProduct(int index) {
        showYesNoMessageDialog(R.string.dialog_title_warning,
                String.format(getResources().getString(R.string.order_add_product_delete_message), this.detailList.get(index).getProduct().getName()),
                (dialog, which) -> removeProduct(index, dialog, which), null);
    }

    private TextView createCellView(String text, int weight) {
        TextView textView = new TextView(this);
        // A width of 0 together with a weight lets the row divide its width by the weights alone.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
        textView.setPadding(10, 10, 10, 10);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        return textView;
    }

    private EditText createQuantityInput(String text, int index) {
        EditText editText = new EditText(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        editText.setPadding(10, 10, 10, 10);
        editText.setLayoutParams(layoutParams);
        editText.setGravity(Gravity.CENTER);
        editText.setText(text);
        editText.setSingleLine(true);
        editText.setMaxLines(1);
        // The number class gives a digits-only keyboard with no sign or decimal point, so only
        // whole non-negative values are normally entered.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
        // The listener is attached after setText, so the initial text does not trigger a write
        // back into detailList.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke writes into the entry at once. Text that is empty or cannot be
                // parsed becomes 1, so clearing the field stores 1, not 0, and typing "12" stores
                // 12.0.
                int quantity = parseQuantity(s.toString());
                detailList.get(index).setQuantity((double) quantity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return editText;
    }

    /**
     * The blank check trims the text, but the parse does not, so " 5" fails and gives 1. A value
     * too large for an int, such as "99999999999", also falls back to 1.
     */
    private int parseQuantity(String text) {
        if (text != null && text.trim().length() > 0) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }
        return 1;
    }

    private void onSubmitClick(View view) {
        submit();
    }

    /**
     * The mode chooses between the distributor and customer endpoints; both send the current
     * detailList.
     */
    private void submit() {
        if(isPrimary){
            submitDistributorDelivery();
        }else{
            submitCustomerDelivery();
        }
    }

    /**
     * The dialog arguments are ignored, and an empty Intent carries only the RESULT_OK code back
     * to the caller.
     */
    private void finishWithResult(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Customer and distributor adds share the same success and error handling through
     * handleAddResponse.
     */
    private void onCustomerAddResponse(BaseAddResponse response) {
        handleAddResponse(response);
    }

    /**
     * An error from checkResponse, missing data, or a missing challan all end in a single error
     * dialog; a ResponseException's message names the part that was missing.
     */
    private void onCustomerAdviceResponse(CustomerDeliveryAdviceResponse customerDeliveryAdviceResponse) {
        try {
            checkResponse(customerDeliveryAdviceResponse);
            CustomerDeliveryAdviceResponseData data = customerDeliveryAdviceResponse.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            CustomerDeliveryChallanDTO customerDeliveryChallanDTO = data.getCustomerDeliveryChallan();
            if (customerDeliveryChallanDTO == null) {
                throw new ResponseException("Customer Delivery Challan");
            }
            // The server's list replaces the current one outright, and the rows are rebuilt from
            // it.
            detailList = customerDeliveryChallanDTO.getDetailList();
            renderProducts();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * The screen counts as a success only when data and an id are both present. The id is checked
     * but not used, and the success dialog's button finishes with RESULT_OK.
     */
    private void handleAddResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            Long id = data.getId();
            if (id == null) {
                throw new ResponseException("Id");
            }
            showAlertDialogWithListener(R.string.dialog_title_success, R.string.delivery_add_submit_successful, (dialogInterface, i) -> finishWithResult(dialogInterface, i));
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    private void onDistributorAddResponse(BaseAddResponse response) {
        handleAddResponse(response);
    }

    /**
     * Mirrors onCustomerAdviceResponse for the distributor challan type.
     */
    private void onDistributorAdviceResponse(DistributorDeliveryAdviceResponse distributorDeliveryAdviceResponse) {
        try {
            checkResponse(distributorDeliveryAdviceResponse);
            DistributorDeliveryAdviceResponseData data = distributorDeliveryAdviceResponse.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            DistributorDeliveryChallanDTO distributorDeliveryChallanDTO = data.getDistributorDeliveryChallan();
            if (distributorDeliveryChallanDTO == null) {
                throw new ResponseException("Distributor Delivery Challan");
            }
            detailList = distributorDeliveryChallanDTO.getDetailList();
            renderProducts();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * The payload holds the customer (secondary orders only), the distributor, the invoice ids,
     * and detailList with the quantities as edited.
     */
    private void submitCustomerDelivery() {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        CustomerDeliveryChallanDTO customerDeliveryChallanDTO = new CustomerDeliveryChallanDTO();
        if (this.order instanceof SecondaryOrderDTO) {
            SecondaryOrderDTO secondaryOrderDTO = (SecondaryOrderDTO) this.order;
            customerDeliveryChallanDTO.setCustomer(secondaryOrderDTO.getCustomer());
        }
        customerDeliveryChallanDTO.setDistributor(this.order.getDistributor());
        List<CustomerInvoiceDTO> invoiceDTOS = new ArrayList<>();
        // Each invoice is sent as a DTO with only its id set.
        if (CommonUtils.isNotEmpty(this.invoiceIds)) {
            for (Long invoiceId : this.invoiceIds) {
                CustomerInvoiceDTO customerInvoiceDTO = new CustomerInvoiceDTO();
                customerInvoiceDTO.setId(invoiceId);
                invoiceDTOS.add(customerInvoiceDTO);
            }
        }
        customerDeliveryChallanDTO.setInvoiceList(invoiceDTOS);
        // A raw cast is needed because detailList has a wildcard type while the setter takes a
        // concretely typed list.
        customerDeliveryChallanDTO.setDetailList((List) detailList);
        CustomerDeliveryApi customerDeliveryApi = retrofit.create(CustomerDeliveryApi.class);
        Call<BaseAddResponse> call = customerDeliveryApi.addCustomerDelivery(AuthUtils.getAuthorizationHeader(this), customerDeliveryChallanDTO);
        // The progress indicator stays until the callback runs; both callback paths hide it first.
        showProgress();
        call.enqueue(new Callback<BaseAddResponse>() {

            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                // On 401 the token is refreshed and the user is asked to try again. The request is
                // not repeated, and a failed refresh is reported in an error dialog.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    onCustomerAddResponse(response.body());
                } else {
                    // Otherwise the text from the response is parsed with Jackson into the same
                    // type, so the handler reports it the same way. If parsing fails, the error is
                    // logged and shown in an error dialog.
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        String responseString = response.errorBody().string();
                        onCustomerAddResponse(mapper.readValue(responseString, BaseAddResponse.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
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

    /**
     * Builds the same payload as submitCustomerDelivery but without a detail list, so the server
     * proposes the detail lines for these invoices.
     */
    private void requestCustomerAdvice() {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        CustomerDeliveryChallanDTO customerDeliveryChallanDTO = new CustomerDeliveryChallanDTO();
        if (this.order instanceof SecondaryOrderDTO) {
            SecondaryOrderDTO secondaryOrderDTO = (SecondaryOrderDTO) this.order;
            customerDeliveryChallanDTO.setCustomer(secondaryOrderDTO.getCustomer());
        }
        customerDeliveryChallanDTO.setDistributor(this.order.getDistributor());
        List<CustomerInvoiceDTO> invoiceDTOS = new ArrayList<>();
        if (CommonUtils.isNotEmpty(this.invoiceIds)) {
            for (Long invoiceId : this.invoiceIds) {
                CustomerInvoiceDTO customerInvoiceDTO = new CustomerInvoiceDTO();
                customerInvoiceDTO.setId(invoiceId);
                invoiceDTOS.add(customerInvoiceDTO);
            }
        }
        customerDeliveryChallanDTO.setInvoiceList(invoiceDTOS);
        CustomerDeliveryApi customerDeliveryApi = retrofit.create(CustomerDeliveryApi.class);
        Call<CustomerDeliveryAdviceResponse> call = customerDeliveryApi.adviceCustomerDelivery(AuthUtils.getAuthorizationHeader(this), customerDeliveryChallanDTO);
        showProgress();
        call.enqueue(new Callback<CustomerDeliveryAdviceResponse>() {

            @Override
            public void onResponse(Call<CustomerDeliveryAdviceResponse> call, Response<CustomerDeliveryAdviceResponse> response) {
                hideProgress();
                // Unlike the submit paths, a failed token refresh here is only logged and shows no
                // dialog.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    onCustomerAdviceResponse(response.body());
                } else {
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        String responseString = response.errorBody().string();
                        onCustomerAdviceResponse(mapper.readValue(responseString, CustomerDeliveryAdviceResponse.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomerDeliveryAdviceResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Called on every refresh; the mode chooses which advice endpoint fills detailList.
     */
    private void requestAdvice() {
        if(isPrimary){
            requestDistributorAdvice();
        }else{
            requestCustomerAdvice();
        }
    }

    /**
     * The distributor variant of the submit payload, with no customer field and the distributor
     * challan DTO types.
     */
    private void submitDistributorDelivery() {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        DistributorDeliveryChallanDTO distributorDeliveryChallanDTO = new DistributorDeliveryChallanDTO();
        distributorDeliveryChallanDTO.setDistributor(this.order.getDistributor());
        List<DistributorInvoiceDTO> invoiceDTOS = new ArrayList<>();
        if (CommonUtils.isNotEmpty(this.invoiceIds)) {
            for (Long invoiceId : this.invoiceIds) {
                DistributorInvoiceDTO distributorInvoiceDTO = new DistributorInvoiceDTO();
                distributorInvoiceDTO.setId(invoiceId);
                invoiceDTOS.add(distributorInvoiceDTO);
            }
        }
        distributorDeliveryChallanDTO.setInvoiceList(invoiceDTOS);
        distributorDeliveryChallanDTO.setDetailList((List) detailList);
        DistributorDeliveryApi distributorDeliveryApi = retrofit.create(DistributorDeliveryApi.class);
        Call<BaseAddResponse> call = distributorDeliveryApi.addDistributorDelivery(AuthUtils.getAuthorizationHeader(this), distributorDeliveryChallanDTO);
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
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    onDistributorAddResponse(response.body());
                } else {
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        String responseString = response.errorBody().string();
                        onDistributorAddResponse(mapper.readValue(responseString, BaseAddResponse.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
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

    /**
     * The distributor variant of the advice request, sent without a detail list; the response goes
     * to onDistributorAdviceResponse.
     */
    private void requestDistributorAdvice() {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        DistributorDeliveryChallanDTO distributorDeliveryChallanDTO = new DistributorDeliveryChallanDTO();
        distributorDeliveryChallanDTO.setDistributor(this.order.getDistributor());
        List<DistributorInvoiceDTO> invoiceDTOS = new ArrayList<>();
        if (CommonUtils.isNotEmpty(this.invoiceIds)) {
            for (Long invoiceId : this.invoiceIds) {
                DistributorInvoiceDTO distributorInvoiceDTO = new DistributorInvoiceDTO();
                distributorInvoiceDTO.setId(invoiceId);
                invoiceDTOS.add(distributorInvoiceDTO);
            }
        }
        distributorDeliveryChallanDTO.setInvoiceList(invoiceDTOS);
        DistributorDeliveryApi distributorDeliveryApi = retrofit.create(DistributorDeliveryApi.class);
        Call<DistributorDeliveryAdviceResponse> call = distributorDeliveryApi.adviceDistributorDelivery(AuthUtils.getAuthorizationHeader(this), distributorDeliveryChallanDTO);
        showProgress();
        call.enqueue(new Callback<DistributorDeliveryAdviceResponse>() {

            @Override
            public void onResponse(Call<DistributorDeliveryAdviceResponse> call, Response<DistributorDeliveryAdviceResponse> response) {
                hideProgress();
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    onDistributorAdviceResponse(response.body());
                } else {
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        String responseString = response.errorBody().string();
                        onDistributorAdviceResponse(mapper.readValue(responseString, DistributorDeliveryAdviceResponse.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessageDialog(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<DistributorDeliveryAdviceResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }
}
