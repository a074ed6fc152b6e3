/*
 * Loads one page of seen Rx entries in descending order and passes the page's list to the listener
 * under requestCode. The caller sets doctorId, filter and roleType through the setters before
 * onLoadMore. onLoadMore reads them together with the inherited pageNumber and recordsPerPage to
 * build the search criteria. onListResponse validates the reply, hands the page data to
 * processLast and then delivers the list; every failure ends in an EmptyResult for a set listener.
 */
package com.dalveno.generic.j.seenrx;

import com.dalveno.generic.helper.UserSession;
import android.content.Context;

import com.dalveno.generic.bindable.EventFilter;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SeenRxDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.SeenRxApi;
import com.dalveno.generic.response.SeenRxListResponse;
import com.dalveno.generic.response.SeenRxListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SeenRxListLoader extends BasePresenter {
  public static Integer requestCode;
  /**
   * Optional; when null, no keyword, date range or territory limit is added to the criteria.
   */
  private EventFilter filter;
  private Long doctorId;
  /**
   * Defaults to 0, which takes the branch that limits the list to the current user's own entries.
   */
  private int roleType;

  static {
    requestCode = SeenRxListLoader.class.getName().hashCode();
  }

  public SeenRxListLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void onListResponse(SeenRxListResponse response) {
    try {
      checkResponse(response);
      SeenRxListResponseData data = response.getData();
      if (data == null) throw new ResponseException(errorMessage, "Data");
      List<SeenRxDTO> list = data.getContent();
      if (list == null) throw new ResponseException(errorMessage, "Details");
      // processLast runs on the page data before the listener sees the list, so anything it
      // updates is already set when the listener reacts.
      processLast(data);
      if (listener != null) listener.onResult2(new Result(list, requestCode));
    } catch (Exception ex) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestCode));
    }
  }

  /**
   * Values set through these setters are read only at the next onLoadMore, not applied to a
   * request already sent.
   */
  public void setDoctorId(Long doctorId) {
    this.doctorId = doctorId;
  }

  public void setFilter(EventFilter filter) {
    this.filter = filter;
  }

  public void setRoleType(int roleType) {
    this.roleType = roleType;
  }

  @Override
  public void onLoadMore() {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(true);
    // pageNumber and recordsPerPage come from the base class; this method reads them but does not
    // advance them.
    searchCriteria.setPageNumber(pageNumber);
    searchCriteria.setRecordsPerPage(recordsPerPage);
    searchCriteria.setDoctorId(doctorId);

    if (filter != null) {
      searchCriteria.setApproveFilter(filter.getKeyword());
      // Start and end dates are turned into strings with DateUtils before they go into the
      // criteria.
      searchCriteria.setFromDate(DateUtils.formatDate(filter.getStartDate()));
      searchCriteria.setToDate(DateUtils.formatDate(filter.getEndDate()));
      // Only one territory can be chosen, so its id becomes a one-element market list; with no
      // territory, the market list is not set.
      if (filter.getTerritory() != null)
        searchCriteria.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
    }

    // Role types 4 and 5 list their subordinates' entries instead of their own
    if (roleType == 4 || roleType == 5) searchCriteria.setSubOrdinatesOnly(true);
    else searchCriteria.setUserId(UserSession.getUserId(context));
    // Only the sort direction is set here; no sort field is named.
    searchCriteria.setSortOrder("desc");
    // Asks for the creator's Id, Name and Code, the creation time, the Rx count, the approval flag
    // and the approval ids, so other SeenRxDTO fields are not requested.
    searchCriteria.setResponseFields("Id,User(Id,Name,Code),CreatedAt,RxCount,IsApproved,ApprovalList(Id)");
    Call<SeenRxListResponse> call = retrofit.create(SeenRxApi.class).list(searchCriteria);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<SeenRxListResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            if (listener != null)
              listener.onResult2(new Result(new EmptyResult(), requestCode));
          }

          @Override
          public void onSuccess(Response<SeenRxListResponse> response) {
            hideProgressDialog();
            onListResponse(response.body());
          }
        });
  }
}
