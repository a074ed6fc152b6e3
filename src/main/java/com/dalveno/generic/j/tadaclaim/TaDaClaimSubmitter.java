/*
 * Base for screens that post a daily TA/DA claim: it sends the claim and validates the reply,
 * while subclasses decide what to show on success by overriding handleSubmitResponse. submitClaim
 * enqueues the call through a plain Retrofit Callback. onResponse branches on a 401, a usable
 * body, or an error body parsed with Jackson, and sends both reply cases to handleSubmitResponse.
 * A failed check comes back as ApiException and is shown as an error alert; no ResultListener call
 * is made here.
 */
package com.dalveno.generic.j.tadaclaim;

import android.content.Context;

import com.dalveno.generic.api.DailyTaDaClaimApi;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.exception.ApiException;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@Deprecated
public abstract class TaDaClaimSubmitter extends BasePresenter {
    private static final Integer messageId = TaDaClaimSubmitter.class.getName().hashCode();

    public TaDaClaimSubmitter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Success needs both data and a non-null id. Any problem is rethrown as ApiException carrying
     * the message, so the caller decides how to show it.
     */
    protected void handleSubmitResponse(BaseAddResponse response) throws ApiException {
        try {
            // The try also wraps checkResponse, so what it throws, and a NullPointerException from
            // a null response, surface as ApiException with the same message.
            checkResponse(response);
            BaseAddResponseData addResponseData = response.getData();
            if (addResponseData == null) {
                throw new ResponseException("Data");
            }
            // The id is read only to prove the server created the record; it is not passed on to
            // anyone.
            Long id = addResponseData.getId();
            if (id == null) {
                throw new ResponseException("Id");
            }
        } catch (Exception e) {
            throw new ApiException(e.getMessage());
        }
    }

    /**
     * Protected so a subclass can set its own fields on the claim first and then call this;
     * validation of the reply goes through the possibly overridden handleSubmitResponse.
     */
    protected void submitClaim(DailyTaDaClaimDTO claim) {
        Retrofit retrofit = ApiClient.getClient(context);
        DailyTaDaClaimApi api = retrofit.create(DailyTaDaClaimApi.class);
        Call<BaseAddResponse> call = api.manageDailyTaDaClaim(claim);
        showProgressDialog();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgressDialog();
                try {
                    // On a 401 the token is refreshed and a retry notice shown; the claim is not
                    // resent, so it must be submitted again.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Unauthorized: refresh the token and tell the user to retry
                        TokenRefresher.refresh(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        try {
                            handleSubmitResponse(response.body());
                        } catch (Exception e) {
                            showAlertText(R.string.dialog_title_error, e.getMessage());
                        }
                    } else {
                        try {
                            // Error responses still carry the regular response JSON
                            String json = response.errorBody().string();
                            BaseAddResponse data = new ObjectMapper().readValue(json, BaseAddResponse.class);
                            // Here too a failed check or unreadable body becomes an error alert.
                            handleSubmitResponse(data);
                        } catch (Exception e) {
                            showAlertText(R.string.dialog_title_error, e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    // Failures that reach this point are only printed: no alert and no listener
                    // call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgressDialog();
                // A network or conversion failure raises only an alert.
                showAlertText(R.string.dialog_title_error, t.getMessage());
            }
        });
    }
}
