/*
 * Sends an ApprovePlanDTO to the tour-plan approval endpoint. Once the server reports success, it
 * echoes the caller's own flag back to the listener rather than any value from the server. approve
 * stores the flag in a field that handleResponse reads when the reply arrives, so the two methods
 * share that state across the asynchronous call.
 */
package com.dalveno.generic.presenter.plan;

import android.content.Context;

import com.dalveno.generic.api.TourPlanApi;
import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PlanApproveWithFlagPresenter extends BasePresenter {
    public static Integer requestId = PlanApproveWithFlagPresenter.class.getName().hashCode();
    /**
     * Set by each approve call and read only in handleResponse. If approve runs again before an
     * earlier reply arrives, that earlier reply reports the newer flag.
     */
    private Boolean approved;

    public PlanApproveWithFlagPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Checks run in order: checkResponse, non-null data, then a true success flag. The flag stored
     * by approve is sent only when every check passes. Otherwise an error dialog shows the
     * exception's message and the listener gets an EmptyResult.
     */
    private void handleResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            if (!responseData.getSuccess()) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(approved, requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestId));
            }
        }
    }

    public void approve(ApprovePlanDTO dto, Boolean flag) {
        // Stored before the call is built, so it is in place before any callback can read it.
        this.approved = flag;
        Retrofit retrofit = ApiClient.createRetrofit(context);
        TourPlanApi api = retrofit.create(TourPlanApi.class);
        Call<BaseSuccessResponse> call = api.approveTourPlan(dto);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
