/*
 * Loads the active tour plans of one user page by page and delivers them to a ResultListener.
 * Callers set the date, period, range type and, optionally, a user id before calling onLoadMore,
 * which turns them into a SearchCriteriaDTO and enqueues the request. handleResponse forwards each
 * page. While the server says more pages follow, it advances the inherited page counter and calls
 * onLoadMore again, so one load can produce several onResult2 calls, each tagged with requestId.
 */
package com.dalveno.generic.presenter.plan;

import com.dalveno.generic.helper.UserSession;
import android.content.Context;

import com.dalveno.generic.api.TourPlanApi;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.TourPlanListResponse;
import com.dalveno.generic.response.TourPlanListResponseData;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TourPlanListPresenter extends BasePresenter {
    public static Integer requestId = TourPlanListPresenter.class.getName().hashCode();
    /**
     * Only 2 changes behaviour: the listener then receives the whole page data object instead of
     * just its content.
     */
    private int rangeType = 0;
    /**
     * Null skips every date criterion, whatever the period.
     */
    private Calendar date;
    /**
     * Selects how date becomes criteria in onLoadMore. A value with no matching branch adds no
     * date criteria.
     */
    private int period;
    /**
     * Null means the signed-in user taken from UserSession.
     */
    private Long userId;

    public TourPlanListPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    private void handleResponse(TourPlanListResponse response) {
        try {
            checkResponse(response);
            TourPlanListResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            Object data = responseData.getContent();
            if (data == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (rangeType == 2) {
                data = responseData;// range type 2 gets the whole page data, not only its content
            }
            // Runs before the current page is delivered, so the next request is already enqueued
            // when the listener receives this page.
            loadNextPageIfNeeded(responseData);
            if (listener != null) {
                listener.onResult2(new Result(data, requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestId));
            }
        }
    }

    /**
     * Keeps paging while CommonUtils.isFalse reports the last flag as false. Each round trip
     * fetches one more page until a reply's flag stops that check.
     */
    private void loadNextPageIfNeeded(TourPlanListResponseData responseData) {
        if (CommonUtils.isFalse(responseData.getLast())) {
            nextPage();
            onLoadMore();
        }
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setRangeType(int rangeType) {
        this.rangeType = rangeType;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        TourPlanApi api = retrofit.create(TourPlanApi.class);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        dto.setPageNumber(pageNumber);
        dto.setRecordsPerPage(recordsPerPage);
        dto.setUserId(userId != null ? userId : UserSession.getUserId(context));
        if (date != null) {
            // Periods 0, 1 and 3 filter by month and year. Calendar.MONTH is zero-based, so a
            // March date gives 2 and is sent as 3. Period 2 sends the same day as both bounds, and
            // period 4 sets both bounds to null explicitly.
            if (period == 1 || period == 3 || period == 0) {
                dto.setMonth(date.get(Calendar.MONTH)+1);
                dto.setYear(date.get(Calendar.YEAR));
            } else if (period == 2) {
                dto.setFromDate(DateUtils.formatDate(date));
                dto.setToDate(DateUtils.formatDate(date));
            } else if (period == 4) {
                dto.setFromDate(null);
                dto.setToDate(null);
            }
        }
        dto.setResponseFields("Id,TourDate," +
                "Market(Id,Name)," +
                "TourType(Id,Name)," +
                "Shift(Id,Name)," +
                "TourPurpose(Id,Purpose)," +
                "Note," +
                "IsApproved");
        // The dialog shown next is hidden in both callbacks. A failed call reports an EmptyResult
        // and stops any further paging.
        Call<TourPlanListResponse> call = api.listTourPlans(dto);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<TourPlanListResponse>(context) {
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<TourPlanListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Keeps the override until it is replaced. Setting null goes back to the session user.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
