/*
 * Posts a new seen Rx entry and hands the id the server returns to the listener under requestCode.
 * submitSeenRx shows a progress dialog and enqueues the add call through ApiCallback. On success,
 * onAddResponse checks the response and requires data with a non-null id. A failure there shows an
 * error dialog and sends an EmptyResult, and an onError from the callback sends an EmptyResult as
 * well.
 */
package com.dalveno.generic.j.seenrx;

import android.content.Context;

import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SeenRxDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.SeenRxApi;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SeenRxSubmitter extends BasePresenter {

  public static Integer requestCode;

  static {
    requestCode = SeenRxSubmitter.class.getName().hashCode();
  }

  public SeenRxSubmitter(Context context, ResultListener listener) {
    super(context, listener);
  }

  private void onAddResponse(BaseAddResponse response) {
    try {
      // super.checkResponse calls the base class version directly, so an override in a subclass
      // would be bypassed.
      super.checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null) throw new ResponseException(errorMessage, "Data");
      Long id = data.getId();
      if (id == null) throw new ResponseException(errorMessage, "Details");
      // The Result carries only the new Long id, not the submitted DTO.
      if (listener != null) listener.onResult2(new Result(id, requestCode));
    } catch (Exception ex) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestCode));
    }
  }

  /**
   * The DTO is passed to add as given; nothing here checks its fields before sending.
   */
  public void submitSeenRx(SeenRxDTO seenRx) {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    Call<BaseAddResponse> call = retrofit.create(SeenRxApi.class).add(seenRx);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<BaseAddResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            if (listener != null)
              listener.onResult2(new Result(new EmptyResult(), requestCode));
          }

          @Override
          public void onSuccess(Response<BaseAddResponse> response) {
            hideProgressDialog();
            onAddResponse(response.body());
          }
        });
  }
}
