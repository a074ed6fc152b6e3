/*
 * Sends an approve-or-disapprove decision for one doctor through the DoctorApi and reports the
 * outcome to a ResultListener. approveDoctor builds the request, shows a progress dialog and
 * enqueues the call. The callback hides the dialog and passes the body to handleSuccessResponse,
 * which checks it and emits a Result carrying the requested flag. A network failure or a failed
 * check ends instead in a Result holding an EmptyResult under the same eventId.
 */
package com.dalveno.generic.doctor;

import android.content.Context;

import com.dalveno.generic.api.DoctorApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

public class ApproveDoctor extends BasePresenter {
  /**
   * Derived from the class name, so it is the same on every run, and it tags each Result this
   * class sends.
   */
  public static Integer eventId = ApproveDoctor.class.getName().hashCode();
  /**
   * Remembered by approveDoctor for the later async callback; a second call before the first
   * answers replaces it.
   */
  private Boolean approved;

  public ApproveDoctor(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void handleSuccessResponse(BaseSuccessResponse response) {
    try {
      checkResponse(response);
      BaseSuccessResponseData data = response.getData();
      if (data == null)
        throw new ResponseException(errorMessage, "Data");
      Boolean success = data.getSuccess();
      // Only an explicit true counts as success; false becomes an error that the catch below
      // reports.
      if (!success)
        throw new ResponseException(errorMessage, "Details");
      if (listener != null)
        listener.onResult2(new Result(approved, eventId));
    } catch (Exception ex) {
      // Errors show a dialog and still notify the listener, so a caller waiting on eventId hears
      // back on failure too.
      DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null)
        listener.onResult2(new Result(new EmptyResult(), eventId));
    }
  }

  public void approveDoctor(Long doctorId, Boolean approved) {
    this.approved = approved;
    Retrofit retrofit = ApiClient.createRetrofit(context);
    DoctorApi api = retrofit.create(DoctorApi.class);
    ApproveDisapproveDTO requestDto = new ApproveDisapproveDTO();
    requestDto.setId(doctorId);
    requestDto.setIsApproved(approved);
    Call<BaseSuccessResponse> call = api.approve(requestDto);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
      @Override
      public void onError(Throwable arg0) {
        hideProgressDialog();
        if (listener != null)
          listener.onResult2(new Result(new EmptyResult(), eventId));
      }

      @Override
      public void onSuccess(Response<BaseSuccessResponse> response) {
        hideProgressDialog();
        BaseSuccessResponse data = response.body();
        handleSuccessResponse(data);
      }
    });
  }
}
