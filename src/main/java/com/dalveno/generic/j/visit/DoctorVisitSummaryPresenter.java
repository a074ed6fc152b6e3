/*
 * Requests the doctor-visit summary grouped by doctor for the current page and reports it through
 * onResult2. onLoadMore builds the criteria from the inherited page counters and an optional
 * ClaimFilter, enqueues the call and hides the progress dialog on both callback paths. Unlike the
 * list presenter, it sets no active flag, sort order, user id or subordinates flag. It also
 * publishes the whole data object rather than only its content.
 */
package com.dalveno.generic.j.visit;

import android.content.Context;

import com.dalveno.generic.api.DoctorVisitApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.bindable.ClaimFilter;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DoctorVisitSummaryByDoctorResponse;
import com.dalveno.generic.response.DoctorVisitSummaryByDoctorResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the doctor-visit summary grouped by doctor, the next page on each onLoadMore call, and
 * publishes the whole data block, or an EmptyResult on failure.
 */
public class DoctorVisitSummaryPresenter extends BasePresenter {

    public static Integer requestCode = DoctorVisitSummaryPresenter.class.getName().hashCode();

    /**
     * Null until setFilter is called. onLoadMore reads it at call time, so a new filter takes
     * effect from the next page request.
     */
    private ClaimFilter filter;

    public DoctorVisitSummaryPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setFilter(ClaimFilter filter) {
        this.filter = filter;
    }

    /**
     * Content is only checked for null here, and processLast is not called. The listener receives
     * the data object itself and reads the content from it.
     */
    private void handleResponse(DoctorVisitSummaryByDoctorResponse response) {
        try {
            checkResponse(response);
            DoctorVisitSummaryByDoctorResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            if (data.getContent() == null)
                throw new ResponseException(errorMessage, "Details");
            if (listener != null)
                listener.onResult2(new Result(data, requestCode));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null)
                listener.onResult2(new Result(new EmptyResult(), requestCode));
        }
    }

    @Override
    public void onLoadMore() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        // With no filter, the request carries only the page counters and the response fields; no
        // keyword, dates or market list are sent.
        if (filter != null) {
            criteria.setApproveFilter(filter.getKeyword());
            criteria.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            criteria.setToDate(DateUtils.formatDate(filter.getEndDate()));
            if (filter.getTerritory() != null)
                criteria.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
        }
        // A fixed field list sent with every page, whatever the filter. It names an id, the
        // doctor's id and name, and a visit count.
        criteria.setResponseFields("Id,Doctor(Id,Name),VisitCount");
        Call<DoctorVisitSummaryByDoctorResponse> call = ApiClient.createRetrofit(context).create(DoctorVisitApi.class).summaryByDoctor(criteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<DoctorVisitSummaryByDoctorResponse>(context) {
            @Override
            public void onSuccess(Response<DoctorVisitSummaryByDoctorResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        });
    }
}
