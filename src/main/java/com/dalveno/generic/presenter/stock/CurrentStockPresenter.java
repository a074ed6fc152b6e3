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
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        Call<CurrentStockOfProductsListResponse> call = ApiClient.createRetrofit(context)
                .create(DistributorStockApi.class)
                .listCurrentStockOfProducts(searchCriteria);
        showProgressDialog();
        call.enqueue(new Callback<CurrentStockOfProductsListResponse>() {
            @Override
            public void onResponse(Call<CurrentStockOfProductsListResponse> call, Response<CurrentStockOfProductsListResponse> response) {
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
                        // response.errorBody() is still read as the same response type, so the server's
                        // message can reach the alert through handleCurrentStock.
                        String res = response.errorBody().string();
                        // Parse the error body into the response type
                        ObjectMapper mapper = new ObjectMapper();
                        CurrentStockOfProductsListResponse currentStockResponse = mapper.readValue(res, CurrentStockOfProductsListResponse.class);
                        handleCurrentStock(currentStockResponse);
                        return;
                    }
                    handleCurrentStock(response.body());
                } catch (Exception e) {
                    // Any exception here, including a parse failure, is printed and shown as an
                    // alert; the listener gets nothing.
                    e.printStackTrace();
                    showAlertText(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CurrentStockOfProductsListResponse> call, Throwable t) {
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
