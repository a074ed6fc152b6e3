/*
 * Submits a TourPlanDTO to the tour-plan management endpoint and tells a ResultListener whether
 * the submission succeeded. submit enqueues the call and handleResponse checks the reply. Either
 * callback ends in an onResult2 call tagged with requestId, carrying true on success or an
 * EmptyResult otherwise.
 */
package com.dalveno.generic.presenter.plan;

import android.content.Context;

import com.dalveno.generic.api.TourPlanApi;
import com.dalveno.generic.dto.TourPlanDTO;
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

public class TourPlanSubmitPresenter extends BasePresenter {

    /**
     * Marks results from this presenter. It is derived from the hash of the class name.
     */
    public static Integer requestId = TourPlanSubmitPresenter.class.getName().hashCode();

    public TourPlanSubmitPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * The reply is checked by checkResponse, then for non-null data, then for a true success flag.
     * Any exception from these steps shows an error dialog with its message and sends an
     * EmptyResult.
     */
    private void handleResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // A false flag is treated as an error below, so the value passed to the listener on
            // this path is always true.
            boolean success = data.getSuccess();
            if (!success) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(success, requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestId));
            }
        }
    }

    public void submit(TourPlanDTO tourPlan) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        TourPlanApi api = retrofit.create(TourPlanApi.class);
        // A null plan is replaced with an empty TourPlanDTO, so a request body is still sent.
        if (tourPlan == null) {
            tourPlan = new TourPlanDTO();
        }
        Call<BaseSuccessResponse> call= api.manageTourPlan(tourPlan);
        // The dialog opens before enqueue and is hidden by both callbacks before the listener is
        // told.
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
