package com.dalveno.generic.j.visitsummary;

import android.content.Context;

import com.dalveno.generic.api.VisitPrescriptionSummaryApi;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.VisitPrescriptionAndOrderCountDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.VisitPrescriptionAndOrderCountOfUserSummaryResponse;
import com.dalveno.generic.response.VisitPrescriptionAndOrderCountOfUserSummaryResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads a user's visit, prescription and order counts of one day and updates a listener
 */
public class VisitSummaryTask extends BasePresenter {

    /**
     * Constructor to initialize the fields
     *
     * @param context  the context of an activity
     * @param listener the listener object to receive data after an asynchronous job is executed
     */
    public VisitSummaryTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** handles visit summary response */
    private void handleResponse(VisitPrescriptionAndOrderCountOfUserSummaryResponse response) {
        // Success delivers a single summary DTO rather than a list; a null summary is treated as
        // malformed and produces an EmptyResult.
        try {
            checkResponse(response);
            VisitPrescriptionAndOrderCountOfUserSummaryResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            VisitPrescriptionAndOrderCountDTO dto = data.getSummary();
            if (dto == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                Result result = new Result(dto, requestCode);
                listener.onResult2(result);
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    /**
     * Setter for field User ID
     *
     * @param userId the id of user to set
     */
    public void setUserId(Long userId) {
        // The value is passed through unchecked; if never set, the request carries a null user id.
        this.userId = userId;
    }

    /**
     * Setter for field Date
     *
     * @param date the date to set
     */
    public void setDate(Calendar date) {
        // The Calendar is stored by reference, not copied, so changes the caller makes before
        // onLoadMore alter the requested day.
        this.date = date;
    }

    /** fetches the visit summary from API and notifies the listener */
    @Override
    public void onLoadMore() {
        // userId and date start as null until their setters run, and are read when this method is
        // called, so the setters can be used between calls to fetch another user or day.
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setUserId(userId);
        // For example, a Calendar set to the 5th sends the 5th as both from date and to date.
        searchCriteria.setFromDate(DateUtils.formatDate(date));
        searchCriteria.setToDate(DateUtils.formatDate(date));
        String responseFields =
                "Id,DoctorVisitCount,PrescriptionCount,OrderCount,OrderAmount";
        searchCriteria.setResponseFields(responseFields);
        VisitPrescriptionSummaryApi api = retrofit.create(VisitPrescriptionSummaryApi.class);
        Call<VisitPrescriptionAndOrderCountOfUserSummaryResponse> call =
                api.getVisitPrescriptionAndOrderCountOfUserSummary(searchCriteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(
                new ApiCallback<VisitPrescriptionAndOrderCountOfUserSummaryResponse>(context) {
                    @Override
                    public void onSuccess(
                            Response<VisitPrescriptionAndOrderCountOfUserSummaryResponse>
                                    response) {
                        hideProgressDialog();
                        handleResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideProgressDialog();
                        // A failed call shows no dialog here; the listener gets an EmptyResult
                        // instead of a summary.
                        if (listener != null) {
                            listener.onResult2(new Result(new EmptyResult(), requestCode));
                        }
                    }
                });
    }

    /** generic request code to identify an asynchronous request */
    public static Integer requestCode = VisitSummaryTask.class.getName().hashCode();
    /** Id of user */
    private Long userId;
    /** Day used as both start and end of the summary */
    private Calendar date;
}
