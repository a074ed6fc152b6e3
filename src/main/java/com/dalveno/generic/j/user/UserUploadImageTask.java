/*
 * Uploads a profile image for a user and records the returned image value. uploadProfileImage
 * sends the given UserDTO through UserApi and shows a progress dialog until the callback arrives.
 * The callback hides the dialog and hands the body to handleResponse. handleResponse requires data
 * and a non-empty image string, stores the string in UserSession, and passes the same string to
 * the listener. Any failure shows an error dialog and reports an EmptyResult under this task's
 * tag.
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
import com.dalveno.generic.response.UserUploadProfileImageResponse;
import com.dalveno.generic.response.UserUploadProfileImageResponseData;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserUploadImageTask extends BasePresenter {

    /**
     * Stable hash of the class name, attached to each Result so a shared listener can identify it.
     */
    public static Integer tag = UserUploadImageTask.class.getName().hashCode();

    public UserUploadImageTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Started by a direct call with the user to send, not through onLoadMore; each call creates
     * its own Retrofit instance and request.
     */
    public void uploadProfileImage(UserDTO user) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        UserApi api = retrofit.create(UserApi.class);
        Call<UserUploadProfileImageResponse> call = api.uploadProfileImage(user);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<UserUploadProfileImageResponse>(context) {
            @Override
            public void onSuccess(Response<UserUploadProfileImageResponse> response) {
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

    private void handleResponse(UserUploadProfileImageResponse response) {
        try {
            checkResponse(response);
            UserUploadProfileImageResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            String image = data.getImage();
            // Uses CommonUtils.isEmpty rather than a plain null test, so any value it treats as
            // empty is rejected just like a missing one.
            if (CommonUtils.isEmpty(image)) {
                throw new ResponseException(errorMessage, "Details");
            }
            // Stored before the listener runs, so the session already holds the new image value
            // when the caller reacts to the Result.
            UserSession.saveUserImageUrl(context, image);
            if (listener != null) {
                listener.onResult2(new Result(image, tag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
