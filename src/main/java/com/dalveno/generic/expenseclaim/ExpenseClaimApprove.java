/*
 * Sends an approve or disapprove decision for one expense claim to the server and reports the
 * outcome to a ResultListener. approve builds an ApproveDisapproveDTO, shows the progress dialog
 * and enqueues the Retrofit call. On success the ApiCallback hides the dialog and hands the body
 * to handleApproveResponse, which passes the requested decision back. Every failure path delivers
 * an EmptyResult under the same requestCode, including transport errors.
 */
package com.dalveno.generic.expenseclaim;

import android.content.Context;

import com.dalveno.generic.api.ExpenseClaimApi;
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
import com.dalveno.seliconPlus.rangs.R;
import com.dalveno.generic.util.DialogUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpenseClaimApprove extends BasePresenter {
    // Flag
    public static Integer requestCode = ExpenseClaimApprove.class.getName().hashCode();
    /**
     * Holds the decision from the latest approve call so that the asynchronous response handler
     * can echo it back; it is assigned before the request is enqueued.
     */
    private Boolean approved;

    public ExpenseClaimApprove(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Approve / disapprove
     */
    public void approve(Long id, Boolean approved) {
        this.approved = approved;
        Retrofit retrofit = ApiClient.createRetrofit(context);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(id);
        dto.setIsApproved(approved);
        ExpenseClaimApi api = retrofit.create(ExpenseClaimApi.class);
        Call<BaseApproveResponse> call = api.approve(dto);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgressDialog();
                BaseApproveResponse expenseClaimResponse = response.body();
                handleApproveResponse(expenseClaimResponse);
            }

            /**
             * Handle any errors here
             */
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                // This method shows no dialog for transport errors; the listener only gets an
                // EmptyResult, so callers must treat EmptyResult as failure.
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }

        });
    }

    /**
     * Handles response from server
     *
     * @param response input response from server
     */
    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                // Each failed check throws into the catch below, which turns it into the error
                // dialog plus an EmptyResult; the second argument labels which check failed.
                throw new ResponseException(errorMessage, "Data");
            }
            Boolean success = data.getSuccess();
            // A false flag counts as a rejected request. A null flag throws a NullPointerException
            // on unboxing, which the catch handles the same way.
            if (!success) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                // The payload is the Boolean the caller asked for, not a value read from the
                // server; for example, approve(7L, false) yields Result(false, requestCode) once
                // the server reports success.
                listener.onResult2(new Result(approved, requestCode));
            }
        } catch (Exception ex) {
            // The dialog text is ex.getMessage() as thrown, whether that comes from a
            // ResponseException built here or from whatever checkResponse raised.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }

}
