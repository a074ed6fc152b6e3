/*
 * Loads one page of active doctors through DoctorApi's list endpoint, optionally narrowed by an
 * OrderFilter, and passes the page data to a ResultListener. onLoadMore builds a SearchCriteriaDTO
 * from the inherited paging fields and the current filter, names the fields the response should
 * carry, and enqueues the call behind a progress dialog. handleListResponse rejects a missing data
 * block or content list and runs updateCounts on valid data before notifying the listener. A
 * network failure or a failed check yields an EmptyResult under the same eventId.
 */
package com.dalveno.generic.doctor;

import android.content.Context;

import com.dalveno.generic.api.DoctorApi;
import com.dalveno.generic.bindable.OrderFilter;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DoctorListResponse;
import com.dalveno.generic.response.DoctorListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

public class DoctorList extends BasePresenter {
  public static Integer eventId = DoctorList.class.getName().hashCode();
  /**
   * Optional; it is read on each onLoadMore, so set it before loading the page it should affect.
   */
  private OrderFilter filter;

  public DoctorList(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void handleListResponse(DoctorListResponse response) {
    try {
      checkResponse(response);
      DoctorListResponseData data = response.getData();
      if (data == null)
        throw new ResponseException(errorMessage, "Data");
      if (data.getContent() == null)
        throw new ResponseException(errorMessage, "List");
      // Runs before the listener is notified, so anything it updates is current by the time the
      // listener reacts.
      updateCounts(data);
      if (listener != null)
        listener.onResult2(new Result(data, eventId));
    } catch (Exception ex) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null)
        listener.onResult2(new Result(new EmptyResult(), eventId));
    }
  }

  public void setFilter(OrderFilter filter) {
    this.filter = filter;
  }

  @Override
  public void onLoadMore() {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    DoctorApi api = retrofit.create(DoctorApi.class);
    SearchCriteriaDTO criteria = new SearchCriteriaDTO();
    criteria.setActive(true);
    criteria.setPageNumber(pageNumber);
    criteria.setRecordsPerPage(recordsPerPage);
    // With no filter, only the active flag and paging narrow the search; otherwise the keyword
    // goes in as the approve filter.
    if (filter != null) {
      criteria.setApproveFilter(filter.getKeyword());
      if (filter.getTerritory() != null) {
        // A chosen territory becomes a one-element market id list; for example, territory id 7
        // gives [7].
        criteria.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
      }
    }
    // Comma-separated field names, with parentheses selecting the sub-fields of a nested object or
    // list, e.g. DoctorDegreeList(Id,Degree(Id,Name)).
    String responseFields = "Id,Code,Name,Image," +
        "DoctorSubSegmentList(Id,SubSegment(Id,Name,Segment(Id,Name)))," +
        "DoctorDegreeList(Id,Degree(Id,Name))," +
        "DoctorDesignation(Id,Name)," +
        "DoctorSpecialityList(Id,Speciality(Id,Name))," +
        "DoctorMarketList(Id,Market(Id,Name,ParentList(Id)),Category(Id,Name),TopDoctor)," +
        "DoctorBrandList(Id,ProductBrand(Id,Name))," +
        "ChamberList(Id,ChamberType(Id,Name),Name,Address,Phone,Latitude,Longitude,Image)," +
        "IsApproved,CanEdit,CanApprove";
    criteria.setResponseFields(responseFields);
    Call<DoctorListResponse> call = api.list(criteria);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(new ApiCallback<DoctorListResponse>(context) {
      @Override
      public void onError(Throwable arg0) {
        hideProgressDialog();
        if (listener != null)
          listener.onResult2(new Result(new EmptyResult(), eventId));
      }

      @Override
      public void onSuccess(Response<DoctorListResponse> response) {
        hideProgressDialog();
        DoctorListResponse data = response.body();
        handleListResponse(data);
      }
    });
  }
}
