/*
 * Sends an approve or reject decision for one doctor visit. approve records the decision, posts it
 * with a progress dialog shown, and on reply handleResponse accepts the result only when the
 * reply's data reports success. The listener then gets the recorded decision; otherwise, and on
 * transport errors, it gets an EmptyResult tagged requestCode.
 */
package com.dalveno.generic.j.visit;

import android.content.Context;

import com.dalveno.generic.api.DoctorVisitApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Approves or disapproves one doctor visit. On success it publishes the decision that was sent.
 */
public class ApproveVisitPresenter extends BasePresenter {

    public static Integer requestCode = ApproveVisitPresenter.class.getName().hashCode();

    /**
     * Decision of the latest approve call, read later by the callback, so one request should run
     * at a time: a second approve before the first reply replaces the value the first one reports.
     */
    private Boolean approved;

    public ApproveVisitPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            // Boolean.TRUE.equals counts a null success as failure, so only an explicit true
            // passes.
            if (!Boolean.TRUE.equals(data.getSuccess()))
                throw new ResponseException(errorMessage, "Details");
            // Publishes the decision that was sent, e.g. false after approve(id, false), not a
            // value read from the reply.
            if (listener != null)
                listener.onResult2(new Result(approved, requestCode));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null)
                listener.onResult2(new Result(new EmptyResult(), requestCode));
        }
    }

    public void approve(Long visitId, Boolean isApproved) {
        // Stored before the call is built, so the value is in place before any callback can run.
        this.approved = isApproved;
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(visitId);
        dto.setIsApproved(isApproved);
        Call<BaseApproveResponse> call = ApiClient.createRetrofit(context).create(DoctorVisitApi.class).approve(dto);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        });
    }
}
