/*
 * Sends an approve or disapprove decision for one attendance record to the server and reports the
 * outcome to a ResultListener. approve builds the request body, shows a progress dialog and
 * enqueues the call. The callback hides the dialog, and on a reply handleResponse checks the body
 * before reporting. The approved field carries the caller's flag from approve to handleResponse.
 */
package com.dalveno.generic.j.attendance;

import android.content.Context;

import com.dalveno.generic.api.AttendanceApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AttendanceApproveTask extends BasePresenter {

    /**
     * Hash of the fully qualified class name, attached to every Result this task emits, failures
     * included, so a shared listener can tell this task's results from other tasks'.
     */
    public static Integer requestId = AttendanceApproveTask.class.getName().hashCode();
    /**
     * Set by approve and read back in handleResponse, so one instance should have one approval in
     * flight: a second approve before the first reply replaces it.
     */
    private Boolean approved;

    public AttendanceApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @SuppressWarnings("Duplicates")
    private void handleResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            if (!data.getSuccess()) {
                throw new ResponseException(errorMessage, "Details");
            }
            // The success payload is the Boolean passed to approve, not a value read from the
            // server.
            if (listener != null) {
                listener.onResult2(new Result<>(approved, requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result<>(new EmptyResult(), requestId));
            }
        }
    }

    public void approve(Long id, Boolean isApproved) {
        this.approved = isApproved;
        Retrofit retrofit = ApiClient.createRetrofit(context);
        ApproveDisapproveDTO approveDisapprove = new ApproveDisapproveDTO();
        approveDisapprove.setId(id);
        approveDisapprove.setIsApproved(isApproved);
        AttendanceApi attendanceApi = retrofit.create(AttendanceApi.class);
        Call<BaseApproveResponse> call = attendanceApi.approveAttendance(approveDisapprove);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                // No dialog is raised on this path; the listener only receives an EmptyResult.
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result<>(new EmptyResult(), requestId));
                }
            }
        });
    }
}
