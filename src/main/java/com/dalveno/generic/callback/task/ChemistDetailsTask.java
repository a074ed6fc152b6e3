/*
 * Fetches one chemist's details by id and passes the resulting ChemistDTO to a ResultListener.
 * fetchDetails enqueues the request behind a progress dialog, and onSuccess hands the body to
 * onDetailsResponse. That method requires both a data block and a chemist inside it before it
 * reports success. Network errors and failed checks both reach the listener as an EmptyResult
 * tagged with requestKey.
 */
package com.dalveno.generic.callback.task;

import android.content.Context;

import com.dalveno.generic.api.ChemistApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.ChemistDetailsResponse;
import com.dalveno.generic.response.ChemistDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** タスク：販売業者の詳細の情報 */
public class ChemistDetailsTask extends BasePresenter {
  /**
   * Identifies this task's results to a shared listener; it is the hash of the class name.
   */
  public static Integer requestKey = ChemistDetailsTask.class.getName().hashCode();

  public ChemistDetailsTask(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * レスポンス時のアクションを処理する.
   *
   * @param response レスポンス
   */
  private void onDetailsResponse(ChemistDetailsResponse response) {
    try {
      checkResponse(response);
      ChemistDetailsResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException(errorMessage, "Data");
      }
      ChemistDTO chemistDTO = data.getChemist();
      // A data block without a chemist is a failure, reported with the "Details" tag.
      if (chemistDTO == null) {
        throw new ResponseException(errorMessage, "Details");
      }
      if (listener != null) {
        listener.onResult2(new Result(chemistDTO, ChemistDetailsTask.requestKey));
      }
    } catch (Exception e) {
      // Shows the exception's message, then sends an EmptyResult so the caller can leave its
      // loading state.
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult2(new Result(new EmptyResult(), ChemistDetailsTask.requestKey));
      }
    }
  }

  /** 販売業者 ID詳細の情報すること. */
  public void fetchDetails(Long chemistId) {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    // A null id returns before any dialog or request, and the listener is never called for it.
    if (chemistId == null) {
      return;
    }

    ChemistApi service = retrofit.create(ChemistApi.class);
    Call<ChemistDetailsResponse> call = service.getDetails(chemistId);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<ChemistDetailsResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            if (listener != null) {
              listener.onResult2(
                  new Result(new EmptyResult(), ChemistDetailsTask.requestKey));
            }
          }

          @Override
          public void onSuccess(Response<ChemistDetailsResponse> response) {
            hideProgressDialog();
            onDetailsResponse(response.body());
          }
        });
  }
}
