/*
 * Sends an approve or disapprove decision for one order and reports back to the ResultListener.
 * approveOrder stores the decision in a field and posts an ApproveDisapproveDTO with the id and
 * flag. Once the server reports success, handleResponse returns that same flag. A failed or
 * unsuccessful response shows an error dialog and sends an EmptyResult, while a transport error
 * sends only an EmptyResult. All results carry requestTag.
 */
package com.dalveno.generic.j.order;

import android.content.Context;

import com.dalveno.generic.api.OrderApi;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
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

public class OrderApprovePresenter extends BasePresenter {

    public static Integer requestTag = OrderApprovePresenter.class.getName().hashCode();
    /**
     * Decision from the latest approveOrder call, read back in handleResponse. Because it is held
     * per instance, two overlapping calls on one presenter both report the later value.
     */
    private Boolean approved;

    public OrderApprovePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Besides a non-null data object, the server must report success. A false flag is treated as
     * an error labelled Details, so the listener gets an EmptyResult instead of the decision.
     */
    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) throw new ResponseException(errorMessage, "Data");
            boolean success = data.getSuccess();
            if (!success) throw new ResponseException(errorMessage, "Details");
            if (listener != null) listener.onResult2(new Result(approved, requestTag));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }

    }

    public void approveOrder(Long id, Boolean approved) {
        // Stored before the request is sent so the asynchronous success path can report it.
        this.approved = approved;
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // Create a approve dto
        ApproveDisapproveDTO approveDisapproveDTO = new ApproveDisapproveDTO();
        approveDisapproveDTO.setId(id);
        approveDisapproveDTO.setIsApproved(approved);
        // Call the rest api
        Call<BaseApproveResponse> call = retrofit.create(OrderApi.class)
                .approveOrder(approveDisapproveDTO);
        // The progress dialog is closed first in each callback, so it is not left open while the
        // result is handled.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {

            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
