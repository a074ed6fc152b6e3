/*
 * Requests the active market sales targets and passes the list to a ResultListener, optionally
 * narrowed to one month and year. A caller may store a Calendar with setCalendar before calling
 * onLoadMore, which builds the criteria from it, shows a progress dialog and enqueues the call.
 * The success callback hands the body to handleResponse, which checks it and reports either the
 * list or an EmptyResult. A failed call reports an EmptyResult directly. All results are tagged
 * with the class-wide requestId.
 */
package com.dalveno.generic.j.markettarget;

import android.content.Context;

import com.dalveno.generic.api.MarketSalesTargetApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.MarketSalesTargetDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.MarketSalesTargetListResponse;
import com.dalveno.generic.response.MarketSalesTargetListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MarketSalesTargetLoader extends BasePresenter {

    public static Integer requestId = MarketSalesTargetLoader.class.getName().hashCode();
    /**
     * Holds the caller's Calendar object itself, not a copy, so changes made to it after
     * setCalendar are seen by the next onLoadMore. Null means no month or year filter is sent.
     */
    private Calendar calendar;

    public MarketSalesTargetLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(MarketSalesTargetListResponse response) {
        try {
            // Any exception here, a null body included, lands in the catch branch, which shows an
            // error dialog and sends an EmptyResult instead of the list.
            checkResponse(response);
            MarketSalesTargetListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<MarketSalesTargetDTO> dtos = data.getContent();
            if (dtos == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(dtos, requestId));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestId));
            }
        }
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        if (calendar != null) {
            // Calendar.MONTH counts from 0, so one is added. A Calendar set to March gives MONTH 2
            // and sends month 3 together with its year.
            criteria.setMonth(calendar.get(Calendar.MONTH) + 1);
            criteria.setYear(calendar.get(Calendar.YEAR));
        }
        // Each target comes back with its id, the market's id and name, and the target and
        // achieved amounts.
        criteria.setResponseFields("Id,Market(Id,Name),TargetAmount,AchievedAmount");
        MarketSalesTargetApi api = retrofit.create(MarketSalesTargetApi.class);
        Call<MarketSalesTargetListResponse> call = api.listMarketSalesTargets(criteria);
        // Shown before enqueueing so that both callbacks can hide it. The error callback sends
        // only an EmptyResult and shows no dialog of its own here.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<MarketSalesTargetListResponse>(context) {
                   @Override
                   public void onSuccess(Response<MarketSalesTargetListResponse> response) {
                       hideProgressDialog();
                       handleResponse(response.body());

                   }

                   @Override
                   public void onError(Throwable t) {
                       hideProgressDialog();
                       if (listener != null) {
                           listener.onResult2(new Result(new EmptyResult(), requestId));
                       }
                   }
               }
        );
    }


}
