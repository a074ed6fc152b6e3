/*
 * Submits an order through the OrderApi editOrder endpoint and returns the id the server reports.
 * createOrder builds the call, shows a progress dialog and enqueues it; the callback hides the
 * dialog and handleResponse checks the body. The listener gets a Result tagged with requestTag
 * holding the Long id. It gets an EmptyResult instead when the call fails or the response lacks
 * data or an id.
 */
package com.dalveno.generic.j.order;

import android.content.Context;

import com.dalveno.generic.api.OrderApi;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderCreatePresenter extends BasePresenter {

    public static Integer requestTag = OrderCreatePresenter.class.getName().hashCode();

    public OrderCreatePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The id stands for success. A response that passes checkResponse but has no data or a null id
     * still counts as a failure: it shows the error dialog and yields an EmptyResult.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new ResponseException(errorMessage, "Data");
            Long id = data.getId();
            if (id == null) throw new ResponseException(errorMessage, "Details");
            if (listener != null) listener.onResult2(new Result(id, requestTag));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }
    }

    public void createOrder(OrderDTO orderDTO) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // A null argument is replaced by an empty OrderDTO, so a request body is sent instead of
        // the call failing before it starts.
        if (orderDTO == null) orderDTO = new OrderDTO();
        // Call the rest api
        Call<BaseAddResponse> call = retrofit.create(OrderApi.class).editOrder(orderDTO);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {

            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
