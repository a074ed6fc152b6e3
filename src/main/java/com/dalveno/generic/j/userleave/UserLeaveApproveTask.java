/*
 * Sends an approve or disapprove decision for one user leave and reports the decision back once
 * the server confirms it. approve stores the requested flag in a field and sends the leave id and
 * flag, showing a progress dialog meanwhile. handleResponse checks the response and its success
 * flag, then delivers the stored flag tagged with callbackId. A call error, missing data or a
 * false success flag gives the listener an EmptyResult instead. Only a failed check also shows an
 * error dialog.
 */
package com.dalveno.generic.j.userleave;

import android.content.Context;

import com.dalveno.generic.api.UserLeaveApi;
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

public class UserLeaveApproveTask extends BasePresenter {
    public static Integer callbackId = UserLeaveApproveTask.class.getName().hashCode();
    /**
     * Holds the flag from the latest approve call so handleResponse can echo it. If approve is
     * called again before the first reply arrives, the first reply reports the newer value.
     */
    private Boolean approved;

    public UserLeaveApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The server's data only says whether the action succeeded. The Result therefore carries the
     * locally stored decision, not anything read from the response.
     */
    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // A false success flag is treated like missing data and tagged "Details", so the
            // listener sees an EmptyResult.
            if (!responseData.getSuccess()) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (this.listener != null) {
                // For example, approve(7L, false) followed by a successful reply delivers Boolean
                // false with this task's callbackId.
                Result result = new Result(approved, callbackId);
                listener.onResult(result);
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (this.listener != null) {
                Result result = new Result(new EmptyResult(), callbackId);
                listener.onResult(result);
            }
        }
    }

    public void approve(Long id, Boolean approved) {
        // Stored before the request is built so it is already set when the asynchronous reply
        // reaches handleResponse.
        this.approved = approved;
        final Retrofit retrofit = ApiClient.createRetrofit(context);
        ApproveDisapproveDTO approveDisapproveDTO = new ApproveDisapproveDTO();
        approveDisapproveDTO.setId(id);
        // The same flag goes into the request body, so the server acts on the value that is later
        // reported back.
        approveDisapproveDTO.setIsApproved(approved);
        Call<BaseApproveResponse> call = retrofit.create(UserLeaveApi.class).approveUserLeave(approveDisapproveDTO);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // A call error leaves the stored flag in place but reports only an EmptyResult.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), callbackId);
                    listener.onResult(result);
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
