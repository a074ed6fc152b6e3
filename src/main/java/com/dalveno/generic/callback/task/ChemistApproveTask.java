/*
 * Sends an approve or disapprove decision for one chemist and reports the outcome to a
 * ResultListener. approve stores the flag, builds an ApproveDisapproveDTO, shows a progress dialog
 * and enqueues the call. The callback hides the dialog and passes the body to onApproveResponse,
 * which validates it and echoes the stored flag back. On a network error or a failed check the
 * listener gets an EmptyResult under the same requestKey, so it tells failure from success by the
 * payload type.
 */
package com.dalveno.generic.callback.task;

import android.content.Context;

import com.dalveno.generic.api.ChemistApi;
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

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** タスク：販売業者の承認 */
public class ChemistApproveTask extends BasePresenter {
  /**
   * Tags every Result this task emits, so a listener shared by several tasks can tell which one
   * answered; it is the hash of this class's name.
   */
  public static Integer requestKey = ChemistApproveTask.class.getName().hashCode();
  /**
   * Carries the decision from approve to the asynchronous response handler; each approve call
   * replaces it.
   */
  private Boolean approved;

  public ChemistApproveTask(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * レスポンス時のアクションを処理する.
   *
   * @param response レスポンス
   */
  private void onApproveResponse(BaseSuccessResponse response) {
    try {
      checkResponse(response);
      BaseSuccessResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException(errorMessage, "Data");
      }
      Boolean isSuccess = data.getSuccess();
      // A null success flag fails unboxing with a NullPointerException, which the catch below
      // handles like any other failure.
      if (!isSuccess) {
        throw new ResponseException(errorMessage, "Details");
      }
      if (listener != null) {
        // On success the listener receives the same Boolean that was sent, not a value read from
        // the response.
        listener.onResult2(new Result(approved, ChemistApproveTask.requestKey));
      }
    } catch (Exception e) {
      // Every exception here, including the ResponseExceptions above, shows an error dialog with
      // its message before the listener gets an EmptyResult.
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult2(new Result(new EmptyResult(), ChemistApproveTask.requestKey));
      }
    }
  }

  /**
   * 販売業者を承認すること.
   *
   * @param chemistId 販売業者ID
   */
  public void approve(Long chemistId, Boolean approved) {
    this.approved = approved;
    Retrofit retrofit = ApiClient.createRetrofit(context);
    ApproveDisapproveDTO approveDisapproveDTO = new ApproveDisapproveDTO();
    approveDisapproveDTO.setId(chemistId);
    approveDisapproveDTO.setIsApproved(approved);
    ChemistApi service = retrofit.create(ChemistApi.class);
    Call<BaseSuccessResponse> call = service.approve(approveDisapproveDTO);
    // Each callback branch below hides this dialog before doing anything else.
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<BaseSuccessResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            if (listener != null) {
              listener.onResult2(new Result(new EmptyResult(), ChemistApproveTask.requestKey));
            }
          }

          @Override
          public void onSuccess(Response<BaseSuccessResponse> response) {
            hideProgressDialog();
            onApproveResponse(response.body());
          }
        });
  }
}
