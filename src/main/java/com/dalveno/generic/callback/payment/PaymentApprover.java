/*
 * Approves or disapproves a payment by id and tells the listener which choice was confirmed.
 * approve puts the id and flag in an ApproveDisapproveDTO, stores the flag and enqueues the
 * request behind a progress dialog. The callback then either sends an EmptyResult on error or
 * passes the body to handleResponse, which requires data with a true success value.
 */
package com.dalveno.generic.callback.payment;

import android.content.Context;

import com.dalveno.generic.api.PaymentApi;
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

public class PaymentApprover extends BasePresenter {
    public static Integer tag = PaymentApprover.class.getName().hashCode();

    /**
     * Flag from the latest approve call, returned to the listener on success. A newer call made
     * before the previous reply arrives replaces it.
     */
    private Boolean approved;

    public PaymentApprover(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void approve(Long id, Boolean isApproved) {
        this.approved = isApproved;

        Retrofit retrofit = ApiClient.createRetrofit(context);
        ApproveDisapproveDTO data = new ApproveDisapproveDTO();
        data.setId(id);
        data.setIsApproved(isApproved);

        PaymentApi service = retrofit.create(PaymentApi.class);
        Call<BaseApproveResponse> call = service.approvePayment(data);

        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);

            BaseApproveResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }

            Boolean success = responseData.getSuccess();
            // A success value of false is reported as a Details failure, so a refused approval
            // reaches the error dialog and not the listener's normal result.
            if (!success) {
                throw new ResponseException(errorMessage, "Details");
            }

            if (listener != null) {
                // The listener receives the stored request flag, not a value from the server. For
                // example, approve(7L, false) followed by a successful reply yields Result(false,
                // tag).
                listener.onResult2(new Result(approved, tag));
            }
        } catch (Exception ex) {
            // On error a dialog is shown and an EmptyResult is sent.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
