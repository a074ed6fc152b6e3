/*
 * Sends an approve or disapprove decision for one seen Rx entry and reports the outcome to the
 * listener under requestCode. approve stores the requested status in approvalStatus, builds an
 * ApproveDisapproveDTO and enqueues it through ApiCallback. On success, onApproveResponse checks
 * that data came back with success set, then echoes the stored status to the listener. Errors give
 * the listener an EmptyResult, with an error dialog when the reply itself is rejected.
 */
package com.dalveno.generic.j.seenrx;

import android.content.Context;

import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.SeenRxApi;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SeenRxApprover extends BasePresenter {
  public static Integer requestCode;
  /**
   * Set at the start of approve and read when the reply arrives, so the listener gets the status
   * that was requested, not one taken from the server's reply.
   */
  private Boolean approvalStatus;

  static {
    requestCode = SeenRxApprover.class.getName().hashCode();
  }

  public SeenRxApprover(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void onApproveResponse(BaseApproveResponse response) {
    try {
      checkResponse(response);
      BaseApproveResponseData data = response.getData();
      if (data == null) throw new ResponseException(errorMessage, "Data");
      // A reply whose data reports success as false is handled like missing data: it throws, shows
      // the error dialog and sends an EmptyResult.
      boolean success = data.getSuccess();
      if (!success) throw new ResponseException(errorMessage, "Details");
      if (listener != null) listener.onResult2(new Result(approvalStatus, requestCode));
    } catch (Exception ex) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestCode));
    }
  }

  public void approve(Long id, Boolean isApproved) {
    // Stored before the call is made because the callback has only this field to learn what was
    // requested.
    approvalStatus = isApproved;
    Retrofit retrofit = ApiClient.createRetrofit(context);
    ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
    dto.setId(id);
    dto.setIsApproved(isApproved);
    Call<BaseApproveResponse> call = retrofit.create(SeenRxApi.class).approve(dto);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<BaseApproveResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            if (listener != null)
              listener.onResult2(new Result(new EmptyResult(), requestCode));
          }

          @Override
          public void onSuccess(Response<BaseApproveResponse> response) {
            hideProgressDialog();
            onApproveResponse(response.body());
          }
        });
  }
}
