/*
 * Sends a secondary order to the preview endpoint and hands the returned order to the listener
 * under requestCode. loadDetails uses a plain Retrofit Callback, so it sorts the responses itself.
 * A 401 triggers a token refresh and a notice. A response that is successful or has a body goes to
 * onDetailsResponse. Any other response has its error body parsed with Jackson into the same
 * response type and is also fed to onDetailsResponse. Failures only show an alert, and the
 * listener hears only about success.
 */
package com.dalveno.generic.j.secondaryorder;

import android.content.Context;

import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.SecondaryOrderApi;
import com.dalveno.generic.response.SecondaryOrderDetailsResponse;
import com.dalveno.generic.response.SecondaryOrderDetailsResponseData;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecondaryOrderDetailsLoader extends BasePresenter {

  public static Integer requestCode;

  static {
    requestCode = SecondaryOrderDetailsLoader.class.getName().hashCode();
  }

  public SecondaryOrderDetailsLoader(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * Checks the response, then requires both data and its secondary order; any failure, including
   * these thrown ResponseExceptions, is shown in an error alert and the listener is not called.
   */
  private void onDetailsResponse(SecondaryOrderDetailsResponse response) {
    try {
      checkResponse(response);
      SecondaryOrderDetailsResponseData data = response.getData();
      if (data == null) throw new ResponseException("Data");
      SecondaryOrderDTO so = data.getSecondaryOrder();
      if (so == null) throw new ResponseException("Secondary Order");
      if (listener != null) listener.onResult2(new Result(so, requestCode));
    } catch (Exception ex) {
      showAlertText(R.string.dialog_title_error, ex.getMessage());
    }
  }

  /**
   * The whole order object is passed to preview, not just an id. The progress dialog is shown
   * after the call is built and before enqueue, and each callback path hides it first.
   */
  public void loadDetails(SecondaryOrderDTO secondaryOrder) {
    Call<SecondaryOrderDetailsResponse> call =
        ApiClient.getClient(context)
            .create(SecondaryOrderApi.class)
            .preview(secondaryOrder);
    showProgressDialog();
    call.enqueue(
        new Callback<SecondaryOrderDetailsResponse>() {

          @Override
          public void onFailure(Call<SecondaryOrderDetailsResponse> call, Throwable throwable) {
            hideProgressDialog();
            showAlertText(R.string.dialog_title_error, throwable.getMessage());
          }

          @Override
          public void onResponse(Call<SecondaryOrderDetailsResponse> call, Response<SecondaryOrderDetailsResponse> response) {
            hideProgressDialog();
            // Unauthorized: refresh the stored token
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(context);
                // The request is not retried after the refresh; the user only sees a notice, and a
                // refresh that throws is just printed, with no alert.
                showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
              // Returning here keeps a 401 response from also reaching onDetailsResponse or the
              // error-body parse.
              return;
            }
            // A non-successful response that still has a body takes this branch, so its body is
            // checked by onDetailsResponse and the error body is not read.
            if (response.isSuccessful() || response.body() != null) {
              onDetailsResponse(response.body());
            } else {
              // No body: read the error body as the response
              try {
                // The error body is parsed as the normal response type so that checkResponse can
                // report its error. If parsing fails, the trace is printed and an error alert
                // appears.
                String responseJson = response.errorBody().string();
                SecondaryOrderDetailsResponse mResponse =
                    new ObjectMapper().readValue(responseJson, SecondaryOrderDetailsResponse.class);
                onDetailsResponse(mResponse);
              } catch (Exception e) {
                e.printStackTrace();
                showAlertText(R.string.dialog_title_error, e.getMessage());
              }
            }
          }
        });
  }
}
