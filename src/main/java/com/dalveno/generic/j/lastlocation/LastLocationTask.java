/*
 * Loads the device locations recorded over the last seven days and hands them to the listener held
 * by BasePresenter. onLoadMore turns the current time into a from/to date window, requests four
 * location fields, shows a progress dialog and enqueues the call. The ApiCallback hides the dialog
 * and routes the body to handleResponse, which validates it. When a listener is set, each callback
 * outcome reaches it through onResult2, tagged with requestCode: the location list when the body
 * holds one, or an EmptyResult after an error or a failed call.
 */
package com.dalveno.generic.j.lastlocation;

import android.content.Context;

import com.dalveno.generic.api.LocationApi;
import com.dalveno.generic.dto.LastLocationDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.LocationLastLocationListResponse;
import com.dalveno.generic.response.LocationLastLocationListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the last locations of the past seven days and updates a listener
 */
public class LastLocationTask extends BasePresenter {

    /**
     * Constructor to initialize the fields
     *
     * @param context  the context object of an activity
     * @param listener the listener object to receive data after an asynchronous job is executed
     */
    public LastLocationTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** Handles last location response */
    private void handleResponse(LocationLastLocationListResponse response) {
        // Whatever checkResponse or the null checks throw, including the NullPointerException from
        // a null body, ends in the catch block below.
        try {
            checkResponse(response);
            LocationLastLocationListResponseData data = response.getData();
            // The data object and its content list are both required. Their absence is reported as
            // a ResponseException labelled "Data" or "Details".
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<LastLocationDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            // A non-null list is delivered even when empty, so an empty window shows up as a list
            // with no entries, not as an EmptyResult.
            if (listener != null) {
                Result result = new Result(list, requestCode);
                listener.onResult2(result);
            }
        } catch (Exception e) {
            // The user sees the exception message, and the listener still gets an EmptyResult with
            // this task's requestCode.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        String responseFields = "Id,LocationTime,Latitude,Longitude";
        searchCriteria.setResponseFields(responseFields);
        // Calendar.add on DATE carries across month and year boundaries, so the start of the
        // window is always seven calendar days back, even early in a month.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, -7);
        // A separate instance is taken for the end of the window, so moving `last` back does not
        // shift it.
        Calendar now = Calendar.getInstance();
        // Both ends pass through DateUtils.formatDate, so they share whatever format the API
        // expects.
        searchCriteria.setFromDate(DateUtils.formatDate(last));
        searchCriteria.setToDate(DateUtils.formatDate(now));
        LocationApi api = retrofit.create(LocationApi.class);
        Call<LocationLastLocationListResponse> call = api.getLastLocationList(searchCriteria);
        // The progress dialog is shown before enqueue and hidden in both callbacks.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(
                new ApiCallback<LocationLastLocationListResponse>(context) {
                    @Override
                    public void onSuccess(
                            Response<LocationLastLocationListResponse> response) {
                        hideProgressDialog();
                        handleResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideProgressDialog();
                        // A failed call gives the listener the same EmptyResult as a bad body, but
                        // without the error dialog.
                        if (listener != null) {
                            listener.onResult2(new Result(new EmptyResult(), requestCode));
                        }
                    }
                });
    }

    /** generic request code to identify an asynchronous request */
    public static Integer requestCode = LastLocationTask.class.getName().hashCode();
}
