/*
 * Loads one payment by its id and hands the resulting PaymentDTO to the listener, tagged with this
 * class's tag. loadDetails enqueues the request behind a progress dialog. The callback hides the
 * dialog and then either sends an EmptyResult on error or gives the body to handleResponse, which
 * requires data and a payment before it notifies the listener.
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
import com.dalveno.generic.response.PaymentDetailsResponse;
import com.dalveno.generic.response.PaymentDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaymentDetailsLoader extends BasePresenter {
    /**
     * Hash of the class name, carried by every Result from this loader.
     */
    public static Integer tag = PaymentDetailsLoader.class.getName().hashCode();

    public PaymentDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadDetails(Long paymentId) {

        // service call
        Retrofit retrofit = ApiClient.createRetrofit(context);
        PaymentApi service = retrofit.create(PaymentApi.class);
        // paymentId is passed straight to getPayment without a null check.
        Call<PaymentDetailsResponse> call = service.getPayment(paymentId);

        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<PaymentDetailsResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<PaymentDetailsResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(PaymentDetailsResponse response) {
        try {
            // The checks run from outer to inner: checkResponse, then the data, then the payment.
            // The first missing layer throws a ResponseException labelled with its name.
            checkResponse(response);

            PaymentDetailsResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }

            PaymentDTO details = responseData.getPayment();
            if (details == null) {
                throw new ResponseException(errorMessage, "Details");
            }

            if (listener != null) {
                listener.onResult2(new Result(details, tag));
            }
        } catch (Exception ex) {
            // On any exception the message is shown in an error dialog and the listener gets an
            // EmptyResult, so it hears back on failure too.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
