/*
 * Requests one user's monthly TA, DA and mileage summary and delivers it to a ResultListener.
 * loadSummary turns the optional ReminderFilter into month, year, approval and territory criteria,
 * always adding the session user id. It then shows the progress dialog and enqueues
 * getMonthlySummary. handleSummaryResponse unwraps data and the MonthlyTaDaAndMileageSummaryDTO;
 * any missing part shows the error dialog and sends an EmptyResult, all tagged with requestCode.
 */
package com.dalveno.generic.expenseclaim;

import android.content.Context;

import com.dalveno.generic.api.ExpenseClaimApi;
import com.dalveno.generic.bindable.ReminderFilter;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.response.ExpenseClaimSummaryResponse;
import com.dalveno.generic.response.ExpenseClaimSummaryResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpenseClaimSummary extends BasePresenter {
    // Flag
    public static Integer requestCode = ExpenseClaimSummary.class.getName().hashCode();
    /**
     * Stays null until setFilter is called; in that case only active, user id and response fields
     * are sent.
     */
    private ReminderFilter filter;

    public ExpenseClaimSummary(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Loads summary
     */
    public void loadSummary(int i) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(true);
        // Each filter part is applied independently, so a filter without a start date still sends
        // its keyword and territory.
        if (filter != null) {
            searchCriteriaDTO.setApproveFilter(filter.getKeyword());
            if (filter.getStartDate() != null) {
                // Calendar.MONTH counts from 0, so the +1 converts it to a 1–12 month; for
                // example, a March start date gives 2 and is sent as 3.
                searchCriteriaDTO.setMonth(filter.getStartDate().get(Calendar.MONTH) + 1);
                searchCriteriaDTO.setYear(filter.getStartDate().get(Calendar.YEAR));
            }
            if (filter.getTerritory() != null) {
                searchCriteriaDTO.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
            }
        }
        // Unlike the claim list, the summary is always scoped to the session user, whatever filter
        // is set.
        searchCriteriaDTO.setUserId(UserSession.getUserId(context));
        // The response field list asks for the daily TA/DA/mileage rows, the monthly allowances
        // and the four totals.
        searchCriteriaDTO.setResponseFields("Id,DailyList(Id,Date,Ta,Da,MileageExpense),MonthlyAllowanceList(Id,Name,Allowance),TotalTa,TotalDa,TotalMileageExpense,TotalAmount");
        ExpenseClaimApi api = retrofit.create(ExpenseClaimApi.class);
        Call<ExpenseClaimSummaryResponse> call = api.getMonthlySummary(searchCriteriaDTO);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<ExpenseClaimSummaryResponse>(context) {
            @Override
            public void onSuccess(Response<ExpenseClaimSummaryResponse> response) {
                hideProgressDialog();
                ExpenseClaimSummaryResponse expenseClaimSummaryResponse = response.body();
                handleSummaryResponse(expenseClaimSummaryResponse);
            }

            /**
             * Handle any errors here
             */
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }
        });
    }

    /**
     * Handles response from server
     *
     * @param response input response from server
     */
    private void handleSummaryResponse(ExpenseClaimSummaryResponse response) {
        try {
            checkResponse(response);
            ExpenseClaimSummaryResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            MonthlyTaDaAndMileageSummaryDTO summaryDTO = data.getMonthlyTaDaAndMileageOfUser();
            // A data block without the summary object is treated as a failure, labelled "Details".
            if (summaryDTO == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                // The listener receives the MonthlyTaDaAndMileageSummaryDTO itself as the payload.
                listener.onResult2(new Result(summaryDTO, requestCode));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    /**
     * The filter is read when loadSummary runs, so it must be set beforehand to affect that
     * request.
     */
    public void setFilter(ReminderFilter filter) {
        this.filter = filter;
    }
}
