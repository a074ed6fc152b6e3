/*
 * Requests every active transport, limited to Id and Name, and reports the list to a
 * ResultListener. onLoadMore shows a progress dialog, enqueues the Retrofit call, and leaves the
 * rest to the callback. The callback dismisses the dialog and hands the body to handleResponse.
 * handleResponse checks the body and its data and content, then delivers the list tagged with this
 * task's tag. A missing part or any exception becomes an error dialog plus an EmptyResult.
 */
package com.dalveno.generic.j.transport;

import android.content.Context;

import com.dalveno.generic.api.TransportApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TransportDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.TransportListResponse;
import com.dalveno.generic.response.TransportListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TransportListTask extends BasePresenter {

    /**
     * Hash of the fully qualified class name, used as the identifier attached to every Result this
     * task sends.
     */
    public static Integer tag = TransportListTask.class.getName().hashCode();

    public TransportListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        searchCriteria.setResponseFields("Id,Name");
        TransportApi api = retrofit.create(TransportApi.class);
        Call<TransportListResponse> call = api.listTransports(searchCriteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<TransportListResponse>(context) {
            @Override
            public void onSuccess(Response<TransportListResponse> response) {
                // The dialog is hidden before handleResponse, so it is gone before any error
                // dialog or listener callback.
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }
        });
    }

    /**
     * checkResponse runs first, so the data and content checks only see a body it accepts.
     * Anything thrown in the try block, including a NullPointerException from getData on a null
     * body that gets past checkResponse, ends in the same dialog and EmptyResult.
     */
    private void handleResponse(TransportListResponse response) {
        try {
            checkResponse(response);
            TransportListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<TransportDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(list, tag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
