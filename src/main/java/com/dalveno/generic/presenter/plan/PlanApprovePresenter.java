/*
 * Sends an ApprovePlanDTO to the tour-plan status-reset endpoint and reports the outcome to a
 * ResultListener. approve enqueues the call, and handleResponse turns the reply into an onResult2
 * call tagged with requestId.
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

public class PlanApprovePresenter extends BasePresenter {
    public static Integer requestId = PlanApprovePresenter.class.getName().hashCode();

    public PlanApprovePresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * A reply passes only if checkResponse accepts it, it has data, and that data reports success.
     * Because of this, the value sent on the success path is always true. Any exception here,
     * including the one thrown for a false success flag, becomes an error dialog plus an
     * EmptyResult.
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
                listener.onResult2(new Result(responseData.getSuccess(), requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestId));
            }
        }
    }

    /**
     * Returns right after enqueue, and the listener hears back later from a callback. A network or
     * callback error sends an EmptyResult without going through handleResponse. The dialog opened
     * below is hidden in both callbacks.
     */
    public void approve(ApprovePlanDTO dto) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        TourPlanApi api = retrofit.create(TourPlanApi.class);
        Call<BaseSuccessResponse> call = api.resetTourPlanStatus(dto);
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
