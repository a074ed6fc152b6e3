/*
 * Fetches one page of order totals grouped by chemist and passes it to a ResultListener. A caller
 * may set a ContactFilter first. onLoadMore then builds a SearchCriteriaDTO from the inherited
 * paging fields and that filter, and enqueues the request. handleResponse turns the reply into an
 * onResult2 call tagged with requestId: the response data when it is valid, or an EmptyResult when
 * it is not.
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
import com.dalveno.generic.response.OrderSummaryByChemistResponse;
import com.dalveno.generic.response.OrderSummaryByChemistResponseData;
import com.dalveno.generic.bindable.ContactFilter;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderSummaryByChemistPresenter extends BasePresenter {

    /**
     * Tag on every Result this class sends. It comes from the hash of the class name, so a
     * listener that serves several presenters can tell which one a result came from.
     */
    public static Integer requestId = OrderSummaryByChemistPresenter.class.getName().hashCode();

    private ContactFilter filter;

    public OrderSummaryByChemistPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Checks run in order: checkResponse, then a non-null data object, then non-null content. The
     * first failure throws, and the catch shows an error dialog with the exception's message. It
     * then sends an EmptyResult so the listener is still answered.
     */
    private void handleResponse(OrderSummaryByChemistResponse response) {
        try {
            checkResponse(response);
            OrderSummaryByChemistResponseData responseData = response.getData();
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
     * The filter stays until it is replaced and is read again on every later onLoadMore. Null
     * means no filter criteria are sent.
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
        // Without a filter, the request carries only paging and the response-field list. The
        // keyword goes into the approve filter, and the dates are formatted through DateUtils.
        if (filter != null) {
            dto.setApproveFilter(filter.getKeyword());
            dto.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            dto.setToDate(DateUtils.formatDate(filter.getEndDate()));
            if (filter.getTerritory() != null) {
                // A single territory is sent as a one-element market id list.
                dto.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
            }
        }
        dto.setResponseFields("Id,Chemist(Id,Name),OrderCount,OrderAmount");
        Call<OrderSummaryByChemistResponse> call = api.getAggregatedOrderByChemist(dto);
        // The progress dialog is shown before enqueue and hidden first in both callbacks, so it
        // closes whether the call fails or succeeds.
        showProgressDialog();
        // Called before enqueue, so whatever it records from the call is in place before either
        // callback can run.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<OrderSummaryByChemistResponse>(context) {
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<OrderSummaryByChemistResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
