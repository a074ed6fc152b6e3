/*
 * Requests the active daily shifts and hands them to the listener as a Result tagged with
 * classTag. onLoadMore builds the search criteria, shows the progress dialog and enqueues the
 * call. Its callback hides the dialog and then either passes the body to handleListResponse or
 * reports an EmptyResult. handleListResponse checks each layer of the body, so a set listener gets
 * one result per request: either the shift list or an EmptyResult.
 */
package com.dalveno.generic.callback.dailyshift;

import android.content.Context;

import com.dalveno.generic.api.DailyShiftApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DailyShiftListResponse;
import com.dalveno.generic.response.DailyShiftListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Loads a list of {@link DailyShiftDTO} */
public class DailyShiftListLoader extends BasePresenter {
  /**
   * Hash of the class name, attached to every Result sent from here so a listener shared by
   * several loaders can tell whose result arrived.
   */
  public static Integer classTag = DailyShiftListLoader.class.getName().hashCode();

  public DailyShiftListLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  @Override
  public void onLoadMore() {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(Boolean.TRUE);
    // The request asks for only these comma-separated fields, so fields outside this list should
    // not be relied on.
    String responseFields = "Id,Name,StartTime,EndTime";
    searchCriteria.setResponseFields(responseFields);
    DailyShiftApi service = retrofit.create(DailyShiftApi.class);
    Call<DailyShiftListResponse> call = service.listDailyShifts(searchCriteria);
    // Shown before enqueue and hidden first in both callbacks, so it is gone before the listener
    // runs or an error dialog appears.
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<DailyShiftListResponse>(context) {
          @Override
          public void onSuccess(Response<DailyShiftListResponse> response) {
            hideProgressDialog();
            handleListResponse(response.body());
          }

          @Override
          public void onError(Throwable error) {
            hideProgressDialog();
            // Unlike a failed check below, this path shows no dialog of its own and only reports
            // an EmptyResult.
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
          }
        });
  }

  private void handleListResponse(DailyShiftListResponse response) {
    try {
      // A null body either fails here or throws at getData; in both cases the catch turns it into
      // a dialog plus an EmptyResult.
      checkResponse(response);
      DailyShiftListResponseData data = response.getData();
      if (data == null) throw new ResponseException(errorMessage, "Data");
      List<DailyShiftDTO> content = data.getContent();
      if (content == null) throw new ResponseException(errorMessage, "List");
      if (listener != null) listener.onResult2(new Result(content, classTag));
    } catch (Exception e) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
    }
  }
}
