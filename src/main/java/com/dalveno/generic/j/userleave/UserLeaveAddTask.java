/*
 * Sends a new user leave to the server and reports the id it was given. add swaps a null DTO for
 * an empty one, shows a progress dialog and enqueues the request. On success, handleResponse
 * checks the response and its data, reads the returned id and passes it to the listener tagged
 * with callbackId. A call error, a missing data object or a missing id gives the listener an
 * EmptyResult. Only the last two also show an error dialog.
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

public class UserLeaveAddTask extends BasePresenter {
    /**
     * Built from the class name, so this task's Results can be told apart from those of the other
     * leave tasks.
     */
    public static Integer callbackId = UserLeaveAddTask.class.getName().hashCode();

    public UserLeaveAddTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Turns a successful call into either the new record's Long id or an EmptyResult.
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
                // A data object without an id counts as a failure tagged "Details", so the
                // listener never receives a null id.
                throw new ResponseException(errorMessage, "Details");
            }
            if (this.listener != null) {
                // The listener receives the bare id, not the DTO that was sent.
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

    public void add(UserLeaveDTO dto) {
        final Retrofit retrofit = ApiClient.createRetrofit(context);
        // A null argument is replaced by a freshly built UserLeaveDTO, so the request is still
        // sent, with an empty body object.
        if (dto == null) {
            dto = new UserLeaveDTO();
        }
        Call<BaseAddResponse> call = retrofit.create(UserLeaveApi.class).addUserLeave(dto);
        showProgressDialog();
        // Runs before enqueue so it is ready before a callback can reach handleResponse.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // The dialog is hidden before the listener is notified.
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
