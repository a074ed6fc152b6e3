/*
 * Creates a chemist record on the server and passes the new record's id to a ResultListener. save
 * sends the ChemistDTO through ChemistApi.add behind a progress dialog, and the success callback
 * hands the body to onSaveResponse. That method accepts only a data block that carries a non-null
 * id. A failed check shows an error dialog, and both network and check failures give the listener
 * an EmptyResult under requestKey.
 */
package com.dalveno.generic.callback.task;

import android.content.Context;

import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.ChemistApi;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** タスク：販売業者の保存 */
public class ChemistSaveTask extends BasePresenter {
  /**
   * Identifies this task's results to a shared listener; it is the hash of the class name.
   */
  public static Integer requestKey = ChemistSaveTask.class.getName().hashCode();

  public ChemistSaveTask(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * レスポンス時のアクションを処理する.
   *
   * @param response レスポンス
   */
  private void onSaveResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null) {
        throw new ResponseException(errorMessage, "Data");
      }
      Long id = data.getId();
      // A reply without an id counts as a failure, because the caller needs the id to refer to the
      // new record.
      if (id == null) {
        throw new ResponseException(errorMessage, "Details");
      }
      if (listener != null) {
        // The success payload is the Long id alone.
        listener.onResult2(new Result(id, ChemistSaveTask.requestKey));
      }
    } catch (Exception e) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
      if (listener != null) {
        listener.onResult2(new Result(new EmptyResult(), ChemistSaveTask.requestKey));
      }
    }
  }

  /**
   * 販売業者の保存すること.
   *
   * @param chemistDTO Api DTO
   */
  public void save(ChemistDTO chemistDTO) {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    // A null DTO returns before any dialog or request, so the listener is never called for it.
    if (chemistDTO == null) {
      return;
    }

    ChemistApi service = retrofit.create(ChemistApi.class);
    Call<BaseAddResponse> call = service.add(chemistDTO);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<BaseAddResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            if (listener != null) {
              listener.onResult2(new Result(new EmptyResult(), ChemistSaveTask.requestKey));
            }
          }

          @Override
          public void onSuccess(Response<BaseAddResponse> response) {
            hideProgressDialog();
            onSaveResponse(response.body());
          }
        });
  }
}
