/*
 * Submits a secondary order through the reOrder endpoint and tells the user the outcome with
 * dialogs rather than through the listener. submitOrder enqueues the call with a plain Retrofit
 * Callback. A 401 refreshes the token. A successful or bodied response goes to onSubmitResponse,
 * and any other response has its error body parsed with Jackson into BaseAddResponse and checked
 * the same way. onSubmitResponse treats the submission as done only when data and a non-null id
 * come back; every failure shows an error alert.
 */
package com.dalveno.generic.j.secondaryorder;

import android.content.Context;

import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.SecondaryOrderApi;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecondaryOrderSubmitter extends BasePresenter {

  static {
    SecondaryOrderSubmitter.class.getName().hashCode();
  }

  public SecondaryOrderSubmitter(Context context, ResultListener listener) {
    super(context, listener);
  }

  /**
   * The new id is only checked for null and is not delivered anywhere; a missing data object or id
   * throws a ResponseException whose message ends up in the error alert.
   */
  private void onSubmitResponse(BaseAddResponse response) {
    try {
      checkResponse(response);
      BaseAddResponseData data = response.getData();
      if (data == null) throw new ResponseException("Data");
      Long id = data.getId();
      if (id == null) throw new ResponseException("Id");
      // showCloseAlert is used only on this success path, while every error path uses
      // showAlertText.
      showCloseAlert(R.string.dialog_title_success, R.string.return_replace_add_submit_successful);
    } catch (Exception ex) {
      showAlertText(R.string.dialog_title_error, ex.getMessage());
    }
  }

  /**
   * The progress dialog opens before enqueue, and each callback hides it before any alert is
   * shown.
   */
  public void submitOrder(SecondaryOrderDTO secondaryOrder) {
    Call<BaseAddResponse> call =
        ApiClient.getClient(context)
            .create(SecondaryOrderApi.class)
            .reOrder(secondaryOrder);
    showProgressDialog();
    call.enqueue(
        new Callback<BaseAddResponse>() {

          @Override
          public void onFailure(Call<BaseAddResponse> call, Throwable throwable) {
            hideProgressDialog();
            showAlertText(R.string.dialog_title_error, throwable.getMessage());
          }

          @Override
          public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
            hideProgressDialog();
            // Unauthorized: refresh the stored token
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(context);
                // After the refresh the order is not resubmitted; a refresh that throws is only
                // printed and shows no alert.
                showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception ex) {
                ex.printStackTrace();
              }
              // Returning here keeps the 401 response from also reaching onSubmitResponse or the
              // error-body parse.
              return;
            }
            if (response.isSuccessful() || response.body() != null) {
              onSubmitResponse(response.body());
            } else {
              // No body: read the error body as the response
              try {
                // Parsed as the normal response type so that the server's error text reaches the
                // alert. A parse failure is shown as an error alert.
                String responseJson = response.errorBody().string();
                BaseAddResponse mResponse =
                    new ObjectMapper().readValue(responseJson, BaseAddResponse.class);
                onSubmitResponse(mResponse);
              } catch (Exception e) {
                e.printStackTrace();
                // The message from a Jackson or IO failure is shown to the user as it is.
                showAlertText(R.string.dialog_title_error, e.getMessage());
              }
            }
          }
        });
  }
}
