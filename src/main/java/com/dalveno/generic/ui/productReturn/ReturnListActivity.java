/*
 * Lists product returns for either the distributor side (isPrimary true) or the customer side, and
 * lets the user filter, search and open them. onRefresh calls loadReturns, which picks the
 * distributor or the customer request. Both copy the shared filter into a SearchCriteriaDTO and
 * send it with the authorization header. The parsed body goes to a handle method, which stores the
 * list in returns and calls loadItems to rebuild the adapter. The filter gets a default date
 * window in initBase, is sent to ReturnListFilterActivity by onFilter, and is replaced by
 * onFilterResult, which then refreshes. Search text only narrows the current adapter and sends no
 * new request.
 */
package com.dalveno.generic.ui.productReturn;

import android.content.Intent;
import android.os.Bundle;

import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.api.CustomerReturnApi;
import com.dalveno.generic.api.DistributorReturnApi;
import com.dalveno.generic.bindable.SearchRange;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.dto.DistributorReturnDTO;
import com.dalveno.generic.dto.ReturnDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.response.CustomerReturnListResponse;
import com.dalveno.generic.response.CustomerReturnListResponseData;
import com.dalveno.generic.response.DistributorReturnListResponse;
import com.dalveno.generic.response.DistributorReturnListResponseData;
import com.dalveno.generic.ui.FilterListActivity;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReturnListActivity extends FilterListActivity {

  /**
   * Date range, status keyword and approval code, shared by initBase, the filter screen round trip
   * and both request builders.
   */
  private SearchRange filter;
  /**
   * Read from the IS_PRIMARY extra. True routes loading to the distributor return API, and the
   * flag is passed on to the details screen.
   */
  private boolean isPrimary;
  /**
   * Value of the TYPE extra. Only "PENDING_RETURN_LIST" changes the defaults set in initBase.
   */
  private String type;
  /**
   * The last list stored by a handled response; the wildcard lets it hold either customer or
   * distributor DTOs. It keeps its old value when a response fails its checks.
   */
  private List<? extends ReturnDTO> returns;
  /**
   * Null until loadItems runs, so search and item selection depend on at least one load.
   */
  private ReturnListAdapter listAdapter;

  /**
   * Runs checkResponse, then requires both data and its content list to be non-null, throwing a
   * ResponseException labelled with the missing part. Any exception's message goes to an error
   * dialog and returns is left unchanged. An empty but non-null list is accepted and gives an
   * empty adapter.
   */
  private void handleCustomerReturnResponse(CustomerReturnListResponse customerResponse) {
    try {
      checkResponse(customerResponse);
      CustomerReturnListResponseData data = customerResponse.getData();
      if (data == null) {
        throw new ResponseException("Data");
      }
      List<CustomerReturnDTO> customerReturns = data.getContent();
      if (customerReturns == null) {
        throw new ResponseException("Customer Return List");
      }
      this.returns = customerReturns;
      loadItems();
    } catch (Exception ex) {
      String msg = ex.getMessage();
      showMessageDialog(R.string.dialog_title_error, msg);
    }
  }

  /**
   * Applies the same checks as the customer handler, for the distributor response type.
   */
  private void handleDistributorReturnResponse(DistributorReturnListResponse response) {
    try {
      checkResponse(response);
      DistributorReturnListResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException("Data");
      }
      List<DistributorReturnDTO> distributorReturns = data.getContent();
      if (distributorReturns == null) {
        throw new ResponseException("Distributor Return List");
      }
      this.returns = distributorReturns;
      loadItems();
    } catch (Exception er) {
      String msg = er.getMessage();
      showMessageDialog(R.string.dialog_title_error, msg);
    }
  }

  /**
   * With no filter the criteria are sent empty. Otherwise the filter keyword becomes the return
   * status filter, the filter code becomes the approval filter, and both dates go through
   * DateUtils.formatDate.
   */
  private void loadCustomerReturns() {
    Retrofit retrofitClient = ApiClient.getClient(this);
    CustomerReturnApi customerReturnApi = retrofitClient.create(CustomerReturnApi.class);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    if (filter != null) {
      searchCriteria.setReturnStatusFilter(filter.getKeyword());
      searchCriteria.setApproveFilter(filter.getCode());
      searchCriteria.setFromDate(DateUtils.formatDate(filter.getStartDate()));
      searchCriteria.setToDate(DateUtils.formatDate(filter.getEndDate()));
    }
    Call<CustomerReturnListResponse> call =
        customerReturnApi.listCustomerReturns(AuthUtils.getAuthorizationHeader(this), searchCriteria);
    showProgress();
    call.enqueue(
        new Callback<CustomerReturnListResponse>() {

          @Override
          public void onResponse(
              Call<CustomerReturnListResponse> call, Response<CustomerReturnListResponse> response) {
            hideProgress();
            // On 401 the token is refreshed and the user is told so, but nothing is loaded; the
            // list only appears after another refresh. A failed token refresh is only printed.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
              return;
            }
            // A parsed body is handled even when the status is not successful, so a server error
            // payload reaches the same checks.
            if (response.isSuccessful() || response.body() != null) {
              handleCustomerReturnResponse(response.body());
              return;
            }
            // If the error body cannot be read or parsed, the exception is shown in the error
            // dialog.
            try {
              // When there is no body, the error body is parsed with Jackson as the same response
              // type and passed through the same handler.
              String responseString = response.errorBody().string();
              ObjectMapper mapper = new ObjectMapper();
              CustomerReturnListResponse resBody =
                  mapper.readValue(responseString, CustomerReturnListResponse.class);
              handleCustomerReturnResponse(resBody);
              return;
            } catch (Exception ex) {
              ex.printStackTrace();
              showMessageDialog(R.string.dialog_title_error, ex.getMessage());
            }
          }

          @Override
          public void onFailure(Call<CustomerReturnListResponse> call, Throwable t) {
            // Network and conversion failures end here, and the throwable's message is shown as
            // is.
            hideProgress();
            String message = t.getMessage();
            showMessageDialog(R.string.dialog_title_error, message);
          }
        });
  }

  /**
   * Mirrors loadCustomerReturns with the same criteria mapping, but calls the distributor endpoint
   * and handler.
   */
  private void loadDistributorReturns() {
    Retrofit retrofitClient = ApiClient.getClient(this);
    DistributorReturnApi distributorReturnApi = retrofitClient.create(DistributorReturnApi.class);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    if (filter != null) {
      searchCriteria.setReturnStatusFilter(filter.getKeyword());
      searchCriteria.setApproveFilter(filter.getCode());
      searchCriteria.setFromDate(DateUtils.formatDate(filter.getStartDate()));
      searchCriteria.setToDate(DateUtils.formatDate(filter.getEndDate()));
    }

    Call<DistributorReturnListResponse> call =
        distributorReturnApi.listDistributorReturns(AuthUtils.getAuthorizationHeader(this), searchCriteria);
    showProgress();
    call.enqueue(
        new Callback<DistributorReturnListResponse>() {

          @Override
          public void onResponse(
              Call<DistributorReturnListResponse> call,
              Response<DistributorReturnListResponse> response) {
            hideProgress();
            // Handles 401 the same way as the customer request: token refresh, a notice, and no
            // data.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
              return;
            }
            if (response.isSuccessful() || response.body() != null) {
              handleDistributorReturnResponse(response.body());
              return;
            }
            try {
              String responseString = response.errorBody().string();
              ObjectMapper mapper = new ObjectMapper();
              DistributorReturnListResponse resBody =
                  mapper.readValue(responseString, DistributorReturnListResponse.class);
              handleDistributorReturnResponse(resBody);
              return;

            } catch (Exception ex) {
              ex.printStackTrace();
              showMessageDialog(R.string.dialog_title_error, ex.getMessage());
            }
          }

          @Override
          public void onFailure(Call<DistributorReturnListResponse> call, Throwable t) {
            hideProgress();
            String errMessage = t.getMessage();
            showMessageDialog(R.string.dialog_title_error, errMessage);
          }
        });
  }

  /** Gets list for returns */
  private void loadReturns() {
    // Example: IS_PRIMARY true in the intent loads distributor returns; false or missing loads
    // customer returns.
    if (isPrimary) {
      loadDistributorReturns();
    } else {
      loadCustomerReturns();
    }
  }

  @Override
  protected void onSearchTextChanged(String query) {
    // A query typed before the first list is loaded is dropped, not applied later.
    if (listAdapter != null) {
      listAdapter.getFilter().filter(query);
    }
  }

  /** Creates the adapter for the loaded returns and sets it on the list */
  @Override
  protected void loadItems() {
    // Called from both handlers and from onDataLoad. returns is still null here if no response has
    // been handled yet.
    listAdapter = new ReturnListAdapter(this, returns);
    listView.setAdapter(listAdapter);
  }

  /** Opens the filter screen with the current filter */
  @Override
  protected void onFilter() {
    // The current filter is sent under FILTER_DETAILS so the filter screen opens with its values;
    // the request code is 1001.
    Intent intent = new Intent(this, ReturnListFilterActivity.class);
    intent.putExtra("FILTER_DETAILS", filter);
    startActivityForResult(intent, 1001);
  }

  @Override
  protected void onFilterResult(Bundle extras) {
    if (extras != null) {
      // A result without a filter extra becomes an empty SearchRange rather than null, and the
      // list is reloaded with it. If extras itself is null, nothing changes and there is no
      // reload.
      this.filter = (SearchRange) extras.getSerializable("FILTER_DETAILS");
      if (this.filter == null) {
        this.filter = new SearchRange();
      }
      onRefresh();
    }
  }

  @Override
  protected void onPreSetup() {
    super.onPreSetup();
    // Missing extras leave isPrimary false and type null, which gives the customer list with the
    // 14-day default.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      isPrimary = extras.getBoolean("IS_PRIMARY", false);
      type = extras.getString("TYPE");
    }
  }

  /** Refresh content */
  @Override
  protected void onRefresh() {
    super.onRefresh();
    loadReturns();
  }

  @Override
  protected void initBase() {
    super.initBase();
    // The defaults below overwrite the code and both dates every time, so the window is always
    // relative to now.
    if (filter == null) {
      filter = new SearchRange();
    }
    // Example: type "PENDING_RETURN_LIST" gives start = today minus 7 days and code = PENDING's
    // name; any other type gives start = today minus 14 days and code null. Because type is
    // compared here, onPreSetup must have read it first for the pending window to apply.
    int dayOffset = -14;
    String approvalStatus = null;
    if (CommonUtils.isEqual(this.type, "PENDING_RETURN_LIST")) {
      dayOffset = -7;
      approvalStatus = ApprovalStatus.PENDING.getName();
    }
    Calendar startDate = Calendar.getInstance();
    startDate.add(Calendar.DATE, dayOffset);
    filter.setCode(approvalStatus);
    filter.setStartDate(startDate);
    filter.setEndDate(Calendar.getInstance());
  }

  @Override
  protected void onDataLoad() {
    super.onDataLoad();
    // Rebuilds the adapter from whatever returns holds; the request itself is started by
    // onRefresh.
    loadItems();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initContent() {
    setContentView(R.layout.activity_return_list);
  }

  @Override
  protected void onItemSelected(int position) {
    Intent intent = new Intent(this, ReturnDetailsActivity.class);
    intent.putExtra("IS_PRIMARY", isPrimary);
    // The selected return is taken from the adapter at the clicked position, not from returns. It
    // is sent with isPrimary so the details screen knows which side it belongs to; the request
    // code is 1009.
    intent.putExtra("RETURN_DETAILS_KEY", listAdapter.getItem(position));
    startActivityForResult(intent, 1009);
  }
}
