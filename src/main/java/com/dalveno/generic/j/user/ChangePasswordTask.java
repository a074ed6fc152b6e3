/*
 * Sends a password change to the server and reports whether it succeeded. changePassword passes
 * the given ChangePasswordDTO to UserApi, with a progress dialog shown until the asynchronous
 * callback arrives. handleResponse then inspects the success flag in the response data. A false
 * flag is treated like a malformed response: an error dialog is shown and the listener receives an
 * EmptyResult.
 */
package com.dalveno.generic.j.user;

import android.content.Context;

import com.dalveno.generic.api.UserApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChangePasswordTask extends BasePresenter {

    /**
     * Stable per-class identifier carried in every Result from this task.
     */
    public static Integer tag = ChangePasswordTask.class.getName().hashCode();

    public ChangePasswordTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void changePassword(ChangePasswordDTO changePassword) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        UserApi api = retrofit.create(UserApi.class);
        Call<BaseSuccessResponse> call = api.changePassword(changePassword);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseSuccessResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                // Only the listener is told here, with an EmptyResult; no dialog is raised by this
                // class on this path.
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
     * Both guards throw before the listener is reached, so the Result payload on the success path
     * is always true. A listener can tell the two outcomes apart by whether the payload is a
     * Boolean or an EmptyResult.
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
