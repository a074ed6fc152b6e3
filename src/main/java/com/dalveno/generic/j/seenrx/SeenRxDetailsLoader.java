/*
 * Loads one seen Rx entry by id and passes its SeenRxDTO to the listener tagged with requestCode.
 * loadDetails shows a progress dialog and enqueues the getDetails call through ApiCallback. The
 * callback hides the dialog and hands the body to onDetailsResponse, which checks the response and
 * requires both data and the entry. A failure there shows an error dialog and sends an
 * EmptyResult; an onError from the callback sends an EmptyResult with no dialog from this class.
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
import com.dalveno.generic.response.SeenRxDetailsResponse;
import com.dalveno.generic.response.SeenRxDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SeenRxDetailsLoader extends BasePresenter {
  public static Integer requestCode;

  static {
    requestCode = SeenRxDetailsLoader.class.getName().hashCode();
  }

  public SeenRxDetailsLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * The two checks throw with different labels, "Data" and "Details", for a missing data object
   * and a missing entry.
   */
  private void onDetailsResponse(SeenRxDetailsResponse response) {
    try {
      checkResponse(response);
      SeenRxDetailsResponseData data = response.getData();
      if (data == null) throw new ResponseException(errorMessage, "Data");
      SeenRxDTO dto = data.getSeenRx();
      if (dto == null) throw new ResponseException(errorMessage, "Details");
      if (listener != null) listener.onResult2(new Result(dto, requestCode));
    } catch (Exception ex) {
      DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
      if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestCode));
    }
  }

  /**
   * A new Retrofit instance is built from the context on each call, and the id is passed straight
   * to getDetails.
   */
  public void loadDetails(Long id) {
    Retrofit retrofit = ApiClient.createRetrofit(context);
    Call<SeenRxDetailsResponse> call = retrofit.create(SeenRxApi.class).getDetails(id);
    showProgressDialog();
    setErrorMessage(call);
    call.enqueue(
        new ApiCallback<SeenRxDetailsResponse>(context) {
          @Override
          public void onError(Throwable t) {
            hideProgressDialog();
            if (listener != null)
              listener.onResult2(new Result(new EmptyResult(), requestCode));
          }

          @Override
          public void onSuccess(Response<SeenRxDetailsResponse> response) {
            hideProgressDialog();
            onDetailsResponse(response.body());
          }
        });
  }
}
