/*
 * Sends an approval decision for a doctor visit plan and reports back the decision the caller
 * made. approve stores the approved flag, shows a progress dialog and enqueues the DTO. The
 * callback hides the dialog and hands a successful body to handleResponse. The response is checked
 * only for success, so the flag passed to the listener comes from the field and not from the
 * server.
 */
package com.dalveno.generic.j.visitplan;

import android.content.Context;

import com.dalveno.generic.api.DoctorVisitPlanApi;
import com.dalveno.generic.dto.ApprovePlanDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApprovePlanTask extends BasePresenter {
    public static Integer requestCode = ApprovePlanTask.class.getName().hashCode();
    /**
     * Read only when the response arrives, so if approve calls overlap it holds the value from the
     * most recent one.
     */
    private Boolean approved;

    public ApprovePlanTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void approve(ApprovePlanDTO dto, Boolean approved) {
        this.approved = approved;
        Retrofit retrofit = ApiClient.createRetrofit(context);
        Call<BaseApproveResponse> call = retrofit.create(DoctorVisitPlanApi.class).approve(dto);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }

    /**
     * A null data object or a false success flag raises a ResponseException. Any exception shows
     * an error dialog and sends an EmptyResult, so the listener sees the stored flag only when the
     * server reports success.
     */
    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            if (!data.getSuccess()) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(approved, requestCode));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }
}
