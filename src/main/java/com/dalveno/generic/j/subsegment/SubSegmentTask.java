/*
 * Fetches the active sub-segments, each with its parent segment, and reports them to the listener
 * held by BasePresenter. onLoadMore builds the search criteria and enqueues the Retrofit call,
 * keeping a progress dialog up until a callback runs. A successful response goes through
 * handleResponse for validation. When a listener is set, each callback outcome is sent to it
 * through onResult2 under requestCode: the sub-segment list, or an EmptyResult after an invalid
 * body or a failed call.
 */
package com.dalveno.generic.j.subsegment;

import android.content.Context;

import com.dalveno.generic.api.SubSegmentApi;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SubSegmentDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.SubSegmentListResponse;
import com.dalveno.generic.response.SubSegmentListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Async task to encapsulate response containing sub-segment list calling an api and updating a
 * listener
 */
public class SubSegmentTask extends BasePresenter {

    /**
     * Constructor to initialize the fields
     *
     * @param context  the context object of an activity
     * @param listener the listener object to receive data after an asynchronous job is executed
     */
    public SubSegmentTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Handles sub-segment response
     */
    private void handleResponse(SubSegmentListResponse response) {
        // checkResponse and the null checks share this try block, so a null body or any thrown
        // check ends in the catch block below.
        try {
            checkResponse(response);
            SubSegmentListResponseData data = response.getData();
            if (data == null) {
                // The labels "Data" and "Details" tell apart a missing data object and a missing
                // content list, and both use errorMessage.
                throw new ResponseException(errorMessage, "Data");
            }
            List<SubSegmentDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            // A non-null list is passed on even when empty.
            if (listener != null) {
                Result result = new Result(list, requestCode);
                listener.onResult2(result);
            }
        } catch (Exception e) {
            // The dialog shows the exception message, and the listener is then told that this
            // request produced an EmptyResult.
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
        // The nested Segment is requested with only its Id and Name.
        String responseFields = "Id,Name,Segment(Id,Name)";
        searchCriteria.setResponseFields(responseFields);
        SubSegmentApi api = retrofit.create(SubSegmentApi.class);
        Call<SubSegmentListResponse> call = api.listSubSegments(searchCriteria);
        // The progress dialog appears before enqueue, and each callback hides it first, on success
        // and on failure.
        showProgressDialog();
        // This is called with the call before enqueue, so the errorMessage used in handleResponse
        // is set before any response is handled.
        setErrorMessage(call);
        call.enqueue(
                new ApiCallback<SubSegmentListResponse>(context) {
                    @Override
                    public void onSuccess(Response<SubSegmentListResponse> response) {
                        hideProgressDialog();
                        handleResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideProgressDialog();
                        if (listener != null) {
                            // Network failures skip the dialog and only send the listener an
                            // EmptyResult under this task's requestCode.
                            listener.onResult2(new Result(new EmptyResult(), requestCode));
                        }
                    }
                });
    }

    /**
     * generic request code to identify an asynchronous request
     */
    public static Integer requestCode = SubSegmentTask.class.getName().hashCode();
}
