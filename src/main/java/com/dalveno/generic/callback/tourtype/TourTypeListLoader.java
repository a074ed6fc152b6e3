/*
 * Requests the active tour types and reports them to the listener as a Result tagged with
 * classTag. onLoadMore fills the criteria, shows the progress dialog and enqueues the request. The
 * callback hides the dialog and then either hands the body to handleListResponse or reports an
 * EmptyResult. handleListResponse rejects a body whose data or content is missing, so a set
 * listener receives either the list of TourTypeDTO or an EmptyResult.
 */
package com.dalveno.generic.callback.tourtype;

import android.content.Context;

import com.dalveno.generic.api.TourTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TourTypeDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.TourTypeListResponse;
import com.dalveno.generic.response.TourTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Loads list of <code>{@link TourTypeDTO }</code> */
public class TourTypeListLoader extends BasePresenter {
  /**
   * Hash of the class name. It is put on each Result from here so a listener serving several
   * loaders can tell which one answered.
   */
  public static Integer classTag = TourTypeListLoader.class.getName().hashCode();

  public TourTypeListLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Checks the layers from the outside in; the first null one throws with errorMessage and a
   * label. A null body fails in checkResponse or at getData.
   */
  private void handleListResponse(TourTypeListResponse response) {
    try {
      checkResponse(response);
      TourTypeListResponseData data = response.getData();
      if (data == null) throw new ResponseException(errorMessage, "Data");
      List<TourTypeDTO> content = data.getContent();
      if (content == null) throw new ResponseException(errorMessage, "Details");
      if (listener != null) listener.onResult2(new Result(content, classTag));
    } catch (Exception e) {
      // The exception message becomes the dialog text, and the listener is then told with an
      // EmptyResult.
      DialogUtils.showDialog(
          context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
    }
  }

  @Override
  public void onLoadMore() {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
    searchCriteria.setActive(Boolean.TRUE);
    // Asks for just these two comma-separated fields.
    String responseFields = "Id,Name";
    searchCriteria.setResponseFields(responseFields);
    TourTypeApi service = retrofit.create(TourTypeApi.class);
    Call<TourTypeListResponse> call = service.listTourTypes(searchCriteria);
    // Shown before enqueue and hidden first in both callbacks, before the listener or any error
    // dialog.
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<TourTypeListResponse>(context) {
          @Override
          public void onSuccess(Response<TourTypeListResponse> response) {
            hideProgressDialog();
            handleListResponse(response.body());
          }

          @Override
          public void onError(Throwable error) {
            hideProgressDialog();
            // No dialog is shown on this path; only the EmptyResult is sent.
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), classTag));
          }
        });
  }
}
