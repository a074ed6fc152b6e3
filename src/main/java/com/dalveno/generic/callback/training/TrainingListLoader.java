/*
 * Loads the current day's active trainings, newest order per the desc sort, and reports them to
 * the listener as a Result tagged with classTag. loadTrainingList builds criteria for a one-day
 * range and picks one of two TrainingApi endpoints from its type argument. It then shows the
 * progress dialog and enqueues the call. The callback hides the dialog and then either validates
 * the body in handleListResponse or reports an EmptyResult. Either way, a set listener gets one
 * result per request.
 */
package com.dalveno.generic.callback.training;

import android.content.Context;

import com.dalveno.generic.api.TrainingApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.TrainingListResponse;
import com.dalveno.generic.response.TrainingListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Loads a list of {@link TrainingDTO} */
public class TrainingListLoader extends BasePresenter {
  /**
   * Hash of the class name, put on each Result so a listener shared by several loaders can tell
   * this one's results apart.
   */
  public static Integer classTag = TrainingListLoader.class.getName().hashCode();

  public TrainingListLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Each missing layer (body, data, content) throws with errorMessage and a label, and the catch
   * turns it into a dialog plus an EmptyResult.
   */
  private void handleListResponse(TrainingListResponse response) {
    try {
      checkResponse(response);
      TrainingListResponseData data = response.getData();
      if (data == null) throw new ResponseException(errorMessage, "Data");
      List<TrainingDTO> content = data.getContent();
      if (content == null) throw new ResponseException(errorMessage, "Details");
      if (listener != null) listener.onResult2(new Result(content, classTag));
    } catch (Exception e) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
    }
  }

  /** Loads today's trainings; the type selects which list endpoint is used */
  public void loadTrainingList(int type) {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(Boolean.TRUE);
    // Only these comma-separated fields are requested.
    String responseFields = "Id,Title,Seen";
    searchCriteria.setResponseFields(responseFields);
    // One Calendar formats both ends of the range, so from and to are the same device date and the
    // search covers only that day.
    Calendar calendar = Calendar.getInstance();
    searchCriteria.setFromDate(DateUtils.formatDate(calendar));
    searchCriteria.setToDate(DateUtils.formatDate(calendar));
    searchCriteria.setSortOrder("desc");
    TrainingApi service = retrofit.create(TrainingApi.class);
    Call<TrainingListResponse> call;
    // Only 2 selects listTrainings; every other value, such as 0, 1 or -1, selects
    // listTrainingsOfSubordinates.
    if (type == 2) {
      call = service.listTrainings(searchCriteria);
    } else {
      call = service.listTrainingsOfSubordinates(searchCriteria);
    }
    // Shown after the endpoint is chosen and hidden first in both callbacks.
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<TrainingListResponse>(context) {
          @Override
          public void onSuccess(Response<TrainingListResponse> response) {
            hideProgressDialog();
            handleListResponse(response.body());
          }

          @Override
          public void onError(Throwable error) {
            hideProgressDialog();
            // A failed call shows no dialog here and reports only an EmptyResult.
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
          }
        });
  }
}
