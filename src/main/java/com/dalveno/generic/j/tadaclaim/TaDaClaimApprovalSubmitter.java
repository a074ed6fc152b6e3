/*
 * Sends an approve or disapprove decision for one TA/DA claim and reports the decision back.
 * approve stores the flag, posts an ApproveDisapproveDTO and enqueues the call. On success
 * handleResponse checks the body and its success flag, then hands the listener a Result holding
 * the stored flag rather than any server data. Transport errors and failed checks both give the
 * listener an EmptyResult under messageId.
 */
package com.dalveno.generic.j.tadaclaim;

import android.content.Context;

import com.dalveno.generic.api.TaDaClaimApi;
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
import retrofit2.Retrofit;

public class TaDaClaimApprovalSubmitter extends BasePresenter {
    public static Integer messageId = TaDaClaimApprovalSubmitter.class.getName().hashCode();
    /**
     * Holds the flag from the latest approve call; handleResponse reads it when the asynchronous
     * reply arrives, so a second call before that reply replaces the value reported for the first.
     */
    private Boolean approved;

    public TaDaClaimApprovalSubmitter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // A false success flag is treated like missing data: error dialog, then EmptyResult.
            if (!responseData.getSuccess()) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                // Example: approve(42L, false) that succeeds gives Result(false, messageId); false
                // here means disapproved, while a failed request is marked by EmptyResult instead.
                Result result = new Result(approved, messageId);
                listener.onResult2(result);
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), messageId));
            }
        }
    }

    public void approve(Long id, Boolean approved) {
        this.approved = approved;
        Retrofit retrofit = ApiClient.createRetrofit(context);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(id);
        dto.setIsApproved(approved);
        TaDaClaimApi api = retrofit.create(TaDaClaimApi.class);
        Call<BaseApproveResponse> call = api.approveTaDaClaim(dto);
        showProgressDialog();
        // Set before enqueue so the message is in place when handleResponse builds its exceptions.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), messageId));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
