/*
 * Sends a TrainingActivityDTO to the server and reports the id the server returns.
 * saveTrainingActivity shows the progress dialog and enqueues a commentOnTraining call. The
 * callback hides the dialog and then either checks the body in handleAddResponse or reports an
 * EmptyResult. A set listener gets one Result tagged with classTag per save, holding either a Long
 * id or an EmptyResult.
 */
package com.dalveno.generic.callback.training;

import android.content.Context;

import com.dalveno.generic.api.TrainingApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Adds a {@link TrainingActivityDTO} */
public class TrainingActivityAdder extends BasePresenter {
  /**
   * Hash of the class name, put on each Result so a shared listener can tell saves from other
   * loaders' results.
   */
  public static Integer classTag = TrainingActivityAdder.class.getName().hashCode();

  public TrainingActivityAdder(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void handleAddResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null) throw new ResponseException(errorMessage, "Data");
      // A response without an id counts as a failure, so a successful save always reaches the
      // listener as a non-null Long.
      Long responseId = data.getId();
      if (responseId == null) throw new ResponseException(errorMessage, "Details");
      if (listener != null) listener.onResult2(new Result(responseId, classTag));
    } catch (Exception e) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
    }
  }

  public void saveTrainingActivity(TrainingActivityDTO trainingActivity) {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    TrainingApi service = retrofit.create(TrainingApi.class);
    // The whole activity object becomes the body of the commentOnTraining request.
    Call<BaseAddResponse> call = service.commentOnTraining(trainingActivity);
    // Shown before the call is queued and hidden first in both callbacks.
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<BaseAddResponse>(context) {
          @Override
          public void onSuccess(Response<BaseAddResponse> response) {
            hideProgressDialog();
            handleAddResponse(response.body());
          }

          @Override
          public void onError(Throwable error) {
            hideProgressDialog();
            // A failed call shows no dialog here; it just reports an EmptyResult.
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
          }
        });
  }
}
