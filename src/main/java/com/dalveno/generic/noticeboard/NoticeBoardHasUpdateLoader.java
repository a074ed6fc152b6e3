/*
 * Asks the server whether the notice board has changed and passes the answer to the listener.
 * onLoadMore sends the request with a progress dialog; handleResponse checks the body and its
 * data, then delivers the hasUpdate flag. Failures give the listener an EmptyResult under
 * messageId, with an error dialog first when the reply itself is bad.
 */
package com.dalveno.generic.noticeboard;

import android.content.Context;

import com.dalveno.generic.api.NoticeBoardApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.NoticeBoardHasUpdateResponse;
import com.dalveno.generic.response.NoticeBoardHasUpdateResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NoticeBoardHasUpdateLoader extends BasePresenter {

    public static Integer messageId = NoticeBoardHasUpdateLoader.class.getName().hashCode();

    public NoticeBoardHasUpdateLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(NoticeBoardHasUpdateResponse response) {
        try {
            // A null body ends in the catch, through checkResponse or through the getData call.
            checkResponse(response);
            NoticeBoardHasUpdateResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // Unlike data, hasUpdate is not null-checked, so the listener can receive Result(null,
            // messageId) and has to tell that apart from true, false and EmptyResult.
            Boolean hasUpdate = responseData.getHasUpdate();
            if (listener != null) {
                Result result = new Result(hasUpdate, messageId);
                listener.onResult2(result);
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), messageId));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        NoticeBoardApi api = retrofit.create(NoticeBoardApi.class);
        // The request takes no criteria; what counts as an update is decided by the server.
        Call<NoticeBoardHasUpdateResponse> call = api.hasNoticeBoardUpdate();
        showProgressDialog();
        // Set before enqueue so errorMessage is ready when handleResponse throws.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<NoticeBoardHasUpdateResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), messageId));
                }
            }

            @Override
            public void onSuccess(Response<NoticeBoardHasUpdateResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
