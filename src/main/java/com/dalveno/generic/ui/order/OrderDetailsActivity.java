/*
 * Shows one primary or secondary order, chosen by an intent extra, and lets the user edit,
 * approve, reject, invoice, deliver or close it. onPreSetup reads the flag and the starting order,
 * and onInitState reads the settings that depend on that flag. onRefresh fetches the full order,
 * and the response handler replaces the order field, starts an invoice-list fetch when the order
 * reports invoices, and calls onDataLoad to bind the header, product lines, totals and invoices.
 * Every invoice rebind also calls loadData, which recomputes which action buttons are visible.
 * Child screens opened with request codes 101 to 103 trigger a refresh when they return RESULT_OK.
 */
package com.dalveno.generic.ui.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveno.generic.api.CustomerInvoiceApi;
import com.dalveno.generic.api.DistributorInvoiceApi;
import com.dalveno.generic.api.PrimaryOrderApi;
import com.dalveno.generic.api.SecondaryOrderApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.enums.ConfigKey;
import com.dalveno.generic.enums.InvoiceStatus;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.helper.UserAccessChecker;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.response.CustomerInvoiceListResponse;
import com.dalveno.generic.response.CustomerInvoiceListResponseData;
import com.dalveno.generic.response.DistributorInvoiceListResponse;
import com.dalveno.generic.response.DistributorInvoiceListResponseData;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderApproveResponseData;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponseData;
import com.dalveno.generic.response.SecondaryOrderDetailsResponse;
import com.dalveno.generic.response.SecondaryOrderDetailsResponseData;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.ui.delivery.DeliveryAddActivity;
import com.dalveno.generic.ui.invoice.InvoiceAddActivity;
import com.dalveno.generic.ui.invoice.InvoiceDetailsActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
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

public class OrderDetailsActivity extends NavigableActivity {
  /**
   * Selects the primary (distributor invoice) or secondary (customer invoice) side everywhere:
   * which API is called, which config keys are read, which permissions gate the buttons and
   * whether customer fields show.
   */
  private boolean isPrimaryOrder;
  /**
   * Starts as the order passed in the intent, then each details response replaces it with the
   * server copy. Several methods read its id without a null check, so it must be set before any
   * request is built.
   */
  private OrderBaseDTO order;
  /**
   * Filled from the order's primary or secondary detail list in bindProductList; it keeps its
   * previous value when the order does not match the expected subtype.
   */
  private List<? extends OrderDetailsBaseDTO> orderDetailList;
  /**
   * Holds the invoices shown in the table and scanned for deliverable status. It is set to null
   * when the order reports no invoices, and to the fetched list when an invoice-list response
   * arrives.
   */
  private List<? extends OrderBaseDTO> invoiceList;
  private TextView customerNameTv;
  private TextView customerCodeTv;
  private TextView customerAddressTv;
  private TextView distributorNameTv;
  private TextView distributorCodeTv;
  private TextView distributorAddressTv;
  private TextView createdByTv;
  private TextView createdAtTv;
  private TextView approvedByTv;
  private TextView approvedAtTv;
  private LinearLayout productListLayout;
  private TextView totalPriceTv;
  private LinearLayout additionalDiscountLayout;
  private TextView discountTv;
  private TextView discountAmountTv;
  private LinearLayout adjustmentLayout;
  private TextView adjustmentTv;
  private TextView netPayableTv;
  private TextView commentTv;
  private LinearLayout invoiceLayout;
  private TextView noInvoiceTv;
  private LinearLayout invoiceTableLayout;
  private LinearLayout invoiceListLayout;
  private Button orderEditBtn;
  private Button approveBtn;
  private Button rejectBtn;
  private Button invoiceAddBtn;
  private Button deliveryAddBtn;
  private Button invoiceAndDeliveryAddBtn;
  private Button orderCloseBtn;
  // settings
  private boolean calcDiscountOnDiscountedTotal;
  /**
   * When false, the discount amount shown is 0.00 and loadData hides the additional-discount row.
   */
  private boolean applyAdditionalDiscount;
  private boolean applyAdjustment;
  /**
   * Read only for secondary orders, so it stays false for primary ones. When true, the combined
   * invoice-and-delivery button replaces the separate invoice-add and delivery-add buttons.
   */
  private boolean automaticDeliveryOnInvoice;

  /**
   * Fills the distributor, customer, creator and approver labels from the current order and does
   * nothing when no order is loaded.
   */
  private void bindOrderHeader() {
    if (order == null) return;
    DistributorDTO distributor = order.getDistributor();
    String distributorNameTxt;
    String distributorCodeTxt;
    String distributorAddressTxt;
    if (distributor != null) {
      distributorNameTxt = distributor.getName();
      distributorCodeTxt =
          String.format(
              getResources().getString(R.string.distributor_code_tv), distributor.getCode());
      distributorAddressTxt =
          String.format(
              getResources().getString(R.string.distributor_address_tv), distributor.getAddress());
    } else {
      // A missing distributor leaves these empty, so the labels below still get set, possibly to
      // just a prefix.
      distributorNameTxt = "";
      distributorCodeTxt = "";
      distributorAddressTxt = "";
    }
    // For secondary orders, the distributor lines get the "distributor" resource as a prefix: the
    // name uses ": " and the code and address use a space. The customer lines are filled as well.
    if (!isPrimaryOrder) {
      distributorNameTxt =
          getResources().getString(R.string.distributor) + ": " + distributorNameTxt;
      distributorCodeTxt = getResources().getString(R.string.distributor) + " " + distributorCodeTxt;
      distributorAddressTxt =
          getResources().getString(R.string.distributor) + " " + distributorAddressTxt;
      CustomerDTO customer = null;
      if (order instanceof SecondaryOrderDTO)
        customer = ((SecondaryOrderDTO) order).getCustomer();
      // Without a customer, the three customer labels keep whatever text they had before.
      if (customer != null) {
        customerNameTv.setText(String.format("%s", customer.getCustomerName()));
        customerCodeTv.setText(
            String.format(
                getResources().getString(R.string.customer_code_tv), customer.getCustomerCode()));
        customerAddressTv.setText(
            String.format(
                getResources().getString(R.string.customer_address_tv), customer.getAddress()));
      }
    }
    distributorNameTv.setText(distributorNameTxt);
    distributorCodeTv.setText(distributorCodeTxt);
    distributorAddressTv.setText(distributorAddressTxt);
    // Creator and approver labels are only written when those users are present. The approved-at
    // value comes from the order's last timestamp, not a separate approval time.
    if (order.getCreatedBy() != null)
      createdByTv.setText(
          String.format(
              getResources().getString(R.string.order_created_by), order.getCreatedBy().getName()));
    createdAtTv.setText(
        String.format(getResources().getString(R.string.order_created_at), order.getCreatedAt()));
    if (order.getApprovedBy() != null) {
      approvedByTv.setText(
          String.format(
              getResources().getString(R.string.order_approved_by), order.getApprovedBy().getName()));
      approvedAtTv.setText(
          String.format(
              getResources().getString(R.string.order_approved_at), order.getLastTimestamp()));
    }
  }

  /**
   * Calls loadData first, so button visibility is recomputed against the invoiceList currently
   * held. This is how the delivery button reflects invoices that arrive after the first bind.
   */
  private void bindInvoiceList() {
    loadData();
    // A null or empty list shows the "no invoice" text and hides the table.
    if (CommonUtils.isEmpty(invoiceList)) {
      noInvoiceTv.setVisibility(View.VISIBLE);
      invoiceTableLayout.setVisibility(View.GONE);
    } else {
      noInvoiceTv.setVisibility(View.GONE);
      invoiceTableLayout.setVisibility(View.VISIBLE);
      // Clearing first keeps a rebind from appending duplicate rows.
      invoiceListLayout.removeAllViews();
      for (OrderBaseDTO dto : invoiceList) {
        // Null entries are skipped and produce no row.
        if (dto == null) continue;
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams llLP =
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llLP);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);
        // Three columns of weight 1 each split the row evenly: the id and the date are centered,
        // and the amount is end-aligned.
        TextView tvId =
            createCell(
                DialogUtils.formatId(
                    this, dto.getId()));
        ll.addView(tvId);
        TextView tvCreatedAt =
            createWeightedCell(DialogUtils.formatDate(this, dto.getCreatedAt()), 1f, Gravity.CENTER);
        ll.addView(tvCreatedAt);
        TextView tvTotalAmount =
            createWeightedCell(String.format(Locale.US, "%.2f", dto.getTotalAmount()), 1f, Gravity.END);
        ll.addView(tvTotalAmount);
        // The lambda captures this row's DTO, so tapping a row opens the details of exactly that
        // invoice.
        View.OnClickListener btnListener = view -> openInvoiceDetails(dto, view);
        ll.setOnClickListener(btnListener);
        invoiceListLayout.addView(ll);
      }
    }
  }

  /**
   * Builds one row per order line and shows the line total sum, the additional discount and the
   * server's adjustment and net payable.
   */
  private void bindProductList() {
    if (order == null) return;
    if (isPrimaryOrder) {
      if (order instanceof PrimaryOrderDTO)
        orderDetailList = ((PrimaryOrderDTO) order).getPrimaryOrderDetailList();
    } else {
      if (order instanceof SecondaryOrderDTO)
        orderDetailList = ((SecondaryOrderDTO) order).getSecondaryOrderDetailList();
    }
    // With no detail list, the table and totals keep their previous contents.
    if (orderDetailList == null) return;
    double subTotalSum = 0.0;
    double totalAmountSum = 0.0;
    // Cleared so a refresh replaces rows instead of adding to them.
    productListLayout.removeAllViews();
    for (OrderDetailsBaseDTO dto : orderDetailList) {
      // Lines with a null entry or a null product are skipped and also left out of both sums.
      if (dto == null) continue;
      ProductDTO product = dto.getProduct();
      if (product == null) continue;
      LinearLayout ll = new LinearLayout(this);
      LinearLayout.LayoutParams llLP =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      ll.setLayoutParams(llLP);
      ll.setOrientation(LinearLayout.HORIZONTAL);
      ll.setGravity(Gravity.CENTER);
      TextView tvProductName = createCell(String.format("%s", product.getName()));
      ll.addView(tvProductName);
      TextView tvPrice = createCell(String.format(Locale.US, "%.2f", dto.getPrice()));
      ll.addView(tvPrice);
      // Quantity is shown with no decimals, so any fractional part is rounded in the display.
      TextView tvQuantity = createCell(String.format(Locale.US, "%.0f", dto.getQuantity()));
      ll.addView(tvQuantity);
      TextView tvDiscount = createCell(String.format(Locale.US, "%.2f", dto.getDiscount()));
      ll.addView(tvDiscount);
      TextView tvTotalAmount = createCell(String.format(Locale.US, "%.2f", dto.getTotalAmount()));
      ll.addView(tvTotalAmount);
      // Two sums are kept: subTotal feeds the discount base when the setting asks for the
      // undiscounted total, and totalAmount is what the total label shows.
      subTotalSum += dto.getSubTotal();
      totalAmountSum += dto.getTotalAmount();
      productListLayout.addView(ll);
    }
    totalPriceTv.setText(String.format(Locale.US, "%.2f", totalAmountSum));
    // calculate total discount amount
    Double additionalDiscount = order.getAdditionalDiscount();
    if (additionalDiscount == null) {
      additionalDiscount = 0.0;
    }
    discountTv.setText(String.format(Locale.US, getResources().getString(R.string.order_additional_discount_tv), additionalDiscount));
    // Example: for line subTotals 1000 and 500 and line totals 900 and 450 with a 5 percent
    // discount, the setting off gives 1500 × 5 / 100 = 75.00 and the setting on gives 1350 × 5 /
    // 100 = 67.50.
    double applicableTotalPrice = !calcDiscountOnDiscountedTotal ? subTotalSum : totalAmountSum;
    double totalDiscountAmount = 0.0;
    // The discount amount is computed only for display and does not change the net payable shown
    // below.
    if (applyAdditionalDiscount) {
      totalDiscountAmount = applicableTotalPrice * additionalDiscount / 100;
    }
    discountAmountTv.setText(String.format(Locale.US, "%.2f", totalDiscountAmount));
    // adjustment and net payable
    adjustmentTv.setText(String.format(Locale.US, "%.2f", order.getAdjustment()));
    // Net payable is the order's own total amount as sent by the server, not a value recomputed
    // from the lines and discount here.
    netPayableTv.setText(String.format(Locale.US, "%.2f", order.getTotalAmount()));
  }

  /**
   * Fetches the customer invoices belonging to this secondary order, using a search filtered by
   * the order id, and hands them to onCustomerInvoiceListResponse.
   */
  private void loadCustomerInvoices() {
    Retrofit retrofit = ApiClient.createRetrofit(this);
    CustomerInvoiceApi customerInvoiceApi = retrofit.create(CustomerInvoiceApi.class);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setOrderId(order.getId());
    final Call<CustomerInvoiceListResponse> call =
            customerInvoiceApi.listCustomerInvoices(searchCriteria);
    // The progress indicator is shown before the async call, and every callback path hides it
    // first.
    showProgress();
    call.enqueue(new Callback<CustomerInvoiceListResponse>() {
          @Override
          public void onResponse(
                  Call<CustomerInvoiceListResponse> call,
                  Response<CustomerInvoiceListResponse> response) {
            hideProgress();
            // On 401 the token is refreshed and the user is told so. The request is not retried
            // here, so the user has to repeat the action.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(
                        R.string.dialog_title_error,
                        R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              onCustomerInvoiceListResponse(response.body());
            } else {
              // Otherwise the error body is parsed with Jackson into the same response type, so
              // server error payloads go through the same handler. A read or parse failure shows
              // the exception message instead.
              try {
                String jsonString = response.errorBody().string();
                ObjectMapper objectMapper = new ObjectMapper();
                CustomerInvoiceListResponse bodyData =
                        objectMapper.readValue(jsonString, CustomerInvoiceListResponse.class);
                onCustomerInvoiceListResponse(bodyData);
              } catch (Exception ex) {
                ex.printStackTrace();
                showMessageDialog(R.string.dialog_title_error, ex.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Call<CustomerInvoiceListResponse> call, Throwable t) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }
        });
  }
  /**
   * Fetches the distributor invoices belonging to this primary order, filtered by the order id,
   * and hands them to onDistributorInvoiceListResponse. The status handling is the same as for
   * customer invoices.
   */
  private void loadDistributorInvoices() {
    Retrofit retrofit = ApiClient.createRetrofit(this);
    DistributorInvoiceApi api = retrofit.create(DistributorInvoiceApi.class);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setOrderId(order.getId());
    final Call<DistributorInvoiceListResponse> call = api.listDistributorInvoices(searchCriteria);
    showProgress();
    call.enqueue(
            new Callback<DistributorInvoiceListResponse>() {
              @Override
              public void onResponse(
                      Call<DistributorInvoiceListResponse> call,
                      Response<DistributorInvoiceListResponse> response) {
                hideProgress();
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                  try {
                    TokenRefresher.refresh(activityContext);
                    showAlertDialog(
                            R.string.dialog_title_error,
                            R.string.common_refresh_token_updated);
                  } catch (Exception ex) {
                    ex.printStackTrace();
                  }
                } else if (response.isSuccessful() || response.body() != null) {
                  onDistributorInvoiceListResponse(response.body());
                } else {
                  try {
                    String jsonString = response.errorBody().string();
                    ObjectMapper objectMapper = new ObjectMapper();
                    DistributorInvoiceListResponse bodyData =
                            objectMapper.readValue(jsonString, DistributorInvoiceListResponse.class);
                    onDistributorInvoiceListResponse(bodyData);
                  } catch (Exception ex) {
                    ex.printStackTrace();
                    showMessageDialog(R.string.dialog_title_error, ex.getMessage());
                  }
                }
              }

              @Override
              public void onFailure(Call<DistributorInvoiceListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
              }
            });
  }

  /**
   * Approve and reject use the same endpoint and differ only in the isApproved flag. The primary
   * or secondary API is picked by isPrimaryOrder, and the authorization header is passed
   * explicitly.
   */
  private void submitApproval(boolean isApprove) {
    Retrofit retrofit = ApiClient.createRetrofit(this);
    final ApproveDisapproveDTO parameter = new ApproveDisapproveDTO();
    // The id is set only when an order is loaded; otherwise the parameter goes out without one.
    if (order != null) {
      parameter.setId(this.order.getId());
    }
    parameter.setIsApproved(isApprove);
    final Call<OrderApproveResponse> call;
    if (isPrimaryOrder) {
      PrimaryOrderApi api = retrofit.create(PrimaryOrderApi.class);
      call = api.approvePrimaryOrder(AuthUtils.getAuthorizationHeader(this), parameter);
    } else {
      SecondaryOrderApi api = retrofit.create(SecondaryOrderApi.class);
      call = api.approve(AuthUtils.getAuthorizationHeader(this), parameter);
    }

    showProgress();
    call.enqueue(
        new Callback<OrderApproveResponse>() {
          @Override
          public void onResponse(
              Call<OrderApproveResponse> call, Response<OrderApproveResponse> response) {
            hideProgress();
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              // isApprove is passed on so the result dialog can say approved or rejected.
              onApproveResponse(response.body(), isApprove);
            } else {
              try {
                String jsonString = response.errorBody().string();
                ObjectMapper objectMapper = new ObjectMapper();
                OrderApproveResponse bodyData =
                    objectMapper.readValue(jsonString, OrderApproveResponse.class);
                onApproveResponse(bodyData, isApprove);
              } catch (Exception ex) {
                ex.printStackTrace();
                showMessageDialog(R.string.dialog_title_error, ex.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Call<OrderApproveResponse> call, Throwable t) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }
        });
  }

  /**
   * Reloads the full primary order by the id of the order held now, passing the authorization
   * header, and routes the result to onPrimaryOrderDetailsResponse.
   */
  private void loadPrimaryOrderDetails() {
    Retrofit retrofit = ApiClient.createRetrofit(this);
    PrimaryOrderApi primaryOrderApi = retrofit.create(PrimaryOrderApi.class);
    final Call<PrimaryOrderDetailsResponse> call =
        primaryOrderApi.getPrimaryOrder(
            this.order.getId(), AuthUtils.getAuthorizationHeader(this));
    showProgress();
    call.enqueue(
        new Callback<PrimaryOrderDetailsResponse>() {
          @Override
          public void onResponse(
              Call<PrimaryOrderDetailsResponse> call,
              Response<PrimaryOrderDetailsResponse> response) {
            hideProgress();
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              onPrimaryOrderDetailsResponse(response.body());
            } else {
              try {
                String jsonString = response.errorBody().string();
                ObjectMapper objectMapper = new ObjectMapper();
                PrimaryOrderDetailsResponse bodyData =
                    objectMapper.readValue(jsonString, PrimaryOrderDetailsResponse.class);
                onPrimaryOrderDetailsResponse(bodyData);
              } catch (Exception ex) {
                ex.printStackTrace();
                showMessageDialog(R.string.dialog_title_error, ex.getMessage());
              }
            }
          }

          @Override
          public void onFailure(Call<PrimaryOrderDetailsResponse> call, Throwable t) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }
        });
  }

  /**
   * Sends a close request for the current order through the secondary order API. It is reached
   * only through closeOrderIfSecondary, so it runs only for secondary orders.
   */
  private void submitOrderClose() {
    Retrofit retrofit = ApiClient.createRetrofit(this);
    SecondaryOrderApi orderApi = retrofit.create(SecondaryOrderApi.class);
    final Call<BaseAddResponse> call = orderApi.close(order.getId());
    showProgress();
    call.enqueue(
        new Callback<BaseAddResponse>() {
          @Override
          public void onResponse(
              Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
            hideProgress();
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              // Success is decided in onCloseOrderResponse by the returned data carrying an id.
              onCloseOrderResponse(response.body());
            } else {
              try {
                String jsonString = response.errorBody().string();
                ObjectMapper objectMapper = new ObjectMapper();
                BaseAddResponse bodyData =
                    objectMapper.readValue(jsonString, BaseAddResponse.class);
                onCloseOrderResponse(bodyData);
              } catch (Exception ex) {
                ex.printStackTrace();
                showMessageDialog(R.string.dialog_title_error, ex.getMessage());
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
   * Reloads the full secondary order by id with the authorization header and routes the result to
   * onSecondaryOrderDetailsResponse.
   */
  private void loadSecondaryOrderDetails() {
    Retrofit retrofit = ApiClient.createRetrofit(this);
    SecondaryOrderApi orderApi = retrofit.create(SecondaryOrderApi.class);
    final Call<SecondaryOrderDetailsResponse> call =
        orderApi.getDetails(this.order.getId(), AuthUtils.getAuthorizationHeader(this));
    showProgress();
    call.enqueue(
        new Callback<SecondaryOrderDetailsResponse>() {
          @Override
          public void onResponse(
              Call<SecondaryOrderDetailsResponse> call,
              Response<SecondaryOrderDetailsResponse> response) {
            hideProgress();
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(
                    R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              onSecondaryOrderDetailsResponse(response.body());
            } else {
              try {
                String jsonString = response.errorBody().string();
                ObjectMapper objectMapper = new ObjectMapper();
                SecondaryOrderDetailsResponse bodyData =
                    objectMapper.readValue(jsonString, SecondaryOrderDetailsResponse.class);
                onSecondaryOrderDetailsResponse(bodyData);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            }
          }

          @Override
          public void onFailure(Call<SecondaryOrderDetailsResponse> call, Throwable t) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, t.getMessage());
          }
        });
  }

  /**
   * Default cell: weight 1 and centered, used for the product columns and the invoice id.
   */
  private TextView createCell(String text) {
    return createWeightedCell(text, 1f, Gravity.CENTER);
  }

  /**
   * A width of 0 with a weight lets the parent LinearLayout split the row width by weight. With
   * every cell at weight 1, the columns are equal.
   */
  private TextView createWeightedCell(String text, float weight, int gravity) {
    TextView tv = new TextView(this);
    LinearLayout.LayoutParams tvLp =
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
    // Padding is in raw pixels, as setPadding takes pixels.
    tv.setPadding(10, 10, 10, 10);
    tv.setLayoutParams(tvLp);
    tv.setGravity(gravity);
    tv.setText(text);
    tv.setTextColor(ContextCompat.getColor(this, R.color.colorTextBlack));
    return tv;
  }

  /**
   * Reads the order type (default false, meaning secondary) and the starting order from the
   * intent. onInitState picks its config keys from isPrimaryOrder, so this must run before it;
   * with no extras the order stays null.
   */
  @Override
  protected void onPreSetup() {
    super.onPreSetup();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      isPrimaryOrder = extras.getBoolean("IS_PRIMARY_ORDER", false);
      order = (OrderBaseDTO) extras.getSerializable("ORDER");
    }
  }

  /**
   * Each button delegates to a small click handler. Whether a button is visible is decided
   * separately in loadData.
   */
  @Override
  protected void onInitListeners() {
    super.onInitListeners();
    orderEditBtn.setOnClickListener(view -> onOrderEditClick(view));
    approveBtn.setOnClickListener(view -> onApproveClick(view));
    rejectBtn.setOnClickListener(view -> onRejectClick(view));
    invoiceAddBtn.setOnClickListener(view -> onInvoiceAddClick(view));
    deliveryAddBtn.setOnClickListener(view -> onDeliveryAddClick(view));
    invoiceAndDeliveryAddBtn.setOnClickListener(view -> onInvoiceAndDeliveryAddClick(view));
    orderCloseBtn.setOnClickListener(view -> onOrderCloseClick(view));
  }

  /**
   * Each setting is read from the primary or secondary config key according to isPrimaryOrder and
   * then held for the life of the screen.
   */
  @Override
  protected void onInitState() {
    super.onInitState();
    // calcDiscountOnDiscountedTotal
    calcDiscountOnDiscountedTotal = SettingsHelper.getBooleanSetting(this, isPrimaryOrder ? ConfigKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : ConfigKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL);
    // applyAdditionalDiscount
    applyAdditionalDiscount = SettingsHelper.getBooleanSetting(this, isPrimaryOrder ? ConfigKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER : ConfigKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER);
    // applyAdjustment
    applyAdjustment = SettingsHelper.getBooleanSetting(this, isPrimaryOrder ? ConfigKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER : ConfigKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER);
    // automaticDeliveryOnInvoice
    if (!isPrimaryOrder) {
        automaticDeliveryOnInvoice = SettingsHelper.getBooleanSetting(this, ConfigKey.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE);
    }
  }

  /**
   * Starts the fetch chain that ends in onDataLoad; the type flag picks the endpoint.
   */
  @Override
  protected void onRefresh() {
    super.onRefresh();
    if (isPrimaryOrder) {
      loadPrimaryOrderDetails();
    } else {
      loadSecondaryOrderDetails();
    }
  }

  @Override
  protected void initBase() {
    super.initBase();
  }

  /**
   * Inflates the layout whose views onInitUi looks up, so it must be set before those lookups.
   */
  @Override
  protected void initContent() {
    setContentView(R.layout.activity_order_details);
  }

  /**
   * Looks up every view field. All of them come from activity_order_details, so ids missing from
   * that layout would leave fields null.
   */
  @Override
  protected void onInitUi() {
    super.onInitUi();
    customerNameTv = findViewById(R.id.tv_customer_name);
    customerCodeTv = findViewById(R.id.tv_customer_code);
    customerAddressTv = findViewById(R.id.tv_customer_address);

    distributorNameTv = findViewById(R.id.tv_distributor_name);
    distributorCodeTv = findViewById(R.id.tv_distributor_code);
    distributorAddressTv = findViewById(R.id.tv_distributor_address);
    createdByTv = findViewById(R.id.tv_created_by);
    createdAtTv = findViewById(R.id.tv_created_at);
    approvedByTv = findViewById(R.id.tv_approved_by);
    approvedAtTv = findViewById(R.id.tv_approved_at);
    productListLayout = findViewById(R.id.ll_product_list);
    totalPriceTv = findViewById(R.id.tv_total_price);
    additionalDiscountLayout = findViewById(R.id.ll_additional_discount);
    discountTv = findViewById(R.id.tv_discount);
    discountAmountTv = findViewById(R.id.tv_discount_amount);
    adjustmentLayout = findViewById(R.id.ll_adjustment);
    adjustmentTv = findViewById(R.id.tv_adjustment);
    netPayableTv = findViewById(R.id.tv_net_payable);
    commentTv = findViewById(R.id.tv_comment);
    invoiceLayout = findViewById(R.id.ll_invoice);
    noInvoiceTv = findViewById(R.id.tv_no_invoice);
    invoiceTableLayout = findViewById(R.id.ll_invoice_table);
    invoiceListLayout = findViewById(R.id.ll_invoice_list);
    orderEditBtn = findViewById(R.id.btn_order_edit);
    approveBtn = findViewById(R.id.btn_approve);
    rejectBtn = findViewById(R.id.btn_reject);
    invoiceAddBtn = findViewById(R.id.btn_invoice_add);
    deliveryAddBtn = findViewById(R.id.btn_delivery_add);
    invoiceAndDeliveryAddBtn = findViewById(R.id.btn_invoice_and_delivery_add);
    orderCloseBtn = findViewById(R.id.btn_order_close);
  }

  /**
   * Binds the header, product lines, remarks and invoices. Remarks are written only when
   * non-empty, so an empty remark keeps the previous text.
   */
  @Override
  protected void onDataLoad() {
    super.onDataLoad();
    bindOrderHeader();
    bindProductList();
    String comment = order.getRemarks();
    if (CommonUtils.isNotEmpty(comment)) commentTv.setText(order.getRemarks());
    // Binds with the invoiceList held at this moment. When a list fetch is in flight, its response
    // rebinds later.
    bindInvoiceList();
  }

  /**
   * Recomputes visibility from the current order, settings and invoiceList. Each button is given a
   * permission plus an extra condition; a null isApproved is treated as undecided.
   */
  @Override
  protected void loadData() {
    super.loadData();
    setViewVisible(customerNameTv, !isPrimaryOrder);
    setViewVisible(customerCodeTv, !isPrimaryOrder);
    setViewVisible(customerAddressTv, !isPrimaryOrder);
    setViewVisible(additionalDiscountLayout, applyAdditionalDiscount);
    setViewVisible(adjustmentLayout, applyAdjustment);
    // orderEditBtn
    setPermissionVisibilityAnd(
        orderEditBtn,
        isPrimaryOrder ? Permission.EDIT_PRIMARY_ORDER : Permission.EDIT_SECONDARY_ORDER,
        order != null && order.getIsApproved() == null);
    // approveBtn, rejectBtn
    boolean isRestricted = UserAccessChecker.isRestrictedUser(this, order.getCreatedBy());
    // Approve and reject both require the restricted-user check to pass and the order to be
    // undecided, and both use the approve permission.
    setPermissionVisibilityAnd(
        approveBtn,
        isPrimaryOrder ? Permission.APPROVE_PRIMARY_ORDER : Permission.APPROVE_SECONDARY_ORDER,
        isRestricted && order != null && order.getIsApproved() == null);
    setPermissionVisibilityAnd(
        rejectBtn,
        isPrimaryOrder ? Permission.APPROVE_PRIMARY_ORDER : Permission.APPROVE_SECONDARY_ORDER,
        isRestricted && order != null && order.getIsApproved() == null);

    // invoiceAddBtn
    setPermissionVisibilityAnd(
            invoiceAddBtn,
            isPrimaryOrder ? Permission.CREATE_DISTRIBUTOR_INVOICE : Permission.CREATE_CUSTOMER_RETAILER_INVOICE,
            order != null && order.getIsApproved() != null
            && order.getIsApproved()
            && (order.getIsComplete() == null
            || !order.getIsComplete())
            && !automaticDeliveryOnInvoice);
    // invoiceLayout
    setPermissionVisibility(
            invoiceLayout,
            isPrimaryOrder
                    ? Permission.VIEW_DISTRIBUTOR_INVOICE
                    : Permission.VIEW_CUSTOMER_RETAILER_INVOICE);
    // deliveryAddBtn
    boolean hasDeliverableInvoice = false;
    // An invoice counts as deliverable when its status is CREATED or PARTIALLY_DELIVERED. The
    // status is read only from the DTO type that matches the order type, and a mismatched type
    // leaves it null and not deliverable. The scan stops at the first match.
    if (invoiceList != null) {
        for (OrderBaseDTO invoice : invoiceList) {
            if (invoice == null) continue;
            String status = null;
            if (isPrimaryOrder) {
                if (invoice instanceof DistributorInvoiceDTO) {
                    status = ((DistributorInvoiceDTO) invoice).getStatus();
                }
            } else {
                if (invoice instanceof CustomerInvoiceDTO) {
                    status = ((CustomerInvoiceDTO) invoice).getStatus();
                }
            }
            if (CommonUtils.isEqual(status, InvoiceStatus.CREATED.name()) || CommonUtils.isEqual(status, InvoiceStatus.PARTIALLY_DELIVERED.name())) {
                hasDeliverableInvoice = true;
                break;
            }
        }
    }
    setPermissionVisibilityAnd(
            deliveryAddBtn,
            isPrimaryOrder ? Permission.CREATE_DISTRIBUTOR_DELIVERY : Permission.CREATE_CUSTOMER_DELIVERY,
            hasDeliverableInvoice && !automaticDeliveryOnInvoice);
    // invoiceAndDeliveryAddBtn
    setPermissionVisibilityAnd(
            invoiceAndDeliveryAddBtn,
            isPrimaryOrder ? Permission.CREATE_DISTRIBUTOR_INVOICE : Permission.CREATE_CUSTOMER_RETAILER_INVOICE,
            order != null && order.getIsApproved() != null
            && order.getIsApproved()
            && (order.getIsComplete() == null
            || !order.getIsComplete())
            && automaticDeliveryOnInvoice);
    // orderCloseBtn
    setPermissionVisibilityAnd(
            orderCloseBtn,
            Permission.APPROVE_SECONDARY_ORDER,
            !isPrimaryOrder
                    && order != null
                            && order.getIsApproved() != null
                            && order.getIsApproved()
                            && (order.getIsComplete() == null || !order.getIsComplete()));
  }

  /**
   * Refreshes only when the edit (101), invoice-add (102) or delivery-add (103) screen returns
   * RESULT_OK. Any other code, including 1005 from invoice details, causes no refresh.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    boolean actionSaved;
    if (requestCode == 101) { // orderEditBtn
      actionSaved = resultCode == Activity.RESULT_OK;
    } else if (requestCode == 102) { // invoiceAddBtn
      actionSaved = resultCode == Activity.RESULT_OK;
    } else if (requestCode == 103) { // deliveryAddBtn
      actionSaved = resultCode == RESULT_OK;
    } else {
      actionSaved = false;
    }
    if (actionSaved) {
      onRefresh();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Sends the type flag under IS_PRIMARY, unlike the IS_PRIMARY_ORDER key used for the edit and
   * invoice-add screens, and sends the row's DTO as the invoice.
   */
  private void openInvoiceDetails(OrderBaseDTO dto, View view) {
    Intent intent = new Intent(this, InvoiceDetailsActivity.class);
    intent.putExtra("IS_PRIMARY", isPrimaryOrder);
    intent.putExtra("INVOICE_DETAILS_KEY", dto);
    startActivityForResult(intent, 1005);
  }

  /**
   * Opens the same invoice-add screen as invoiceAddBtn; loadData shows only one of the two buttons
   * for a given setting.
   */
  private void onInvoiceAndDeliveryAddClick(View view) {
      openInvoiceAdd();
  }

  private void onDeliveryAddClick(View view) {
      openDeliveryAdd();
  }

  private void onInvoiceAddClick(View view) {
    openInvoiceAdd();
  }

  private void onApproveClick(View view) {
    approveOrder();
  }

  private void onRejectClick(View view) {
    rejectOrder();
  }

  private void onOrderCloseClick(View view) {
    closeOrderIfSecondary();
  }

  /**
   * Passes the same extra keys this screen reads in onPreSetup; a saved edit comes back as code
   * 101 and triggers a refresh.
   */
  private void openOrderEdit() {
    Intent intent = new Intent(this, OrderEditActivity.class);
    intent.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
    intent.putExtra("ORDER", order);
    startActivityForResult(intent, 101);
  }

  private void approveOrder() {
    submitApproval(true);
  }

  /**
   * Does nothing for primary orders.
   */
  private void closeOrderIfSecondary() {
    if (!isPrimaryOrder) submitOrderClose();
  }

  private void rejectOrder() {
    submitApproval(false);
  }

  /**
   * Throws on missing data so the catch shows an error dialog. For example, isApprove true with
   * success gives "Order Approved Successfully", and false without success gives "Order Reject
   * Failed".
   */
  private void onApproveResponse(OrderApproveResponse response, boolean isApprove) {
    try {
      checkResponse(response);
      OrderApproveResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException("Data");
      }
      if (data.getSuccess()) {
        /// show message
        String msg =
            String.format("Order %s Successfully", isApprove ? "Approved" : "Rejected");
        // Confirming the success dialog closes this screen with a result instead of refreshing it.
        showMessageDialogWithListener(
            R.string.dialog_title_success, msg, (dialog, which) -> onApproveSuccessOk(dialog, which));
      } else {
        showMessageDialog(
            R.string.dialog_title_error,
            String.format("Order %s Failed", isApprove ? "Approve" : "Reject"));
      }
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  /**
   * Replaces the order with the server copy and throws when the data or the order is missing. When
   * the order reports invoices, a list fetch starts; otherwise the list is cleared.
   */
  private void onPrimaryOrderDetailsResponse(PrimaryOrderDetailsResponse response) {
    try {
      checkResponse(response);
      PrimaryOrderDetailsResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException("Data");
      }
      OrderBaseDTO primaryOrder = data.getPrimaryOrder();
      if (primaryOrder == null) {
        throw new ResponseException("Primary Order");
      }
      this.order = primaryOrder;
      if (order.getInvoiceCount() != null && order.getInvoiceCount() > 0) {
          loadDistributorInvoices();
      } else {
          invoiceList = null;
      }
          // Runs right away, before the invoice fetch returns, so the first bind uses the
          // invoiceList held at that moment.
          onDataLoad();
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  /**
   * Treats a response whose data carries an id as a successful close, then shows a success alert
   * and reloads the order to update its state and buttons.
   */
  private void onCloseOrderResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException("Data");
      }
      if (data.getId() == null) {
        throw new ResponseException("Id");
      } else {
        showAlertDialog(
            R.string.dialog_title_success, R.string.order_close_submit_successful);
        onRefresh();
      }
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  /**
   * Same flow as the primary handler, but it loads customer invoices and fails with a "Secondary
   * Order" message when the order is missing.
   */
  private void onSecondaryOrderDetailsResponse(SecondaryOrderDetailsResponse response) {
    try {
      checkResponse(response);
      SecondaryOrderDetailsResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException("Data");
      }
      OrderBaseDTO secondaryOrder = data.getSecondaryOrder();
      if (secondaryOrder == null) {
        throw new ResponseException("Secondary Order");
      }
      this.order = secondaryOrder;
      if (order.getInvoiceCount() != null && order.getInvoiceCount() > 0) {
        loadCustomerInvoices();
      } else {
        invoiceList = null;
      }
      onDataLoad();
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

    /**
     * Passes every non-null invoice id, joined into a single extra by CommonUtils.joinList. An
     * empty list is passed when none are loaded. A saved delivery returns code 103 and triggers a
     * refresh.
     */
    private void openDeliveryAdd() {
        Intent intent = new Intent(this, DeliveryAddActivity.class);
        intent.putExtra("IS_PRIMARY", isPrimaryOrder);
        intent.putExtra("ORDER", order);
        List<Long> invoiceIdList = new ArrayList<>();
        if (invoiceList != null) {
            for (OrderBaseDTO invoice : invoiceList) {
                if (invoice == null) continue;
                invoiceIdList.add(invoice.getId());
            }
        }
        intent.putExtra("INVOICE_ID_LIST", CommonUtils.joinList(invoiceIdList));
        startActivityForResult(intent, 103);
    }

    /**
     * An empty list still becomes the current list after a no-data alert, so the table switches to
     * the "no invoice" text. A null list is reported as an error and leaves the previous list in
     * place.
     */
    private void onDistributorInvoiceListResponse(DistributorInvoiceListResponse response) {
    try {
      checkResponse(response);
      DistributorInvoiceListResponseData data = response.getData();
      if (data == null) throw new ResponseException("Data");
      List<DistributorInvoiceDTO> invoiceList = data.getContent();
      if (invoiceList == null) throw new ResponseException("Distributor Invoice List");
      if (invoiceList.size() == 0) {
        showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
      }
      this.invoiceList = invoiceList;
      bindInvoiceList();
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

    /**
     * Same handling as the distributor list, for customer invoices of a secondary order.
     */
    private void onCustomerInvoiceListResponse(CustomerInvoiceListResponse response) {
    try {
      checkResponse(response);
      CustomerInvoiceListResponseData data = response.getData();
      if (data == null) throw new ResponseException("Data");
      List<CustomerInvoiceDTO> invoiceList = data.getContent();
      if (invoiceList == null) throw new ResponseException("Customer Invoice List");
      if (invoiceList.size() == 0) {
        showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
      }
      this.invoiceList = invoiceList;
      bindInvoiceList();
    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  private void onOrderEditClick(View view) {
    openOrderEdit();
  }

  /**
   * Returns RESULT_OK with ACTION_OCCURRED set to true so the caller can tell the order changed,
   * then closes this screen.
   */
  private void onApproveSuccessOk(DialogInterface dialog, int which) {
    Intent data = new Intent();
    data.putExtra("ACTION_OCCURRED", true);
    setResult(RESULT_OK, data);
    finish();
  }

  /**
   * Opens the invoice form for this order. A saved invoice returns code 102 and triggers a
   * refresh.
   */
  private void openInvoiceAdd() {
    Intent intent = new Intent(this, InvoiceAddActivity.class);
    intent.putExtra("IS_PRIMARY_ORDER", isPrimaryOrder);
    intent.putExtra("ORDER", order);
    startActivityForResult(intent, 102);
  }
}
