/*
 * Loads one page of mileage claims, either the current user's own claims or their subordinates'
 * claims, and passes the claim list to a ResultListener. setFilter and setMode configure the next
 * onLoadMore call, which builds a SearchCriteriaDTO from paging, keyword, date range, territory
 * and ownership, then enqueues the request behind a progress dialog. onListResponse requires a
 * data block with a content list, calls processLast with the data, and then delivers the list.
 * Failures reach the listener as an EmptyResult tagged with requestKey.
 */
package com.dalveno.generic.mileageclaim;

import android.content.Context;

import com.dalveno.generic.api.MileageClaimApi;
import com.dalveno.generic.bindable.ScheduleFilter;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.MileageClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.response.MileageClaimListResponse;
import com.dalveno.generic.response.MileageClaimListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** TASK: マイレッジクレームの情報のリスト */
public class MileageClaimListTask extends BasePresenter {
  public static Integer requestKey = MileageClaimListTask.class.getName().hashCode();

  /**
   * When null, no keyword, dates or territory are sent.
   */
  private ScheduleFilter filter;
  /**
   * Selects the date range and whose claims are listed; it defaults to 0 until setMode is called.
   */
  private int mode;

  public MileageClaimListTask(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * レスポンス時のアクションを処理する.
   *
   * @param response レスポンス
   */
  private void onListResponse(MileageClaimListResponse response) {
    try {
      checkResponse(response);
      MileageClaimListResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException(errorMessage, "Data");
      }
      List<MileageClaimDTO> details = data.getContent();
      if (details == null) {
        throw new ResponseException(errorMessage, "Details");
      }
      // Called before the listener sees the page, with the full data object rather than only the
      // list.
      processLast(data);
      if (listener != null) {
        // Unlike the chemist list, only the content list is delivered, not the surrounding data.
        listener.onResult2(new Result(details, MileageClaimListTask.requestKey));
      }
    } catch (Exception e) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult2(new Result(new EmptyResult(), MileageClaimListTask.requestKey));
      }
    }
  }

  public void setFilter(ScheduleFilter filter) {
    this.filter = filter;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  /** マイレッジクレームの情報のリストすること. */
  @Override
  public void onLoadMore() {
    Retrofit retrofit = ApiClient.createRetrofit(context);

    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(true);
    searchCriteria.setPageNumber(this.pageNumber);
    searchCriteria.setRecordsPerPage(this.recordsPerPage);

    if (this.filter != null) {
      String keyword = this.filter.getKeyword();
      searchCriteria.setApproveFilter(keyword);
      Calendar from = this.filter.getStartDate();
      // Both bounds start from the filter's start date; the end bound is not read from anywhere
      // else.
      Calendar to = this.filter.getStartDate();
      // In mode 1 the same day is sent as both from and to; every other mode, including the
      // default 0, sends the month bounds that DateUtils computes around that date.
      if (mode != 1) {
        from = DateUtils.startOfMonth(from);
        to = DateUtils.endOfMonth(to);
      }
      searchCriteria.setFromDate(DateUtils.formatDate(from));
      searchCriteria.setToDate(DateUtils.formatDate(to));
      // A single territory becomes a one-element market id list.
      if (this.filter.getTerritory() != null) {
        searchCriteria.setMarketIdList(Collections.singletonList(this.filter.getTerritory().getId()));
      }
    }

    // modes 4 and 5 list the subordinates' claims instead of the user's own
    if (mode == 4 || mode == 5) {
      searchCriteria.setSubOrdinatesOnly(true);
    } else {
      // Every other mode, including 0 and 1, restricts the list to the signed-in user's id from
      // UserSession.
      searchCriteria.setUserId(UserSession.getUserId(context));
    }

    // Names the fields the server should return, with nested selections in parentheses, such as
    // the approver details under ApprovalList.
    String responseFields =
        "Id,User(Id,Name,Code),Market(Id,Name),ClaimDate,Mileage,Expense,MeterReading,MeterImage,Note,Transport(Id,Name),IsApproved,CanApprove,ApprovalList(Id,ApprovedBy(Id,Name,Code,Designation),CreatedAt)";

    searchCriteria.setResponseFields(responseFields);

    MileageClaimApi service = retrofit.create(MileageClaimApi.class);
    Call<MileageClaimListResponse> call = service.listMileageClaims(searchCriteria);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<MileageClaimListResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            if (listener != null) {
              listener.onResult2(new Result(new EmptyResult(), MileageClaimListTask.requestKey));
            }
          }

          @Override
          public void onSuccess(Response<MileageClaimListResponse> response) {
            hideProgressDialog();
            onListResponse(response.body());
          }
        });
  }
}
