/*
 * Loads daily TA/DA claims for given search criteria and handles the HTTP outcome itself with a
 * plain Retrofit Callback. fetchClaims enqueues the call; onResponse sorts the reply into a 401, a
 * usable body, or an error body parsed with Jackson. Both reply cases go through handleResponse,
 * and only a valid list reaches the listener. Every failure in this class is shown as an alert,
 * and the listener gets no Result for that request.
 */
package com.dalveno.generic.j.tadaclaim;

import android.content.Context;

import com.dalveno.generic.api.DailyTaDaClaimApi;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DailyTaDaClaimListResponse;
import com.dalveno.generic.response.DailyTaDaClaimListResponseData;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@Deprecated
public class TaDaClaimListLoader extends BasePresenter {
    public static Integer messageId = TaDaClaimListLoader.class.getName().hashCode();

    public TaDaClaimListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(DailyTaDaClaimListResponse response) {
        try {
            // A null response ends in the catch, through checkResponse or through the getData call
            // that follows.
            checkResponse(response);
            DailyTaDaClaimListResponseData responseData = response.getData();
            if (responseData == null) {
                // These ResponseExceptions take only a label, without errorMessage, and the alert
                // shows e.getMessage().
                throw new ResponseException("Data");
            }
            List<DailyTaDaClaimDTO> details = responseData.getContent();
            if (details == null) {
                throw new ResponseException("TA DA Claim List");
            } else if (details.size() == 0) {
                showAlert(R.string.dialog_title_success, R.string.common_no_data);
            }
            if (listener != null) {
                Result result = new Result(details, messageId);
                listener.onResult2(result);
            }
        } catch (Exception e) {
            // No Result is sent on failure, so a listener waiting on this loader hears nothing.
            showAlertText(R.string.dialog_title_error, e.getMessage());
        }
    }

    public void fetchClaims(SearchCriteriaDTO searchCriteria) {
        Retrofit retrofit = ApiClient.getClient(context);
        DailyTaDaClaimApi api = retrofit.create(DailyTaDaClaimApi.class);
        Call<DailyTaDaClaimListResponse> call = api.listDailyTaDaClaims(searchCriteria);
        showProgressDialog();
        call.enqueue(new Callback<DailyTaDaClaimListResponse>() {
            @Override
            public void onResponse(Call<DailyTaDaClaimListResponse> call, Response<DailyTaDaClaimListResponse> response) {
                hideProgressDialog();
                try {
                    // On a 401 the token is refreshed and the user is told to retry; the request
                    // itself is not resent.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Unauthorized: refresh the token and tell the user to retry
                        TokenRefresher.refresh(context);
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        handleResponse(response.body());
                    } else {
                        // Error responses still carry the regular response JSON
                        String json = response.errorBody().string();
                        DailyTaDaClaimListResponse data = new ObjectMapper().readValue(json, DailyTaDaClaimListResponse.class);
                        handleResponse(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showAlertText(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DailyTaDaClaimListResponse> call, Throwable t) {
                hideProgressDialog();
                // A network or conversion failure only raises an alert; the listener is not
                // called.
                showAlertText(R.string.dialog_title_error, t.getMessage());
            }
        });
    }
}
