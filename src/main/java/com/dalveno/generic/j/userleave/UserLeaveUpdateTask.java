/*
 * Sends an edited user leave to the server and reports the id the server returns. update swaps a
 * null DTO for an empty one, shows a progress dialog and enqueues the edit request. On success,
 * handleResponse checks the response and its data, reads the id and passes it to the listener
 * tagged with callbackId. A call error, missing data or a missing id gives the listener an
 * EmptyResult; only the last two also show an error dialog.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserLeaveUpdateTask extends BasePresenter {
    /**
     * Built from the class name, so listeners can tell an update Result from an add Result even
     * though both carry an id.
     */
    public static Integer callbackId = UserLeaveUpdateTask.class.getName().hashCode();

    public UserLeaveUpdateTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Handles the same reply type as the add task and turns it into the id or an EmptyResult.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            Long userLeaveId = responseData.getId();
            if (userLeaveId == null) {
                // A missing id counts as a failure tagged "Details", so the listener never
                // receives a null id.
                throw new ResponseException(errorMessage, "Details");
            }
            if (this.listener != null) {
                // The listener gets the id from the server's reply, not the one in the DTO that
                // was sent.
                Result result = new Result(userLeaveId, callbackId);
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

    public void update(UserLeaveDTO dto) {
        final Retrofit retrofit = ApiClient.createRetrofit(context);
        // A null argument is replaced by an empty UserLeaveDTO, so an edit request is still sent.
        if (dto == null) {
            dto = new UserLeaveDTO();
        }
        Call<BaseAddResponse> call =
                retrofit.create(UserLeaveApi.class).editUserLeave(dto);
        showProgressDialog();
        // Runs before enqueue so it is ready before a callback reaches handleResponse.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // The dialog is hidden before the listener is notified on both paths.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), callbackId);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
