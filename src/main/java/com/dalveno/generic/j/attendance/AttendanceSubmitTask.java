/*
 * Posts a new attendance record to the server and reports the id the server assigned.
 * submitAttendance shows a progress dialog and enqueues the call. On a reply, handleResponse
 * requires both a data object and a non-null id. Any failure shows an error dialog and reports an
 * EmptyResult under the same requestId.
 */
package com.dalveno.generic.j.attendance;

import android.content.Context;

import com.dalveno.generic.api.AttendanceApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AttendanceSubmitTask extends BasePresenter {

    /**
     * Hash of the class name, carried by both success and failure results.
     */
    public static Integer requestId = AttendanceSubmitTask.class.getName().hashCode();

    public AttendanceSubmitTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @SuppressWarnings("Duplicates")
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // A reply without an id counts as a failed submission, since the listener's success
            // payload is this Long.
            Long newId = data.getId();
            if (newId == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result<>(newId, requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result<>(new EmptyResult(), requestId));
            }
        }
    }

    /**
     * The DTO is sent as given; no field is filled in or checked here before the call.
     */
    public void submitAttendance(UserAttendanceDTO attendance) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        AttendanceApi attendanceApi = retrofit.create(AttendanceApi.class);
        Call<BaseAddResponse> call = attendanceApi.addAttendance(attendance);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                // This path shows no dialog from this class; the listener only receives an
                // EmptyResult.
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result<>(new EmptyResult(), requestId));
                }
            }
        });
    }
}
