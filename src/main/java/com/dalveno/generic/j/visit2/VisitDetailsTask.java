/*
 * Loads one visit by id and passes its VisitDTO to the listener. fetchDetails builds the
 * VisitApi.getDetails call, shows progress and enqueues it. handleResponse unwraps the data and
 * then the visit, and publishes the visit under requestId. A missing body, data or visit, or a
 * transport error, publishes an EmptyResult instead, and only the bad-response path also shows an
 * error dialog.
 */
package com.dalveno.generic.j.visit2;

import android.content.Context;

import com.dalveno.generic.api.VisitApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.VisitDetailsResponse;
import com.dalveno.generic.response.VisitDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VisitDetailsTask extends BasePresenter {


    /**
     * Hash of the class name that tags every Result from this task so a shared listener can tell
     * it apart.
     */
    public static Integer requestId = VisitDetailsTask.class.getName().hashCode();


    /**
     * Instantiates a new Visit details task.
     *
     * @param context  the context
     * @param listener the listener
     */
    public VisitDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    // HANDLE RESPONSE
    private void handleResponse(final VisitDetailsResponse response) {
        // A null body, null data or a null visit each reach the catch, where the dialog shows the
        // exception's message.
        try {
            checkResponse(response);
            // GET DETAILS OBJECT
            final VisitDetailsResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            final VisitDTO visitDTO = data.getVisit();
            if (visitDTO == null)
                throw new ResponseException(errorMessage, "Details");

            // PUBLISH RESULT
            Result result;
            if (listener != null) {
                result = new Result(visitDTO, requestId);
                listener.onResult2(result);
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error,
                    ex.getMessage());
            // PUBLISH EMPTY RESULT
            if (listener != null) {
                Result result = new Result(new EmptyResult(), requestId);
                listener.onResult2(result);
            }
        }
    }

    /**
     * Each call builds its own Retrofit call, so overlapping calls all publish under the same
     * requestId as each response arrives.
     */
    public void fetchDetails(Long id) {
        // CREATE RETROFIT OBJECT
        Retrofit retrofit = ApiClient.createRetrofit(context);
        VisitApi visitApi = retrofit.create(VisitApi.class);
        Call<VisitDetailsResponse> call = visitApi.getDetails(id);

        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<VisitDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<VisitDetailsResponse> response) {
                // The progress dialog is hidden before handleResponse, so it is gone before any
                // error dialog appears.
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                // A transport error publishes the EmptyResult alone, with no dialog.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), requestId);
                    listener.onResult2(result);
                }
            }
        });
    }

}
