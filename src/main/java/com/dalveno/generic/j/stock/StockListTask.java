/*
 * Lists active product stock, one page at a time, either for one sales center or summed across all
 * of them. Callers may set a sales center and the response field selection, then call onLoadMore.
 * It picks the endpoint from salesCenterId, shows a progress dialog and enqueues the call.
 * handleResponse checks the reply, passes the data to processLast and reports the StockDTO list.
 * On any failure the listener gets an EmptyResult under the same requestId.
 */
package com.dalveno.generic.j.stock;

import android.content.Context;

import com.dalveno.generic.api.StockApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.StockDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.StockListResponse;
import com.dalveno.generic.response.StockListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StockListTask extends BasePresenter {

    public static Integer requestId = StockListTask.class.getName().hashCode();
    /**
     * A null value means no single center, and onLoadMore then calls the all-centers total
     * endpoint.
     */
    private Long salesCenterId;
    /**
     * Default selection of product id, name and code plus quantity; setResponseFields replaces it
     * for later requests.
     */
    private String responseFields = "Id,Product(Id,Name,Code),Quantity";

    public StockListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(StockListResponse response) {
        try {
            checkResponse(response);
            StockListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<StockDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            // processLast runs only after both null checks pass, so a rejected reply leaves the
            // base-class paging state untouched.
            processLast(data);
            if (listener != null) {
                listener.onResult2(new Result<>(list, requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result<>(new EmptyResult(), requestId));
            }
        }
    }

    /**
     * Replaces the whole field string; nothing is merged with the default.
     */
    public void setResponseFields(String responseFields) {
        this.responseFields = responseFields;
    }

    public void setSalesCenterId(Long salesCenterId) {
        this.salesCenterId = salesCenterId;
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(Boolean.TRUE);
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        // Set even when null, so the criteria for the all-centers request hold no sales center id.
        criteria.setSalesCenterId(salesCenterId);
        // showAll is sent as false on every request.
        criteria.setShowAll(Boolean.FALSE);
        criteria.setResponseFields(responseFields);
        StockApi api = retrofit.create(StockApi.class);
        Call<StockListResponse> call;
        // Without a sales center, the total over all sales centers is requested
        if (salesCenterId != null) {
            // The same criteria object goes to both endpoints; only the API method differs.
            call = api.getStockOfSalesCenter(criteria);
        } else {
            call = api.getTotalStockOfAllSalesCenters(criteria);
        }
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<StockListResponse>(context) {
            @Override
            public void onSuccess(Response<StockListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result<>(new EmptyResult(), requestId));
                }
            }
        });
    }
}
