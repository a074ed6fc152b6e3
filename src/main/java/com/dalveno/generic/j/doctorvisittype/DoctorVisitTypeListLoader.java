/*
 * Fetches the active doctor visit types, asking only for their Id and Name, and delivers the list
 * to the listener tagged with requestCode. onLoadMore builds the search criteria, shows the
 * progress dialog and enqueues the call through ApiCallback. The callback hides the dialog and
 * hands the body to onListResponse, which checks it and pulls out the content list. When a
 * listener is set, both success and failure reach it as a Result with the same requestCode,
 * holding either the list or an EmptyResult.
 */
package com.dalveno.generic.j.doctorvisittype;

import android.content.Context;

import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.DoctorVisitTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.DoctorVisitTypeApi;
import com.dalveno.generic.response.DoctorVisitTypeListResponse;
import com.dalveno.generic.response.DoctorVisitTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorVisitTypeListLoader extends BasePresenter {
  /**
   * Derived from the hash of the fully qualified class name, so it is the same on every run and
   * lets a listener shared by several loaders tell which one produced a Result.
   */
  public static Integer requestCode;

  static {
    requestCode = DoctorVisitTypeListLoader.class.getName().hashCode();
  }

  public DoctorVisitTypeListLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * A null data object or content list throws a ResponseException that is caught below, so the
   * listener gets an EmptyResult instead of the list; an empty list still counts as a valid list
   * and is delivered.
   */
  private void onListResponse(DoctorVisitTypeListResponse response) {
    try {
      checkResponse(response);
      DoctorVisitTypeListResponseData data = response.getData();
      if (data == null) throw new ResponseException(errorMessage, "Data");
      List<DoctorVisitTypeDTO> list = data.getContent();
      if (list == null) throw new ResponseException(errorMessage, "List");
      if (listener != null) listener.onResult2(new Result(list, requestCode));
    } catch (Exception ex) {
      // The error dialog shows the exception message, and the listener is still notified so the
      // caller hears back on this request code even on failure.
      DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestCode));
    }
  }

  @Override
  public void onLoadMore() {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(true);
    // Only Id and Name are asked for, so other fields of each DoctorVisitTypeDTO are not
    // requested.
    searchCriteria.setResponseFields("Id,Name");
    Call<DoctorVisitTypeListResponse> call =
        retrofit.create(DoctorVisitTypeApi.class).list(searchCriteria);
    showProgressDialog();
    // Runs before enqueue, so it acts on the call before any callback can fire.
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<DoctorVisitTypeListResponse>(context) {
          @Override
          public void onError(Throwable t) {
            // The progress dialog is hidden before the listener is told, and a failed call gives
            // an EmptyResult with no dialog raised by this class.
            hideProgressDialog();
            if (listener != null)
              listener.onResult2(new Result(new EmptyResult(), requestCode));
          }

          @Override
          public void onSuccess(Response<DoctorVisitTypeListResponse> response) {
            hideProgressDialog();
            onListResponse(response.body());
          }
        });
  }
}
