/*
 * Shows one return passed under RETURN_DETAILS_KEY and submits a refund amount for it. onDataLoad
 * fills the party, status and product views. The submit button runs validateRefundAmount, then
 * sendRefund, which parses the amount into the DTO and posts the whole DTO to the distributor or
 * customer refund endpoint chosen by isPrimary. A response is accepted only when it has data and
 * an id list; a success dialog then sets RESULT_OK and finishes. A failure shows an error dialog
 * and leaves the screen open for another try.
 */
package com.dalveno.generic.ui.productReturn;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.api.CustomerReturnApi;
import com.dalveno.generic.api.DistributorReturnApi;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorReturnDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ReturnDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.response.BaseMultipleAddResponse;
import com.dalveno.generic.response.BaseMultipleAddResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Sets up and displays refund screen for {@link ReturnDTO}'s */
public class ReturnRefundActivity extends NavigableActivity {

  /**
   * May stay null if no extra was passed. validateRefundAmount guards the submit path, but the
   * display methods require it to be set.
   */
  private ReturnDTO returnDto;
  /**
   * Selects the distributor (true) or customer endpoint and labelling; it defaults to false.
   */
  private boolean isPrimary;

  private TextView customerNameView;
  private TextView customerCodeView;
  private TextView customerAddressView;
  private TextView distributorNameView;
  private TextView distributorCodeView;
  private TextView distributorAddressView;
  private TextView productNameView;
  private TextView quantityView;
  private TextView reasonView;
  private TextView statusView;
  private TextView approvedView;
  private EditText amountInput;
  private Button submitButton;

  /**
   * Runs checkResponse first, then requires non-null data and a non-null id list; an empty id list
   * still counts as success. Any exception's message is shown in an error dialog and the activity
   * stays open.
   */
  private void handleRefundResponse(BaseMultipleAddResponse response) {
    try {
      checkResponse(response);

      BaseMultipleAddResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException("Data");
      }

      if (data.getIdList() == null) {
        throw new ResponseException("Id List");
      }
      // finishAfterSuccess is the dialog's listener, so the result is set from the dialog and not
      // here.
      showAlertDialogWithListener(
          R.string.dialog_title_success,
          R.string.return_refund_add_submit_successful,
          this::finishAfterSuccess);
    } catch (Exception ex) {
      String msg = ex.getMessage();
      showMessageDialog(R.string.dialog_title_error, msg);
    }
  }

  /** Validates the input and sends the refund */
  private void submitRefund() {
    // Validation only checks for an id and non-empty text; the numeric parse happens in
    // sendRefund.
    if (!validateRefundAmount()) {
      return;
    }
    sendRefund();
  }

  /** Set result code and finish activity */
  private void finishAfterSuccess(DialogInterface dialog, int which) {
    // The intent is empty, so the caller learns only that the refund was accepted.
    setResult(Activity.RESULT_OK, new Intent());
    finish();
  }

  /**
   * Handles a click on the submit button
   *
   * @param view  view of {@code submitButton}
   */
  private void onSubmitClick(View view) {
    submitRefund();
  }

  /** Shows customer/distributor details according to the context of the given data */
  private void showPartyDetails() {
    // Distributor fields default to empty strings, so a return without a distributor clears the
    // three views instead of leaving the layout's text.
    DistributorDTO distributor = returnDto.getDistributor();
    String distributorName = "";
    String distributorAddress = "";
    String distributorCode = "";
    if (distributor != null) {
      distributorName = distributor.getName();
      distributorCode =
          String.format(getResources().getString(R.string.distributor_code_tv), distributor.getCode());
      distributorAddress = String.format(
              getResources().getString(R.string.distributor_address_tv), distributor.getAddress());
    }
    // On the customer side each distributor line gets the localized distributor label as a prefix;
    // for example, name X becomes the label + ": " + X. Customer views are filled only for a
    // CustomerReturnDTO that has a customer, and on the distributor side they are never set.
    if (!isPrimary) {
      distributorName = getResources().getString(R.string.distributor) + ": " + distributorName;
      distributorCode = getResources().getString(R.string.distributor) + " " + distributorCode;
      distributorAddress =
          getResources().getString(R.string.distributor) + " " + distributorAddress;
      CustomerDTO customer = null;
      if (returnDto instanceof CustomerReturnDTO) {
        customer = ((CustomerReturnDTO) returnDto).getCustomer();
      }
      if (customer != null) {
        customerNameView.setText(String.format("%s", customer.getCustomerName()));
        customerCodeView.setText(
            String.format(getResources().getString(R.string.customer_code_tv), customer.getCustomerCode()));
        customerAddressView.setText(
            String.format(getResources().getString(R.string.customer_address_tv), customer.getAddress()));
      }
    }
    distributorNameView.setText(distributorName);
    distributorCodeView.setText(distributorCode);
    distributorAddressView.setText(distributorAddress);

    if (CommonUtils.isNotEmpty(returnDto.getReturnReason())) {
      reasonView.setText(
          String.format(getResources().getString(R.string.return_reason_tv), returnDto.getReturnReason()));
      reasonView.setVisibility(View.VISIBLE);
    } else {
      reasonView.setVisibility(View.GONE);
    }
    statusView.setText(String.format("%s", returnDto.getStatus()));
    // Approval is three-way: null shows pending, true shows approved, false shows rejected.
    if (returnDto.getIsApproved() == null) {
      approvedView.setText(
          String.format("%s", getResources().getString(R.string.payment_status_pending)));
    } else if (returnDto.getIsApproved()) {
      approvedView.setText(
          String.format("%s", getResources().getString(R.string.payment_status_approved)));
    } else {
      approvedView.setText(
          String.format("%s", getResources().getString(R.string.payment_status_rejected)));
    }
  }

  /** Shows product details according to the context of the given data */
  private void showProductDetails() {
    ProductDTO product = returnDto.getProduct();
    if (product != null) {
      productNameView.setText(String.format("%s", product.getName()));
    }
    // "%.0f" with Locale.US prints a whole number with no decimals; for example 3.0 gives "3", and
    // 2.5 rounds half up to "3".
    quantityView.setText(String.format(Locale.US, "%.0f", returnDto.getQuantity()));
  }

  /** Sends refund to the appropriate API */
  private void sendRefund() {
    Retrofit retrofitClient = ApiClient.createRetrofit(this);

    // Text that is not a number is rejected and no request is sent.
    double refundAmount;
    try {
      // For example "150.50" parses to 150.5, while text such as "12a" throws and only a toast
      // follows.
      refundAmount = Double.valueOf(amountInput.getText().toString());
    } catch (NumberFormatException ex) {
      ex.printStackTrace();
      showToast(R.string.validation_amount);
      return;
    }
    // The amount is written into the DTO itself, which is then sent as the request body.
    returnDto.setRefundAmount(refundAmount);

    Call<BaseMultipleAddResponse> call;
    // The cast ties the DTO type to the endpoint, so isPrimary must agree with the type of the
    // return that was passed in.
    if (isPrimary) {
      DistributorReturnApi distributorReturnApi =
          retrofitClient.create(DistributorReturnApi.class);
      call =
          distributorReturnApi.refundDistributorReturn(
              AuthUtils.getAuthorizationHeader(this), (DistributorReturnDTO) returnDto);
    } else {
      CustomerReturnApi customerReturnApi = retrofitClient.create(CustomerReturnApi.class);
      call =
          customerReturnApi.refundCustomerReturn(AuthUtils.getAuthorizationHeader(this), (CustomerReturnDTO) returnDto);
    }

    showProgress();
    call.enqueue(
        new Callback<BaseMultipleAddResponse>() {

          @Override
          public void onResponse(
              Call<BaseMultipleAddResponse> call,
              Response<BaseMultipleAddResponse> response) {
            hideProgress();
            // On 401 the token is refreshed and a notice is shown. Nothing is resubmitted, so the
            // user has to press submit again.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
              return;
            }
            BaseMultipleAddResponse resBody = response.body();
            // A parsed body is handled even on a non-success status. Otherwise the error body is
            // parsed with Jackson as the same type, so its content goes through
            // handleRefundResponse.
            if (response.isSuccessful() || resBody != null) {
              handleRefundResponse(resBody);
              return;
            } else {
              try {
                String responseString = response.errorBody().string();
                ObjectMapper mapper = new ObjectMapper();
                resBody = mapper.readValue(responseString, BaseMultipleAddResponse.class);
                handleRefundResponse(resBody);
                return;
              } catch (Exception ex) {
                ex.printStackTrace();
                showMessageDialog(R.string.dialog_title_error, ex.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Call<BaseMultipleAddResponse> call, Throwable t) {
            // Transport failures show the throwable's message and set no result.
            hideProgress();
            String errMessage = t.getMessage();
            showMessageDialog(R.string.dialog_title_error, errMessage);
          }
        });
  }

  private boolean validateRefundAmount() {
    // Order matters: a missing return or id is reported before an empty amount.
    if (returnDto == null || returnDto.getId() == null) {
      showToast(R.string.return_refund_add_validation_id);
      return false;
    }
    if (CommonUtils.isEmpty(amountInput.getText().toString())) {
      showToast(R.string.validation_amount);
      return false;
    }
    return true;
  }

  @Override
  protected void onPreSetup() {
    super.onPreSetup();
    // Without extras, isPrimary stays false and returnDto stays null.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      this.isPrimary = bundle.getBoolean("IS_PRIMARY", false);
      this.returnDto = (ReturnDTO) bundle.getSerializable("RETURN_DETAILS_KEY");
    }
  }

  @Override
  protected void onSetListeners() {
    super.onSetListeners();
    this.submitButton.setOnClickListener(v -> onSubmitClick(v));
  }

  @Override
  protected void onInitState() {
    super.onInitState();
    SettingsHelper.getBooleanSetting(
        this,
        isPrimary
            ? ConfigKey.CALCULATE_TRADE_PRICE_FOR_PRIMARY_ORDER
            : ConfigKey.CALCULATE_TRADE_PRICE_FOR_SECONDARY_ORDER);
  }

  @Override
  protected void onInitUi() {
    super.onInitUi();
    customerNameView = (TextView) findViewById(R.id.tv_customer_name);
    customerCodeView = (TextView) findViewById(R.id.tv_customer_code);
    customerAddressView = (TextView) findViewById(R.id.tv_customer_address);
    distributorNameView = (TextView) findViewById(R.id.tv_distributor_name);
    distributorCodeView = (TextView) findViewById(R.id.tv_distributor_code);
    distributorAddressView = (TextView) findViewById(R.id.tv_distributor_address);
    productNameView = (TextView) findViewById(R.id.tv_product);
    TextView priceView = (TextView) findViewById(R.id.tv_price);
    quantityView = (TextView) findViewById(R.id.tv_quantity);
    reasonView = (TextView) findViewById(R.id.tv_reason);
    statusView = (TextView) findViewById(R.id.tv_status);
    approvedView = (TextView) findViewById(R.id.tv_approved);
    amountInput = (EditText) findViewById(R.id.et_amount);
    submitButton = (Button) findViewById(R.id.btn_submit);
  }

  @Override
  protected void onDataLoad() {
    super.onDataLoad();
    // Requires returnDto and the views from onInitUi to be set.
    showPartyDetails();
    showProductDetails();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_return_refund);
  }
}
