/*
 * Fetches one page of order totals grouped by product for a ResultListener, optionally narrowed to
 * one chemist. A caller stores a ContactFilter with setFilter. onLoadMore merges it with the
 * inherited paging fields into a SearchCriteriaDTO, enqueues the request and sends the reply
 * through handleResponse. Either callback ends in an onResult2 call tagged with requestId,
 * carrying the response data or an EmptyResult.
 */
package com.dalveno.generic.j.order;

import android.content.Context;

import com.dalveno.generic.api.OrderApi;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.OrderSummaryByProductResponse;
import com.dalveno.generic.response.OrderSummaryByProductResponseData;
import com.dalveno.generic.bindable.ContactFilter;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderSummaryByProductPresenter extends BasePresenter {

    /**
     * Identifies results from this presenter. It is derived from the hash of the class name, so it
     * stays the same across instances.
     */
    public static Integer requestId = OrderSummaryByProductPresenter.class.getName().hashCode();

    private ContactFilter filter;

    public OrderSummaryByProductPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * The reply must pass checkResponse, have data and have non-null content, in that order. Any
     * exception thrown here, including a NullPointerException from a missing object, leads to an
     * error dialog and an EmptyResult for the listener.
     */
    private void handleResponse(OrderSummaryByProductResponse response) {
        try {
            checkResponse(response);
            OrderSummaryByProductResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            if (responseData.getContent() == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(responseData, requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestId));
            }
        }
    }

    /**
     * The filter is read on each later onLoadMore. Passing null removes all filter criteria from
     * the following requests.
     */
    public void setFilter(ContactFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        OrderApi api = retrofit.create(OrderApi.class);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setPageNumber(pageNumber);
        dto.setRecordsPerPage(recordsPerPage);
        // Keyword, date range and territory are set the same way as for the chemist summary. The
        // territory id is wrapped in a one-element list.
        if (filter != null) {
            dto.setApproveFilter(filter.getKeyword());
            dto.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            dto.setToDate(DateUtils.formatDate(filter.getEndDate()));
            if (filter.getTerritory() != null) {
                dto.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
            }
            // This is the only narrowing not shared with the chemist summary: the filter's contact
            // id becomes the chemist id, so the totals cover that one chemist.
            if (filter.getContact() != null) {
                dto.setChemistId(filter.getContact().getId());
            }
        }
        dto.setResponseFields("Id,Product(Id,Name),OrderQuantity,OrderAmount");
        Call<OrderSummaryByProductResponse> call = api.getAggregatedOrderByProduct(dto);
        // The dialog opens before the call is enqueued, and each callback hides it before
        // reporting to the listener.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<OrderSummaryByProductResponse>(context) {
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<OrderSummaryByProductResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
