/*
 * Loads per-market prescription counts for a calendar view, filtered by a MarketFilter, and hands
 * the list to the ResultListener. setFilter stores the filter. onLoadMore turns it into search
 * criteria, shows a progress dialog and enqueues the call. The callback hides the dialog, then
 * either reports an EmptyResult on a transport error or passes the body to handleCalendarResponse.
 * That handler checks the reply and reports the list, or shows an error dialog and reports an
 * EmptyResult.
 */
package com.dalveno.generic.prescription;

import android.content.Context;

import com.dalveno.generic.api.PrescriptionApi;
import com.dalveno.generic.bindable.MarketFilter;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.MarketRxCalendarDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.PrescriptionMarketRxCalendarListResponse;
import com.dalveno.generic.response.PrescriptionMarketRxCalendarListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Prescription Market Calendar presenter
 */
public class PrescriptionMarketRxCalendarPresenter extends BasePresenter {
    /**
     * Tags every Result from this presenter; the hash of the class name is the same on each run.
     */
    public static Integer requestCode = PrescriptionMarketRxCalendarPresenter.class.getName().hashCode();
    /**
     * Optional; when null, only the active flag and the response fields go into the criteria.
     */
    private MarketFilter filter;

    public PrescriptionMarketRxCalendarPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Read only when onLoadMore builds the next request, so changing it has no effect on a call
     * already in flight.
     */
    public void setFilter(MarketFilter filter) {
        this.filter = filter;
    }

    /**
     * Unlike the list presenters, no page number or page size is put into the criteria, and
     * processLast is not called on the reply.
     */
    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        if (filter != null) {
            // The keyword goes in as the approval filter. The start and end dates are formatted
            // through DateUtils into the from and to dates.
            dto.setApproveFilter(filter.getKeyword());
            dto.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            dto.setToDate(DateUtils.formatDate(filter.getEndDate()));
            // The territory narrows the request to one market id, sent as a single-element list.
            if (filter.getTerritory() != null) {
                dto.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
            }
            // The selected market's id is sent as the market level id, not as a market id.
            if (filter.getMarket() != null) {
                dto.setMarketLevelId(filter.getMarket().getId());
            }
        }
        // Each row is asked to return its market with code and level, plus TotalRxCount.
        dto.setResponseFields("Id,Market(Id,Name,Code,MarketLevel(Id,Name)),TotalRxCount");
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        Call<PrescriptionMarketRxCalendarListResponse> call = api.listPrescriptionMarketRxCalendar(dto);
        showProgressDialog();
        // Runs before enqueue, so it is done before any callback can fire.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<PrescriptionMarketRxCalendarListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<PrescriptionMarketRxCalendarListResponse> response) {
                hideProgressDialog();
                handleCalendarResponse(response.body());
            }
        });

    }

    /**
     * Fails with "Data" when the data is missing and with "List" when the content is missing.
     * Either ResponseException, or anything checkResponse throws, is caught and turned into an
     * error dialog and an EmptyResult.
     */
    private void handleCalendarResponse(PrescriptionMarketRxCalendarListResponse response) {
        try {
            checkResponse(response);
            PrescriptionMarketRxCalendarListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<MarketRxCalendarDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "List");
            }
            if (listener != null) {
                // The payload is the list of MarketRxCalendarDTO rows exactly as returned.
                listener.onResult2(new Result(list, requestCode));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }
}
