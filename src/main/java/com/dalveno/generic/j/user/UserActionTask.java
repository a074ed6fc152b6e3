/*
 * Logs the current user out on the server. onLoadMore issues UserApi.logout with no arguments, and
 * the success flag in the response decides the outcome. A progress dialog covers the asynchronous
 * call; the callback dismisses it and passes the body to handleResponse. A true flag reaches the
 * listener as a Result holding true. A missing data part, a false flag or any exception shows an
 * error dialog and sends an EmptyResult under the same tag.
 */
package com.dalveno.generic.j.user;

import android.content.Context;

import com.dalveno.generic.api.UserApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserActionTask extends BasePresenter {

    public static Integer tag = UserActionTask.class.getName().hashCode();

    public UserActionTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Uses the inherited onLoadMore entry point for a single logout request; no criteria or paging
     * values are involved.
     */
    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        UserApi api = retrofit.create(UserApi.class);
        Call<BaseSuccessResponse> call = api.logout();
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<BaseSuccessResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }

    /**
     * The data check comes before reading the flag, so getSuccess is never called on null data.
     * Since a false flag throws, true is the only payload the success path delivers.
     */
    private void handleResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            boolean success = data.getSuccess();
            if (!success) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(success, tag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
