/*
 * Sends an edited chemist to the server through ChemistApi.edit and reports the id it returns to a
 * ResultListener. update enqueues the call behind a progress dialog, and the success callback
 * passes the body to onUpdateResponse. That method requires a data block with a non-null id.
 * Network errors and failed checks both yield an EmptyResult tagged with requestKey, and only
 * failed checks show an error dialog here.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** タスク：販売業者の編集 */
public class ChemistUpdateTask extends BasePresenter {
  /** REQUEST KEY */
  public static Integer requestKey = ChemistUpdateTask.class.getName().hashCode();

  /**
   * Needs a context for Retrofit and dialogs; the listener may be null, in which case results are
   * simply not delivered.
   */
  public ChemistUpdateTask(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * レスポンス時のアクションを処理する.
   *
   * @param response レスポンス
   */
  private void onUpdateResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException(errorMessage, "Data");
      }
      Long id = data.getId();
      // A missing id is treated as a failed update and reported with the "Details" tag.
      if (id == null) {
        throw new ResponseException(errorMessage, "Details");
      }
      if (listener != null) {
        // The success payload is the id from the reply as a Long.
        listener.onResult2(new Result(id, ChemistUpdateTask.requestKey));
      }
    } catch (Exception e) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult2(new Result(new EmptyResult(), ChemistUpdateTask.requestKey));
      }
    }
  }

  /**
   * 販売業者を編集する.
   *
   * @param chemistDTO 販売業者
   */
  public void update(ChemistDTO chemistDTO) {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    // A null DTO returns silently, with no dialog and no listener call.
    if (chemistDTO == null) {
      return;
    }

    ChemistApi service = retrofit.create(ChemistApi.class);
    Call<BaseAddResponse> call = service.edit(chemistDTO);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<BaseAddResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            if (listener != null) {
              listener.onResult2(new Result(new EmptyResult(), ChemistUpdateTask.requestKey));
            }
          }

          @Override
          public void onSuccess(Response<BaseAddResponse> response) {
            hideProgressDialog();
            onUpdateResponse(response.body());
          }
        });
  }
}
