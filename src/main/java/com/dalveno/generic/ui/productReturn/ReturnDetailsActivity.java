/*
 * Shows one product return, either a distributor return (isPrimary true) or a customer return, and
 * lets the user approve, reject, refund or re-order it. The isPrimary flag and the returnDto field
 * come from the launching intent and are shared by every method. Together they choose the API, the
 * DTO subtype, the permissions and the labels. The server copy of the return is fetched by id and
 * passed to a handler, which stores it and redraws the details, product and image. Approval and
 * refund results lead back to onRefresh, which fetches again so the screen and its buttons match
 * the server.
 */
package com.dalveno.generic.ui.productReturn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.OrderType;
import com.dalveno.generic.enums.OrderStatus;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.callback.customerreturn.CustomerReturnApprover;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorReturnDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.PrimaryOrderDetailDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ReturnDTO;
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.dto.SecondaryOrderDetailDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.generic.helper.UserAccessChecker;
import com.dalveno.generic.api.CustomerReturnApi;
import com.dalveno.generic.api.DistributorReturnApi;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.j.secondaryorder.SecondaryOrderSubmitter;
import com.dalveno.generic.presenter.order.PrimaryOrderSubmitPresenter;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.response.CustomerReturnDetailsResponse;
import com.dalveno.generic.response.CustomerReturnDetailsResponseData;
import com.dalveno.generic.response.DistributorReturnDetailsResponse;
import com.dalveno.generic.response.DistributorReturnDetailsResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The view fields are looked up in onInitUi and written by the show methods, which run only after
 * a fetched return has been stored in returnDto.
 */
public class ReturnDetailsActivity extends NavigableActivity {

    // CONTENT
    private TextView customerNameView;
    /**
     * The customer code and address views, like the customer name, are hidden in loadData when
     * isPrimary is true, because only a customer return carries a customer.
     */
    private TextView customerCodeView;
    private TextView customerAddressView;
    private TextView distributorNameView;
    private TextView distributorCodeView;
    private TextView distributorAddressView;
    private TextView productView;
    private TextView quantityView;
    private TextView reasonView;
    private TextView statusView;
    private TextView approvedView;
    /**
     * The image card is the container toggled by showImage, and the image inside it opens the full
     * image viewer when tapped.
     */
    private CardView imageCard;
    private ImageView imageView;
    /**
     * All four action buttons get their visibility from loadData, based on a permission plus the
     * current approval state and status of the return.
     */
    private Button approveButton;
    private Button rejectButton;
    private Button refundButton;
    private Button replaceButton;

    // DATA
    private boolean isPrimary;
    /**
     * Starts as the serialized return from the intent, whose id drives the fetch, and is replaced
     * by the server copy in the response handlers. It holds a DistributorReturnDTO when isPrimary
     * is true and a CustomerReturnDTO otherwise, and the casts elsewhere in this class rely on
     * that.
     */
    private ReturnDTO returnDto;

    /**
     * Approve return
     */
    private void approveReturn() {
        // A distributor return is approved straight away through the API. A customer return first
        // needs a stock choice from the dialog, so nothing is sent until the user confirms one.
        if(isPrimary)
            sendApproval(true);
        else showStockDialog();
    }

    /**
     * Handle customer return response
     *
     * @param response response
     */
    private void handleCustomerReturn(CustomerReturnDetailsResponse response) {
        try {
            // The inherited check runs before the payload is read. Any exception it throws, or
            // either ResponseException below for a missing part, ends in the error dialog with its
            // message, and returnDto is left unchanged.
            checkResponse(response);
            CustomerReturnDetailsResponseData data = response.getData();
            if(data == null) {
                throw new ResponseException("Data");
            }
            CustomerReturnDTO customerReturnDto = data.getCustomerReturn();
            if(customerReturnDto == null) {
                throw new ResponseException("Customer Return");
            }
            // The server copy replaces the intent copy, so later refund, replace and approval
            // actions work on current data.
            returnDto = customerReturnDto;
            onDataLoad();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Handle distributor return response
     *
     * @param response response
     */
    private void handleDistributorReturn(DistributorReturnDetailsResponse response) {
        try {
            // Mirrors handleCustomerReturn, but reads the distributor return out of the
            // distributor response type.
            checkResponse(response);
            DistributorReturnDetailsResponseData data = response.getData();
            if(data == null) {
                throw new ResponseException("Data");
            }
            DistributorReturnDTO distributorReturnDto = data.getDistributorReturn();
            if(distributorReturnDto == null) {
                throw new ResponseException("Distributor Return");
            }
            returnDto = distributorReturnDto;
            onDataLoad();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Open refund activity
     */
    private void openRefund() {
        // The flag and the current return are both passed so the refund screen knows which kind it
        // handles. Request code 101 is matched in onActivityResult, which refreshes this screen
        // when the result is RESULT_OK.
        Intent starterIntent = new Intent(this, ReturnRefundActivity.class);
        starterIntent.putExtra("IS_PRIMARY", isPrimary);
        starterIntent.putExtra("RETURN_DETAILS_KEY", returnDto);
        startActivityForResult(starterIntent, 101);
    }

    /**
     * Reject return
     */
    private void rejectReturn() {
        // Rejecting a customer return passes null as the stock choice, because a rejected return
        // adds nothing to any stock.
        if(isPrimary)
            sendApproval(false);
        else updateApproval(false, null);
    }

    /**
     * Re-order return
     */
    private void replaceReturn() {
        // Replacing a return means submitting a new return order for the same product and
        // quantity.
        createOrder();
    }

    /**
     * Handle approve response
     *
     * @param response response
     */
    private void handleApproveResponse(BaseApproveResponse response, boolean isApproved) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if(data == null) {
                throw new ResponseException("Data");
            }
            // The server's success flag picks the dialog. For example, a reject with success gives
            // "Return Rejected Successfully", and a reject that fails gives "Return Reject
            // Failed".
            if(data.getSuccess()) {
                String message = String.format("Return %s Successfully", isApproved?"Approved":"Rejected");
                showMessageDialog(R.string.dialog_title_success, message);
            } else {
                String message = String.format("Return %s Failed", isApproved?"Approve":"Reject");
                showMessageDialog(R.string.dialog_title_error, message);
            }
            // The refresh runs on both outcomes so the buttons reflect the server state. It is
            // skipped when an exception is thrown above.
            onRefresh();
        } catch (Exception e) {
            showMessageDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * Open image
     */
    private void openImage() {
        // Guards against a tap before any return is known.
        if(returnDto != null) {
            ImageViewerLauncher.openImage(this, returnDto.getImage());
        }
    }

    // EVENT

    /**
     * Image click
     * @param view view
     */
    private void onImageClick(View view) {
        openImage();
    }

    /**
     * Approve click
     * @param view view
     */
    private void onApproveClick(View view) {
        approveReturn();
    }

    /**
     * Reject click
     * @param view view
     */
    private void onRejectClick(View view) {
        rejectReturn();
    }

    /**
     * Refund click
     * @param view view
     */
    private void onRefundClick(View view) {
        openRefund();
    }

    /**
     * Replace click
     * @param view view
     */
    private void onReplaceClick(View view) {
        replaceReturn();
    }

    /**
     * Confirm stock choice
     * @param mainStock main stock
     * @param returnStock return stock
     * @param dialog dialog
     * @param view view
     */
    private void confirmStockChoice(RadioButton mainStock, RadioButton returnStock, AlertDialog dialog, View view) {
        // A nullable Boolean gives three states here: null means neither radio button is checked.
        Boolean addToMainStock = null;
        if(mainStock.isChecked()) addToMainStock = true;
        else if(returnStock.isChecked()) addToMainStock = false;
        // With no choice made, a toast is shown and the dialog stays open, because the positive
        // button's default dismissal was replaced in showStockDialog.
        if(addToMainStock == null) {
            showToast(R.string.return_validation_stock_to);
            return;
        }
        // The approval goes out with the chosen stock flag, and the dialog closes only after a
        // valid choice.
        updateApproval(true, addToMainStock);
        dialog.dismiss();
    }

    private void showImage() {
        // The card is shown only when the return has image text. Picasso shows the return icon
        // while loading and the sync-problem drawable if loading fails.
        if(returnDto != null && CommonUtils.hasText(returnDto.getImage())) {
            imageCard.setVisibility(View.VISIBLE);
            RequestCreator requestCreator = Picasso.get().load(this.returnDto.getImage());
            requestCreator.placeholder(getResources().getDrawable(R.drawable.ic_return));
            requestCreator.error(getResources().getDrawable(R.drawable.baseline_sync_problem_black_48));
            requestCreator.into(imageView);
        } else {
            imageCard.setVisibility(View.GONE);
        }
    }

    private void showDetails() {
        DistributorDTO distributorDto = returnDto.getDistributor();
        // Empty defaults clear the distributor views when the return has no distributor, instead
        // of leaving older text in them.
        String dn = "", dc = "", da = "";
        if(distributorDto != null) {
            dn = distributorDto.getName();
            dc = String.format(getResources().getString(R.string.distributor_code_tv), distributorDto.getCode());
            da = String.format(getResources().getString(R.string.distributor_address_tv), distributorDto.getAddress());
        }
        if(!this.isPrimary) {
            // For a customer return the distributor lines get a label prefix, so a name of, for
            // example, X is shown as the distributor label, a colon and X. This keeps them apart
            // from the customer lines above.
            dn = getResources().getString(R.string.distributor) + ": " + dn;
            dc = getResources().getString(R.string.distributor) + " " + dc;
            da = getResources().getString(R.string.distributor) + " " + da;

            CustomerDTO customerDto = null;
            if(returnDto instanceof CustomerReturnDTO) {
                CustomerReturnDTO customerReturnDto = (CustomerReturnDTO) returnDto;
                customerDto = customerReturnDto.getCustomer();
            }
            // The customer views are written only when a customer exists, so otherwise they keep
            // whatever they held before.
            if(customerDto != null) {
                customerNameView.setText(String.format("%s", customerDto.getCustomerName()));
                customerCodeView.setText(String.format((getResources().getString(R.string.customer_code_tv)), customerDto.getCustomerCode()));
                customerAddressView.setText(String.format((getResources().getString(R.string.customer_address_tv)), customerDto.getAddress()));
            }
        }
        distributorNameView.setText(dn);
        distributorCodeView.setText(dc);
        distributorAddressView.setText(da);

        // The reason line is hidden entirely when the return has no reason, rather than showing an
        // empty label.
        if(CommonUtils.isNotEmpty(returnDto.getReturnReason())) {
            reasonView.setText(String.format(getResources().getString(R.string.return_reason_tv), returnDto.getReturnReason()));
            reasonView.setVisibility(View.VISIBLE);
        } else {
            reasonView.setVisibility(View.GONE);
        }
        statusView.setText(String.format("%s", returnDto.getStatus()));
        // Approval is three-state: null shows pending, true shows approved and false shows
        // rejected.
        if(returnDto.getIsApproved() == null) {
            approvedView.setText(String.format("%s", getResources().getString(R.string.payment_status_pending)));
        } else {
            if(returnDto.getIsApproved()) {
                approvedView.setText(String.format("%s", getResources().getString(R.string.payment_status_approved)));
            } else {
                approvedView.setText(String.format("%s", getResources().getString(R.string.payment_status_rejected)));
            }
        }
    }

    private void showProduct() {
        ProductDTO productDto = returnDto.getProduct();
        if (productDto != null) {
            productView.setText(String.format("%s", productDto.getName()));
        }
        // The quantity is shown with no decimals using US formatting, which rounds half up, so
        // 12.5 shows as "13" and 12.4 as "12".
        quantityView.setText(String.format(Locale.US, "%.0f", returnDto.getQuantity()));
    }

    /**
     * Update approval
     * @param addToMainStock flag. Add to main stock or return stock
     */
    private void updateApproval(Boolean isApproved, Boolean addToMainStock) {
        // Only a customer return is handled here. The approval and stock flags are written onto
        // the DTO itself before it is handed to the approver together with the decision.
        if(returnDto instanceof CustomerReturnDTO) {
            CustomerReturnDTO customerReturnDto = (CustomerReturnDTO) returnDto;
            customerReturnDto.setIsApproved(isApproved);
            customerReturnDto.setAddToMainStock(addToMainStock);
            CustomerReturnApprover rc = new CustomerReturnApprover(this, null);
            rc.approve(customerReturnDto, isApproved);
        }
    }

    private void fetchCustomerReturn() {
        // Without a return or an id there is nothing to fetch, so no progress indicator is shown
        // and no call is made.
        if (returnDto == null || returnDto.getId() == null) return;
        CustomerReturnApi api = ApiClient.createRetrofit(this).create(CustomerReturnApi.class);
        String authorizationHeader = AuthUtils.getAuthorizationHeader(this);
        Call<CustomerReturnDetailsResponse> call = api.getCustomerReturn(returnDto.getId(), authorizationHeader);
        // Progress is shown before the call is queued, and each callback hides it first, whatever
        // the outcome.
        showProgress();
        call.enqueue(new Callback<CustomerReturnDetailsResponse>() {
            @Override
            public void onResponse(Call<CustomerReturnDetailsResponse> call, Response<CustomerReturnDetailsResponse> response) {
                hideProgress();
                try {
                    // On a 401 the token is refreshed and the user is told. The return is not
                    // reloaded, so the user has to retry.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else {
                        // A body is handled whenever the call succeeded or a body exists.
                        // Otherwise the error body is parsed with Jackson into the same response
                        // type, so a server error payload goes through the same handler and
                        // dialog.
                        if (response.isSuccessful() || (response.body() != null)) {
                            handleCustomerReturn(response.body());
                        } else {
                            String errorBody = response.errorBody().string();
                            ObjectMapper om = new ObjectMapper();
                            CustomerReturnDetailsResponse errorResponse = om.readValue(errorBody, CustomerReturnDetailsResponse.class);
                            handleCustomerReturn(errorResponse);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions here, such as an error body that cannot be parsed, are printed
                    // and shown in the error dialog.
                    e.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CustomerReturnDetailsResponse> call, Throwable t) {
                hideProgress();
                // A transport failure, such as no connection, shows the throwable's message, and
                // no response handler runs.
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Used only for distributor returns. isApproved is final so the callback can pass it on to
     * build the result message.
     */
    private void sendApproval(final boolean isApproved) {
        Retrofit retrofit = ApiClient.createRetrofit(this);
        DistributorReturnApi api = retrofit.create(DistributorReturnApi.class);
        String authorizationHeader = AuthUtils.getAuthorizationHeader(this);
        ApproveDisapproveDTO approveDisapproveDto = new ApproveDisapproveDTO();
        // The id is set only when a return is loaded; the approval flag is always set.
        if(returnDto != null) {
            approveDisapproveDto.setId(returnDto.getId());
        }
        approveDisapproveDto.setIsApproved(isApproved);
        Call<BaseApproveResponse> call = api.approveDistributorReturn(authorizationHeader, approveDisapproveDto);
        showProgress();
        call.enqueue(new Callback<BaseApproveResponse>() {
            @Override
            public void onResponse(Call<BaseApproveResponse> call, Response<BaseApproveResponse> response) {
                hideProgress();
                try {
                    // The 401, success and error-body branches work exactly as in
                    // fetchCustomerReturn, with handleApproveResponse as the handler.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else {
                        if (response.isSuccessful() || (response.body() != null)) {
                            handleApproveResponse(response.body(), isApproved);
                        } else {
                            String errorBody = response.errorBody().string();
                            ObjectMapper om = new ObjectMapper();
                            BaseApproveResponse errorResponse = om.readValue(errorBody, BaseApproveResponse.class);
                            handleApproveResponse(errorResponse, isApproved);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseApproveResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    private void fetchDistributorReturn() {
        // Same guard and call flow as fetchCustomerReturn, but it uses the distributor API, and
        // the result goes to handleDistributorReturn.
        if (returnDto == null || returnDto.getId() == null) return;
        DistributorReturnApi api = ApiClient.createRetrofit(this).create(DistributorReturnApi.class);
        String authorizationHeader = AuthUtils.getAuthorizationHeader(this);
        Call<DistributorReturnDetailsResponse> call = api.getDistributorReturn(returnDto.getId(), authorizationHeader);
        showProgress();
        call.enqueue(new Callback<DistributorReturnDetailsResponse>() {
            @Override
            public void onResponse(Call<DistributorReturnDetailsResponse> call, Response<DistributorReturnDetailsResponse> response) {
                hideProgress();
                try {
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        TokenRefresher.refresh(activityContext);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else {
                        if (response.isSuccessful() || (response.body() != null)) {
                            handleDistributorReturn(response.body());
                        } else {
                            String errorBody = response.errorBody().string();
                            ObjectMapper om = new ObjectMapper();
                            DistributorReturnDetailsResponse errorResponse = om.readValue(errorBody, DistributorReturnDetailsResponse.class);
                            handleDistributorReturn(errorResponse);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DistributorReturnDetailsResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Builds a return order with one detail line that repeats the return's product and quantity.
     * For a primary return the order and its line are primary types, and the line is linked to the
     * distributor return. Otherwise they are secondary types, with the customer copied onto the
     * order and the line linked to the customer return.
     */
    private void createOrder() {
        OrderBaseDTO orderDto = new OrderBaseDTO();
        if(isPrimary) {
            orderDto = new PrimaryOrderDTO();
        } else {
            orderDto = new SecondaryOrderDTO();
        }
        // The distributor is copied for both kinds; only a secondary order also gets the customer.
        orderDto.setDistributor(returnDto.getDistributor());
        if(!isPrimary && orderDto instanceof SecondaryOrderDTO) {
            if(returnDto instanceof CustomerReturnDTO) {
                ((SecondaryOrderDTO)orderDto).setCustomer(((CustomerReturnDTO)returnDto).getCustomer());
            }
        }

        OrderDetailsBaseDTO orderDetailsDto = new OrderDetailsBaseDTO();
        if(isPrimary) {
            orderDetailsDto = new PrimaryOrderDetailDTO();
        } else {
            orderDetailsDto = new SecondaryOrderDetailDTO();
        }
        // The product and quantity are copied unchanged, so a return of 5 units produces a
        // replacement line for 5 units.
        orderDetailsDto.setProduct(returnDto.getProduct());
        orderDetailsDto.setQuantity(returnDto.getQuantity());
        if(isPrimary) {
            if(orderDetailsDto instanceof PrimaryOrderDetailDTO) {
                if (returnDto instanceof DistributorReturnDTO) {
                    ((PrimaryOrderDetailDTO) orderDetailsDto).setDistributorReturn((DistributorReturnDTO) returnDto);
                }
                if(orderDto instanceof PrimaryOrderDTO) {
                    ((PrimaryOrderDTO)orderDto).setPrimaryOrderDetailList(Collections.singletonList((PrimaryOrderDetailDTO) orderDetailsDto));
                }
            }
        } else {
            if(orderDetailsDto instanceof SecondaryOrderDetailDTO) {
                if (returnDto instanceof CustomerReturnDTO) {
                    ((SecondaryOrderDetailDTO) orderDetailsDto).setCustomerReturn((CustomerReturnDTO) returnDto);
                }
                if(orderDto instanceof SecondaryOrderDTO) {
                    ((SecondaryOrderDTO)orderDto).setSecondaryOrderDetailList(Collections.singletonList((SecondaryOrderDetailDTO) orderDetailsDto));
                }
            }
        }

        // The order is tagged as a return order by the enum constant's name.
        orderDto.setOrderType(OrderType.RETURN_ORDER.name());

        // Submission is handed to the presenter or submitter that matches the order type, with
        // this activity passed to it.
        if(isPrimary) {
            if(orderDto instanceof PrimaryOrderDTO) {
                PrimaryOrderSubmitPresenter rc = new PrimaryOrderSubmitPresenter(this, null);
                rc.submitPrimaryOrder((PrimaryOrderDTO)orderDto);
            }
        } else {
            if(orderDto instanceof SecondaryOrderDTO) {
                SecondaryOrderSubmitter rc = new SecondaryOrderSubmitter(this, null);
                rc.submitOrder((SecondaryOrderDTO)orderDto);
            }
        }
    }

    private void fetchReturn() {
        // The flag alone decides which endpoint is used, so it must match the DTO type stored in
        // returnDto.
        if(isPrimary) {
            fetchDistributorReturn();
        } else {
            fetchCustomerReturn();
        }
    }

    private void showStockDialog() {
        // The stock choice dialog is built in code: a vertical layout holding one radio group with
        // two options.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.return_to);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 0, 20, 0);
        RadioGroup radioGroup = new RadioGroup(this);
        final RadioButton mainStock = new RadioButton(this);
        final RadioButton returnStock = new RadioButton(this);
        mainStock.setText(R.string.return_main_stock);
        returnStock.setText(R.string.return_return_stock);
        radioGroup.addView(mainStock);
        radioGroup.addView(returnStock);
        layout.addView(radioGroup);
        builder.setView(layout);
        // The buttons are added with null listeners. The negative button keeps its default
        // behaviour of closing the dialog without any action.
        builder.setPositiveButton(R.string.action_dialog_ok, null);
        builder.setNegativeButton(R.string.action_dialog_cancel, null);
        final AlertDialog dialog = builder.show();
        // The positive button's listener is replaced only after show(), because the button is
        // created when the dialog is shown. Replacing it stops the default auto-dismiss, so
        // confirmStockChoice decides when the dialog closes.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(view -> confirmStockChoice(mainStock, returnStock, dialog, view));
    }

    // OVERRIDE
    @Override
    protected void onPreSetup() {
        super.onPreSetup();
        // Without extras, isPrimary stays false and returnDto stays null, so fetchReturn makes no
        // call.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // When the flag is missing it defaults to false, which means a customer return.
            isPrimary = bundle.getBoolean("IS_PRIMARY", false);
            returnDto = (ReturnDTO) bundle.getSerializable("RETURN_DETAILS_KEY");
        }
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();
        // Each view forwards its click to the matching handler, which ignores the view argument.
        imageView.setOnClickListener(this::onImageClick);
        approveButton.setOnClickListener(this::onApproveClick);
        rejectButton.setOnClickListener(this::onRejectClick);
        refundButton.setOnClickListener(this::onRefundClick);
        replaceButton.setOnClickListener(this::onReplaceClick);
    }

    @Override
    protected void onInitState() {
        super.onInitState();
        // The setting key depends on the order kind: the primary-order trade price key or the
        // secondary-order one.
        ConfigKey key = isPrimary?ConfigKey.CALCULATE_TRADE_PRICE_FOR_PRIMARY_ORDER:ConfigKey.CALCULATE_TRADE_PRICE_FOR_SECONDARY_ORDER;
        SettingsHelper.getBooleanSetting(this, key);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Every refresh fetches the return again from the server, and the handlers then redraw the
        // screen.
        fetchReturn();
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        // --------------- INITIALIZE CONTENT ----------------
        customerNameView = findViewById(R.id.tv_customer_name);
        customerCodeView = findViewById(R.id.tv_customer_code);
        customerAddressView = findViewById(R.id.tv_customer_address);
        distributorNameView = findViewById(R.id.tv_distributor_name);
        distributorCodeView = findViewById(R.id.tv_distributor_code);
        distributorAddressView = findViewById(R.id.tv_distributor_address);
        productView = findViewById(R.id.tv_product);
        TextView priceView = findViewById(R.id.tv_price);
        quantityView = findViewById(R.id.tv_quantity);
        reasonView = findViewById(R.id.tv_reason);
        statusView = findViewById(R.id.tv_status);
        approvedView = findViewById(R.id.tv_approved);
        imageCard = findViewById(R.id.cv_image);
        imageView = findViewById(R.id.iv_return);
        approveButton = findViewById(R.id.btn_approve);
        rejectButton = findViewById(R.id.btn_reject);
        refundButton = findViewById(R.id.btn_refund);
        replaceButton = findViewById(R.id.btn_replace);

    }

    @Override
    protected void onDataLoad() {
        // Details, product and image are drawn in that order from the stored returnDto.
        super.onDataLoad();
        showDetails();
        showProduct();
        showImage();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The customer views are shown only for customer returns.
        setViewVisible(customerNameView, !isPrimary);
        setViewVisible(customerCodeView, !isPrimary);
        setViewVisible(customerAddressView, !isPrimary);

        // The restriction check is made against the user who created this return.
        boolean isRestrictedUser = UserAccessChecker.isRestrictedUser(this, returnDto.getCreatedBy());
        Permission approvePermission = isPrimary ? Permission.APPROVE_DISTRIBUTOR_RETURN : Permission.APPROVE_CUSTOMER_RETURN;
        // Approve and reject use the same permission and the same condition: the restriction
        // result must be true and the return must still be undecided. The two buttons therefore
        // always appear or disappear together.
        setPermissionVisibilityAnd(approveButton, approvePermission, isRestrictedUser && returnDto != null && returnDto.getIsApproved() == null);
        Permission rejectPermission = isPrimary ? Permission.APPROVE_DISTRIBUTOR_RETURN : Permission.APPROVE_CUSTOMER_RETURN;
        setPermissionVisibilityAnd(rejectButton, rejectPermission, isRestrictedUser && returnDto != null && returnDto.getIsApproved() == null);
        // Refund and replace each have their own distributor and customer permission.
        Permission refundPermission = isPrimary ? Permission.REFUND_DISTRIBUTOR_RETURN : Permission.REFUND_CUSTOMER_RETURN;
        // Refund only approved returns still in RETURNED status
        setPermissionVisibilityAnd(refundButton, refundPermission, returnDto != null && returnDto.getIsApproved() != null && returnDto.getIsApproved() && CommonUtils.isEqual(returnDto.getStatus(), OrderStatus.RETURNED.name()));
        Permission replacePermission = isPrimary ? Permission.RE_ORDER_DISTRIBUTOR_RETURN : Permission.RE_ORDER_CUSTOMER_RETURN;
        // Replace only approved returns still in RETURNED status
        setPermissionVisibilityAnd(replaceButton, replacePermission, returnDto != null && returnDto.getIsApproved() != null && returnDto.getIsApproved() && CommonUtils.isEqual(returnDto.getStatus(), OrderStatus.RETURNED.name()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 101 and 102 are treated alike: only RESULT_OK triggers a refresh, and any
        // other code or result does nothing.
        boolean isOk = false;
        if(requestCode == 101) {
            isOk = (resultCode == RESULT_OK);
        } else if(requestCode == 102) {
            isOk = (resultCode == RESULT_OK);
        }
        if (isOk) {
            onRefresh();
        }
    }

    // ACTIVITY METHODS
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        // The layout set here supplies every view id looked up in onInitUi.
        setContentView(R.layout.activity_return_details);
    }
}
