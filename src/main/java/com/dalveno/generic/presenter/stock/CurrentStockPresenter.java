package com.dalveno.generic.presenter.stock;

import android.content.Context;

import com.dalveno.generic.api.DistributorStockApi;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.response.CurrentStockOfProductsListResponse;
import com.dalveno.generic.response.CurrentStockOfProductsListResponseData;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.List;

public class CurrentStockPresenter extends BasePresenter {
    /**
     * Derived only from the class name, so every instance tags its Result with the same id. It is
     * public, static and not final, so reassigning it changes the id for all instances.
     */
    public static Integer requestId = CurrentStockPresenter.class.getName().hashCode();

    public CurrentStockPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Fetches the current stock of products from the API based on the
     * <code>searchCriteria</code>
     *
     * @param searchCriteria DTO containing keyword for search and other filters
     */
    public void fetchCurrentStock(SearchCriteriaDTO searchCriteria) {
        // A null criteria returns at once, with no request, no progress dialog and nothing sent to
        // the listener.
        if (searchCriteria == null) return;
        r.d<CurrentStockOfProductsListResponse> call = ApiClient.createRetrofit(context)
                .b(DistributorStockApi.class)
                .listCurrentStockOfProducts(searchCriteria);
        showProgressDialog();
        call.G(new r.f<CurrentStockOfProductsListResponse>() {
            @Override
            public void a(r.d<CurrentStockOfProductsListResponse> call, r.t<CurrentStockOfProductsListResponse> response) {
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
                        // response.d() is still read as the same response type, so the server's
                        // message can reach the alert through handleCurrentStock.
                        String res = response.d().M();
                        // Parse the error body into the response type
                        ObjectMapper mapper = new ObjectMapper();
                        CurrentStockOfProductsListResponse currentStockResponse = mapper.readValue(res, CurrentStockOfProductsListResponse.class);
                        handleCurrentStock(currentStockResponse);
                        return;
                    }
                    handleCurrentStock(response.a());
                } catch (Exception e) {
                    // Any exception here, including a parse failure, is only printed; no alert is
                    // shown and the listener gets nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void b(r.d<CurrentStockOfProductsListResponse> call, Throwable t) {
                hideProgressDialog();
                showAlertText(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Handles response from the current stock list API
     *
     * @param currentStockResponse response containing the current stock list
     */
    private void handleCurrentStock(CurrentStockOfProductsListResponse currentStockResponse) {
        try {
            checkResponse(currentStockResponse);
            CurrentStockOfProductsListResponseData data = currentStockResponse.getData();
            if (data == null) {
                // This message becomes the alert text in the catch below.
                throw new ResponseException("Data");
            }
            List<ProductStockDTO> stockList = data.getContent();
            if (stockList == null) {
                throw new ResponseException("Stock List");
            }
            // An empty but non-null list still counts as success and is delivered.
            if (listener != null) {
                listener.onResult2(new Result(stockList, requestId));
            }
        } catch (Exception e) {
            showAlertText(R.string.dialog_title_error, e.getMessage());
        }
    }
}
