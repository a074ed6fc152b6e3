/*
 * Shows a list of invoices, either distributor or customer invoices depending on the IS_PRIMARY
 * launch extra, fetched with Retrofit using the date range and status held in filterDetails. A
 * refresh calls fetchInvoices, which picks the endpoint; the callback routes either the success
 * body or the parsed error body to a handler that validates it, stores the list in orders and
 * rebuilds the adapter through loadItems. The filter screen receives filterDetails and returns an
 * edited copy, which replaces it and triggers a new fetch. Search text is applied on the client by
 * the adapter's filter, and tapping a row opens the details screen.
 */
package com.dalveno.generic.ui.invoice;

import android.content.Intent;
import android.os.Bundle;

import com.dalveno.generic.api.CustomerInvoiceApi;
import com.dalveno.generic.api.DistributorInvoiceApi;
import com.dalveno.generic.bindable.DateInterval;
import com.dalveno.generic.enums.InvoiceStatus;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.CustomerInvoiceDTO;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.CustomerInvoiceListResponse;
import com.dalveno.generic.response.CustomerInvoiceListResponseData;
import com.dalveno.generic.response.DistributorInvoiceListResponse;
import com.dalveno.generic.response.DistributorInvoiceListResponseData;
import com.dalveno.generic.ui.FilterListActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InvoiceListActivity extends FilterListActivity {
  /**
   * Current filter: status keyword plus start and end dates. It is sent to the filter screen and
   * copied into the SearchCriteriaDTO on every fetch.
   */
  private DateInterval filterDetails;
  /**
   * Last list received from either endpoint; the wildcard lets it hold distributor or customer
   * invoice lists.
   */
  private List<? extends OrderBaseDTO> orders;
  private InvoiceListAdapter adapter;

  /**
   * True selects the distributor endpoint, false the customer one; stays true when the launch
   * extra is absent, and is forwarded to the details screen.
   */
  private boolean isPrimary = true;
  /**
   * Launch extra; only "INVOICE_WAITING_FOR_DELIVERY" changes the default filter in initBase.
   */
  private String type;

  @Override
  protected void onSearchTextChanged(String keyword) {
    // Typing before the first list has loaded has no effect, because no adapter exists yet.
    if (adapter == null) {
      return;
    }
    adapter.getFilter().filter(keyword);
  }

  @Override
  protected void loadItems() {
    // A fresh adapter is built on each load, so it starts unfiltered and shows all of orders.
    adapter = new InvoiceListAdapter(this, orders);
    listView.setAdapter(adapter);
  }

  @Override
  protected void onFilter() {
    Intent intent = new Intent(this, InvoiceListFilterActivity.class);
    // The current filter is passed so the filter screen opens showing it; 1001 is this screen's
    // request code.
    intent.putExtra("FILTER_DETAILS", filterDetails);
    startActivityForResult(intent, 1001);
  }

  @Override
  protected void onFilterResult(Bundle bundle) {
    // A null bundle leaves both the filter and the list unchanged; a missing extra falls back to
    // an empty DateInterval before refetching.
    if (bundle != null) {
      filterDetails = (DateInterval) bundle.getSerializable("FILTER_DETAILS");
      if (filterDetails == null) {
        filterDetails = new DateInterval();
      }
      onRefresh();
    }
  }

  @Override
  protected void onPreSetup() {
    super.onPreSetup();
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // Missing extra keeps distributor mode.
      isPrimary = bundle.getBoolean("IS_PRIMARY", true);
      type = bundle.getString("TYPE");
    }
  }

  @Override
  protected void onRefresh() {
    super.onRefresh();
    // Each refresh sends a new request built from the current filterDetails.
    fetchInvoices();
  }

  /**
   * Handles both a success body and a parsed error body. checkResponse or either null check can
   * throw, and any exception only shows its message, leaving orders and the list as they were. An
   * empty list still replaces orders after the no-data alert is shown.
   */
  private void handleDistributorInvoiceList(DistributorInvoiceListResponse response) {
    try {
      checkResponse(response);
      DistributorInvoiceListResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException("Data");
      }
      List<DistributorInvoiceDTO> content = data.getContent();
      if (content == null) {
        throw new ResponseException("Distributor Invoice List");
      }
      if (content.size() == 0) {
        showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
      }
      orders = content;
      loadItems();

    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  private void fetchDistributorInvoices() {
    Retrofit retrofit = ApiClient.getClient(this);
    DistributorInvoiceApi api = retrofit.create(DistributorInvoiceApi.class);
    SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
    // With no filter, empty search criteria are sent.
    if (filterDetails != null) {
      searchCriteriaDTO.setInvoiceStatusFilter(filterDetails.getKeyword());
      searchCriteriaDTO.setFromDate(DateUtils.formatDate(filterDetails.getStartDate()));
      searchCriteriaDTO.setToDate(DateUtils.formatDate(filterDetails.getEndDate()));
    }
    Call<DistributorInvoiceListResponse> call = api.listDistributorInvoices(searchCriteriaDTO);
    // Progress is shown before enqueueing, and both callbacks hide it first.
    showProgress();
    call.enqueue(
        new Callback<DistributorInvoiceListResponse>() {
          @Override
          public void onResponse(
              Call<DistributorInvoiceListResponse> call,
              Response<DistributorInvoiceListResponse> response) {
            hideProgress();
            try {
              // On 401 the token is refreshed and the user is told; the list is not reloaded here,
              // so another refresh is needed.
              if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } else if (response.isSuccessful() || response.body() != null) {
                DistributorInvoiceListResponse mRes = response.body();
                handleDistributorInvoiceList(mRes);
              } else {
                String str = response.errorBody().string();
                ObjectMapper objectMapper = new ObjectMapper();
                DistributorInvoiceListResponse mRes =
                    objectMapper.readValue(str, DistributorInvoiceListResponse.class);
                handleDistributorInvoiceList(mRes);
              }
            } catch (Exception ex) {
              ex.printStackTrace();
              showMessageDialog(R.string.dialog_title_error, ex.getMessage());
            }
          }

          @Override
          public void onFailure(
              Call<DistributorInvoiceListResponse> call, Throwable throwable) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
          }
        });
  }

  /**
   * Mirrors the distributor handler for customer invoice DTOs, with the same null checks and the
   * same empty-list behaviour.
   */
  private void handleCustomerInvoiceList(CustomerInvoiceListResponse response) {
    try {
      checkResponse(response);
      CustomerInvoiceListResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException("Data");
      }
      List<CustomerInvoiceDTO> content = data.getContent();
      if (content == null) {
        throw new ResponseException("Customer Invoice List");
      }
      if (content.size() == 0) {
        showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
      }
      orders = content;
      loadItems();

    } catch (Exception ex) {
      showMessageDialog(R.string.dialog_title_error, ex.getMessage());
    }
  }

  /**
   * Same request and callback flow as fetchDistributorInvoices, against the customer invoice API.
   */
  private void fetchCustomerInvoices() {
    Retrofit retrofit = ApiClient.getClient(this);
    CustomerInvoiceApi api = retrofit.create(CustomerInvoiceApi.class);
    SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
    if (filterDetails != null) {
      searchCriteriaDTO.setInvoiceStatusFilter(filterDetails.getKeyword());
      searchCriteriaDTO.setFromDate(DateUtils.formatDate(filterDetails.getStartDate()));
      searchCriteriaDTO.setToDate(DateUtils.formatDate(filterDetails.getEndDate()));
    }
    Call<CustomerInvoiceListResponse> call = api.listCustomerInvoices(searchCriteriaDTO);
    showProgress();
    call.enqueue(
        new Callback<CustomerInvoiceListResponse>() {
          @Override
          public void onResponse(
              Call<CustomerInvoiceListResponse> call,
              Response<CustomerInvoiceListResponse> response) {
            hideProgress();
            try {
              if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } else if (response.isSuccessful() || response.body() != null) {
                CustomerInvoiceListResponse mRes = response.body();
                handleCustomerInvoiceList(mRes);
              } else {
                String str = response.errorBody().string();
                ObjectMapper objectMapper = new ObjectMapper();
                CustomerInvoiceListResponse mRes =
                    objectMapper.readValue(str, CustomerInvoiceListResponse.class);
                handleCustomerInvoiceList(mRes);
              }
            } catch (Exception ex) {
              ex.printStackTrace();
              showMessageDialog(R.string.dialog_title_error, ex.getMessage());
            }
          }

          @Override
          public void onFailure(
              Call<CustomerInvoiceListResponse> call, Throwable throwable) {
            hideProgress();
            showMessageDialog(R.string.dialog_title_error, throwable.getMessage());
          }
        });
  }

  private void fetchInvoices() {
    // isPrimary alone decides which endpoint is called.
    if (isPrimary) {
      fetchDistributorInvoices();
    } else {
      fetchCustomerInvoices();
    }
  }

  @Override
  protected void initBase() {
    super.initBase();
    // An existing filter object is reused, but its keyword and both dates are overwritten below.
    if (filterDetails == null) {
      filterDetails = new DateInterval();
    }

    // Default window is the last 14 days with no status. The waiting-for-delivery type narrows it
    // to 7 days and preselects CREATED_AND_PARTIALLY_DELIVERED by its enum name.
    int limitDays = -14;
    String keyword = null;
    if (CommonUtils.isEqual(type, "INVOICE_WAITING_FOR_DELIVERY")) {
      keyword = InvoiceStatus.CREATED_AND_PARTIALLY_DELIVERED.name();
      limitDays = -7;
    }
    // A null keyword clears any earlier status choice.
    filterDetails.setKeyword(keyword);
    Calendar defaultFromDate = Calendar.getInstance();
    // With limitDays -7, the start is now minus 7 days and the end is the current instant.
    defaultFromDate.add(Calendar.DATE, limitDays);
    filterDetails.setStartDate(defaultFromDate);
    filterDetails.setEndDate(Calendar.getInstance());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_invoice_list);
  }

  @Override
  protected void onItemSelected(int position) {
    // The item comes from the adapter, so position indexes the currently filtered list; isPrimary
    // tells the details screen which DTO type it receives, and 1005 is the request code.
    Intent intent = new Intent(this, InvoiceDetailsActivity.class);
    intent.putExtra("IS_PRIMARY", isPrimary);
    intent.putExtra("INVOICE_DETAILS_KEY", adapter.getItem(position));
    startActivityForResult(intent, 1005);
  }
}
