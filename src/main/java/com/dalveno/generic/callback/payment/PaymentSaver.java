/*
 * Creates a payment from a PaymentDTO through the payment API's addPayment endpoint and reports
 * the new id. save shows a progress dialog and enqueues the call. The callback hides the dialog
 * and then either sends an EmptyResult on error or lets handleResponse check the body and deliver
 * the id with this class's tag.
 */
package com.dalveno.generic.callback.payment;

import android.content.Context;

import com.dalveno.generic.api.PaymentApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaymentSaver extends BasePresenter {
    /**
     * Hash of the class name that labels every Result from this presenter.
     */
    public static Integer tag = PaymentSaver.class.getName().hashCode();

    public PaymentSaver(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void save(PaymentDTO data) {

        // service call
        Retrofit retrofit = ApiClient.createRetrofit(context);
        PaymentApi service = retrofit.create(PaymentApi.class);
        // The DTO is sent as passed in, with no null check here.
        Call<BaseAddResponse> call = service.addPayment(data);

        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            // A usable reply passes checkResponse and contains data with a non-null id. A missing
            // layer throws a ResponseException labelled Data or Details.
            checkResponse(response);

            BaseAddResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }

            Long id = responseData.getId();
            if (id == null) {
                throw new ResponseException(errorMessage, "Details");
            }

            if (listener != null) {
                // On success the listener gets the id from the response as a Long.
                listener.onResult2(new Result(id, tag));
            }
        } catch (Exception ex) {
            // Errors are shown in a dialog and answered with an EmptyResult, so the listener is
            // notified either way.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
