/*
 * Fetches the signed-in user's own profile through UserApi.self, stores it in UserSession and
 * passes the UserDTO to a ResultListener. onLoadMore shows a progress dialog and enqueues the
 * call. The callback hides the dialog and hands the body to handleResponse, which checks for data
 * and a user before saving. Any gap or exception shows an error dialog and sends an EmptyResult,
 * leaving the stored session user unchanged on that path.
 */
package com.dalveno.generic.j.user;

import android.content.Context;

import com.dalveno.generic.api.UserApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserSelfResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserSelfTask extends BasePresenter {

    /**
     * Class-name hash used to label every Result from this task.
     */
    public static Integer tag = UserSelfTask.class.getName().hashCode();

    public UserSelfTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        UserApi api = retrofit.create(UserApi.class);
        Call<UserSelfResponse> call = api.self();
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<UserSelfResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                // No session write happens on this path.
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<UserSelfResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(UserSelfResponse response) {
        try {
            checkResponse(response);
            UserSelfResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            UserDTO user = data.getUser();
            if (user == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            // Saved before the listener is notified, so code run from the callback can already
            // read the refreshed user from UserSession. If saving throws, the catch sends an
            // EmptyResult instead of the user.
            UserSession.saveUser(context, user);
            if (listener != null) {
                listener.onResult2(new Result(user, tag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
