package com.dalveno.generic.presenter.stock;

import android.content.Context;

import com.dalveno.generic.api.DistributorStockApi;
import com.dalveno.generic.dto.ReturnStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.response.DistributorReturnStockListResponse;
import com.dalveno.generic.response.DistributorReturnStockListResponseData;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import java.util.List;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DistributorReturnStockPresenter extends BasePresenter {
    /**
     * Derived only from the class name, so every instance tags its Result with the same id. It is
     * public, static and not final, so reassigning it changes the id for all instances.
     */
    public static Integer requestId = DistributorReturnStockPresenter.class.getName().hashCode();

    public DistributorReturnStockPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Fetches list of Return & Replace of a Distributor from the API based on the
     * <code>searchCriteria</code>
     *
     * @param searchCriteria DTO containing keyword for search and other filters
     */
    public void fetchDistributorReturnStock(SearchCriteriaDTO searchCriteria) {
        // A null searchCriteria is not checked and is passed to listDistributorReturnStocks as it
        // is.
        Call<DistributorReturnStockListResponse> call = ApiClient.getClient(context)
                .create(DistributorStockApi.class)
                .listDistributorReturnStocks(searchCriteria);
        showProgressDialog();
        call.enqueue(new Callback<DistributorReturnStockListResponse>() {
            @Override
            public void onResponse(Call<DistributorReturnStockListResponse> call, Response<DistributorReturnStockListResponse> response) {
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
                        // message can reach the alert through handleDistributorReturnStock.
                        String res = response.errorBody().string();
                        // Parse the error body into the response type
                        ObjectMapper mapper = new ObjectMapper();
                        DistributorReturnStockListResponse distributorReturnStockResponse = mapper.readValue(res, DistributorReturnStockListResponse.class);
                        handleDistributorReturnStock(distributorReturnStockResponse);
                        return;
                    }
                    handleDistributorReturnStock(response.body());
                } catch (Exception e) {
                    // Any exception here, including a parse failure, is printed and shown as an
                    // alert; the listener gets nothing.
                    e.printStackTrace();
                    showAlertText(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DistributorReturnStockListResponse> call, Throwable t) {
                hideProgressDialog();
                showAlertText(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Handles response from <b>list Return & Replace of a Distributor</b> API
     *
     * @param distributorReturnStockResponse list of return and replace of a distributor
     */
    private void handleDistributorReturnStock(DistributorReturnStockListResponse distributorReturnStockResponse) {
        try {
            checkResponse(distributorReturnStockResponse);
            DistributorReturnStockListResponseData data = distributorReturnStockResponse.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            List<ReturnStockDTO> stockList = data.getContent();
            if (stockList == null) {
                // This message becomes the alert text in the catch below.
                throw new ResponseException("Return Stock List");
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
