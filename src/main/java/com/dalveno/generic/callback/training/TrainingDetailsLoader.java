/*
 * Fetches one training by id and reports it to the listener as a Result tagged with classTag.
 * loadTrainingDetails shows the progress dialog and enqueues a getTraining call. The callback
 * hides the dialog and then either checks the body in handleDetailsResponse or reports an
 * EmptyResult. A set listener receives one result per request, holding either the TrainingDTO or
 * an EmptyResult.
 */
package com.dalveno.generic.callback.training;

import android.content.Context;

import com.dalveno.generic.api.TrainingApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.TrainingDetailsResponse;
import com.dalveno.generic.response.TrainingDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Loads {@link TrainingDTO} based on id */
public class TrainingDetailsLoader extends BasePresenter {
  /**
   * Hash of the class name, carried by every Result from here so a shared listener can tell this
   * loader's results apart.
   */
  public static Integer classTag = TrainingDetailsLoader.class.getName().hashCode();

  public TrainingDetailsLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  /** Loads a {@link TrainingDTO} specified by the id */
  public void loadTrainingDetails(Long trainingId) {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    TrainingApi service = retrofit.create(TrainingApi.class);
    // The id goes to getTraining unchanged; this method makes no null check of its own.
    Call<TrainingDetailsResponse> call = service.getTraining(trainingId);
    // Shown before enqueue and hidden first in both callbacks, so it never stays up after an
    // answer.
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<TrainingDetailsResponse>(context) {
          @Override
          public void onSuccess(Response<TrainingDetailsResponse> response) {
            hideProgressDialog();
            handleDetailsResponse(response.body());
          }

          @Override
          public void onError(Throwable error) {
            hideProgressDialog();
            // This path shows no dialog of its own and only reports an EmptyResult.
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
          }
        });
  }

  /**
   * Unwraps body, then data, then training; each missing layer throws a ResponseException carrying
   * errorMessage and a label.
   */
  private void handleDetailsResponse(TrainingDetailsResponse response) {
    try {
      checkResponse(response);
      TrainingDetailsResponseData data = response.getData();
      if (data == null) throw new ResponseException(errorMessage, "Data");
      TrainingDTO training = data.getTraining();
      if (training == null) throw new ResponseException(errorMessage, "Details");
      if (listener != null) listener.onResult2(new Result(training, classTag));
    } catch (Exception e) {
      // Any exception from the unwrapping, including a null body, is shown in a dialog and then
      // reported as an EmptyResult.
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
    }
  }
}
