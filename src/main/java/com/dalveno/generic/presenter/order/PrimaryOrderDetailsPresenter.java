package com.dalveno.generic.presenter.order;

import android.content.Context;

import com.dalveno.generic.api.PrimaryOrderApi;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponseData;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrimaryOrderDetailsPresenter extends BasePresenter {
    /**
     * Derived only from the class name, so every instance tags its Result with the same id.
     */
    public static Integer requestId = PrimaryOrderDetailsPresenter.class.getName().hashCode();

    public PrimaryOrderDetailsPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Fetches Primary Order details from the API
     *
     * @param searchCriteria DTO containing necessary data to search for
     */
    public void fetchPrimaryOrderDetails(PrimaryOrderDTO searchCriteria) {
        // The same DTO type is sent as the request and comes back through data.getPrimaryOrder()
        // as the result.
        Call<PrimaryOrderDetailsResponse> call = ApiClient.getClient(context)
                .create(PrimaryOrderApi.class)
                .previewPrimaryOrder(searchCriteria);
        showProgressDialog();
        call.enqueue(new Callback<PrimaryOrderDetailsResponse>() {
            @Override
            public void onResponse(Call<PrimaryOrderDetailsResponse> call, Response<PrimaryOrderDetailsResponse> response) {
                // Dismissed before any branch, so the dialog closes on every path, including the
                // exceptions below.
                hideProgressDialog();
                try {
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Unauthorized: refresh the token
                        TokenRefresher.refresh(context);
                        // The request is not retried after the refresh, and the listener receives
                        // nothing for this call.
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                        return;
                    } else if (!response.isSuccessful() && response.body() == null) {
                        // When response.isSuccessful() is false and response.body() is null, the text from
                        // response.errorBody() is still read as a details response, so the server's
                        // message can reach the alert.
                        String res = response.errorBody().string();
                        //Convert to details Object
                        ObjectMapper mapper = new ObjectMapper();
                        PrimaryOrderDetailsResponse detailsResponse = mapper.readValue(res, PrimaryOrderDetailsResponse.class);
                        handlePrimaryOrderDetails(detailsResponse);
                        return;
                    }
                    handlePrimaryOrderDetails(response.body());
                } catch (Exception e) {
                    // Any exception here, including a parse failure, is printed and shown in an
                    // alert.
                    e.printStackTrace();
                    showAlertText(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<PrimaryOrderDetailsResponse> call, Throwable t) {
                hideProgressDialog();
                showAlertText(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Handles response from the Primary Order preview API
     *
     * @param detailsResponse response containing the primary order
     */
    private void handlePrimaryOrderDetails(PrimaryOrderDetailsResponse detailsResponse) {
        try {
            checkResponse(detailsResponse);
            PrimaryOrderDetailsResponseData data = detailsResponse.getData();
            if (data == null) throw new ResponseException("Data");
            PrimaryOrderDTO primaryOrder = data.getPrimaryOrder();
            if (primaryOrder == null) throw new ResponseException("Primary Order");
            // The listener receives a single PrimaryOrderDTO here, not a list.
            if (listener != null) {
                listener.onResult2(new Result(primaryOrder, requestId));
            }
        } catch (Exception e) {
            showAlertText(R.string.dialog_title_error, e.getMessage());
        }
    }
}
