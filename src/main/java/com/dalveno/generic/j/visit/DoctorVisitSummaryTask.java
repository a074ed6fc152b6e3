/*
 * Requests a per-product summary of doctor visits, optionally narrowed by a ClaimFilter, and
 * delivers the whole response data object to a ResultListener. onLoadMore reads the filter field
 * while it builds the criteria, so setFilter must be called first for the filter to apply. The
 * call runs asynchronously behind a progress dialog. On success handleResponse checks the body and
 * forwards the data, while any failure ends in an EmptyResult tagged with requestCode.
 */
package com.dalveno.generic.j.visit;

import android.content.Context;

import com.dalveno.generic.bindable.ClaimFilter;
import com.dalveno.generic.api.DoctorVisitApi;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.DoctorVisitSummaryByProductResponse;
import com.dalveno.generic.response.DoctorVisitSummaryByProductResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorVisitSummaryTask extends BasePresenter {
    public static Integer requestCode = DoctorVisitSummaryTask.class.getName().hashCode();
    /**
     * Null until setFilter is called; while it is null, onLoadMore sends only paging and the
     * response fields.
     */
    private ClaimFilter filter;

    public DoctorVisitSummaryTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setFilter(ClaimFilter filter) {
        this.filter = filter;
    }

    /**
     * Unlike the list tasks, this passes the data object itself rather than its content and does
     * not call processLast; content is only checked for null. Any exception here, including a
     * ResponseException raised by these checks, shows an error dialog and yields an EmptyResult.
     */
    private void handleResponse(DoctorVisitSummaryByProductResponse response) {
        try {
            checkResponse(response);
            DoctorVisitSummaryByProductResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            if (data.getContent() == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(data, requestCode));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        // Keyword, start date and end date are copied whenever a filter is set, and the dates go
        // through DateUtils.formatDate before they are sent.
        if (filter != null) {
            criteria.setApproveFilter(filter.getKeyword());
            criteria.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            criteria.setToDate(DateUtils.formatDate(filter.getEndDate()));
            // A chosen territory becomes a one-element market id list; without one, no market
            // restriction is sent.
            if (filter.getTerritory() != null) {
                criteria.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
            }
        }
        criteria.setResponseFields("Id,Product(Id,Name),Quantity");
        Call<DoctorVisitSummaryByProductResponse> call = retrofit.create(DoctorVisitApi.class).summaryByProduct(criteria);
        showProgressDialog();
        // The progress dialog shown above is hidden in both callbacks, on error and on success.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<DoctorVisitSummaryByProductResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<DoctorVisitSummaryByProductResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
