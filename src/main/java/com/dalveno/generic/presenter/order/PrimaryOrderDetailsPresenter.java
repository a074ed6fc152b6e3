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
        r.d<PrimaryOrderDetailsResponse> call = ApiClient.getClient(context)
                .b(PrimaryOrderApi.class)
                .previewPrimaryOrder(searchCriteria);
        showProgressDialog();
        call.G(new r.f<PrimaryOrderDetailsResponse>() {
            @Override
            public void a(r.d<PrimaryOrderDetailsResponse> call, r.t<PrimaryOrderDetailsResponse> response) {
                // Dismissed before any branch, so the dialog closes on every path, including the
                // exceptions below.
                hideProgressDialog();
                try {
                    if (response.b() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Unauthorized: refresh the token
                        TokenRefresher.refresh(context);
                        // The request is not retried after the refresh, and the listener receives
                        // nothing for this call.
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                        return;
                    } else if (!response.e() && response.a() == null) {
                        // When response.e() is false and response.a() is null, the text from
                        // response.d() is still read as a details response, so the server's
                        // message can reach the alert.
                        String res = response.d().M();
                        //Convert to details Object
                        ObjectMapper mapper = new ObjectMapper();
                        PrimaryOrderDetailsResponse detailsResponse = mapper.readValue(res, PrimaryOrderDetailsResponse.class);
                        handlePrimaryOrderDetails(detailsResponse);
                        return;
                    }
                    handlePrimaryOrderDetails(response.a());
                } catch (Exception e) {
                    // Any exception here, including a parse failure, is only printed; no alert is
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void b(r.d<PrimaryOrderDetailsResponse> call, Throwable t) {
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
