/*
 * Fetches a single order by id and passes its OrderDTO to the ResultListener. loadOrderDetails
 * enqueues the getOrder call while a progress dialog shows. Both callbacks hide the dialog, and
 * only the success callback hands the body to handleResponse. Each outcome is reported with
 * requestTag, as either the order or an EmptyResult.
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
import com.dalveno.generic.response.OrderDetailsResponse;
import com.dalveno.generic.response.OrderDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderDetailsPresenter extends BasePresenter {

    public static Integer requestTag = OrderDetailsPresenter.class.getName().hashCode();

    public OrderDetailsPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The body must pass checkResponse and contain both a data object and an order. A missing
     * layer throws a ResponseException labelled Data or Details, and its message goes into the
     * error dialog before the EmptyResult is sent.
     */
    private void handleResponse(OrderDetailsResponse response){
        try{
            checkResponse(response);
            OrderDetailsResponseData data = response.getData();
            if(data == null) throw new ResponseException(errorMessage, "Data");
            OrderDTO orderDTO = data.getOrder();
            if(orderDTO == null) throw new ResponseException(errorMessage, "Details");
            if(listener != null) listener.onResult2(new Result(orderDTO, requestTag));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }

    }

    /**
     * The id is passed to the API as given; this method does not check it for null.
     */
    public void loadOrderDetails(Long id){
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // Call the rest api
        Call<OrderDetailsResponse> call = retrofit.create(OrderApi.class)
                .getOrder(id);
        showProgressDialog();
        // setErrorMessage runs before enqueue, so whatever it records from the call is in place
        // before any callback can build a ResponseException from errorMessage.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<OrderDetailsResponse>(context) {

            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if(listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<OrderDetailsResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }

}
