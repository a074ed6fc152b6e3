/*
 * Sends a doctor visit plan to the server through the manage endpoint and reports whether it was
 * accepted. submit enqueues the DTO behind a progress dialog. The callback hides the dialog and
 * passes a successful body to handleResponse, which checks it and notifies the listener. Network
 * errors and rejected responses both reach the listener as an EmptyResult tagged with requestCode.
 */
package com.dalveno.generic.j.visitplan;

import android.content.Context;

import com.dalveno.generic.api.DoctorVisitPlanApi;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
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

public class DoctorVisitPlanSubmitTask extends BasePresenter {
    public static Integer requestCode = DoctorVisitPlanSubmitTask.class.getName().hashCode();

    public DoctorVisitPlanSubmitTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void submit(DoctorVisitPlanDTO inData) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        Call<BaseSuccessResponse> call = retrofit.create(DoctorVisitPlanApi.class).manage(inData);
        showProgressDialog();
        // setErrorMessage gets the call before it is enqueued, and handleResponse builds its
        // exceptions from the inherited errorMessage.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // A false flag throws below, so the Result sent to the listener always carries true.
            // Failures show an error dialog and arrive as an EmptyResult instead.
            boolean success = data.getSuccess();
            if (!success) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(success, requestCode));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }
}
