/*
 * Loads one user leave by id and hands the DTO to a ResultListener. loadDetails passes the id to
 * the API, shows a progress dialog and enqueues the call. On success, handleResponse checks the
 * response, its data and the nested user leave, then delivers the DTO tagged with callbackId. A
 * call error, or a failed check, gives the listener an EmptyResult; a failed check also shows an
 * error dialog.
 */
package com.dalveno.generic.j.userleave;

import android.content.Context;

import com.dalveno.generic.api.UserLeaveApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.UserLeaveDetailsResponse;
import com.dalveno.generic.response.UserLeaveDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserLeaveDetailsTask extends BasePresenter {
    /**
     * Built from the class name, so the listener can recognise a details Result among those of the
     * other leave tasks.
     */
    public static Integer callbackId = UserLeaveDetailsTask.class.getName().hashCode();

    public UserLeaveDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any failure in the checks, including an exception from checkResponse or a null body, ends
     * with an error dialog and an EmptyResult.
     */
    private void handleResponse(UserLeaveDetailsResponse response) {
        try {
            checkResponse(response);
            UserLeaveDetailsResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            UserLeaveDTO userLeaveDTO = responseData.getUserLeave();
            if (userLeaveDTO == null) {
                // A data object without a user leave is tagged "Details"; a missing data object is
                // tagged "Data".
                throw new ResponseException(errorMessage, "Details");
            }
            if (this.listener != null) {
                // The listener receives the DTO exactly as the response holds it.
                Result result = new Result(userLeaveDTO, callbackId);
                listener.onResult(result);
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (this.listener != null) {
                Result result = new Result(new EmptyResult(), callbackId);
                listener.onResult(result);
            }
        }
    }

    /**
     * The id goes to the API as given; this method does not check it.
     */
    public void loadDetails(Long id) {
        final Retrofit retrofit = ApiClient.createRetrofit(context);
        Call<UserLeaveDetailsResponse> call =
                retrofit.create(UserLeaveApi.class).getUserLeave(id);
        showProgressDialog();
        // Runs before enqueue so it is in place before a callback reaches handleResponse.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<UserLeaveDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // The dialog is hidden before the listener runs, on both the error path and the
                // success path.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), callbackId);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<UserLeaveDetailsResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
