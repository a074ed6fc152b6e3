/*
 * Sends an approve or disapprove decision for one visit and reports the decision back to the
 * listener. approve stores the flag, posts an ApproveDisapproveDTO through VisitApi.approve and
 * enqueues the call. handleResponse requires data whose success flag is true, then publishes the
 * stored flag under requestId, not a value read from the server. Any failure publishes an
 * EmptyResult instead.
 */
package com.dalveno.generic.j.visit2;

import android.content.Context;

import com.dalveno.generic.api.VisitApi;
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

public class VisitApproveTask extends BasePresenter {

    /**
     * Read when the response arrives, so it holds the value from the latest approve call; a second
     * call before the first response changes what the first response publishes.
     */
    private Boolean approved;

    /**
     * Hash of the class name that tags every Result from this task.
     */
    public static Integer requestId = VisitApproveTask.class.getName().hashCode();


    /**
     * Instantiates a new Visit approve task.
     *
     * @param context  the context
     * @param listener the listener
     */
    public VisitApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    // HANDLE RESPONSE
    private void handleResponse(final BaseApproveResponse response) {
        try {
            checkResponse(response);
            // GET DETAILS OBJECT
            final BaseApproveResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            final Boolean isSuccess = data.getSuccess();
            // A false flag throws here, and a null flag throws on unboxing; both reach the catch
            // with its dialog and EmptyResult.
            if (!isSuccess)
                throw new ResponseException(errorMessage, "Details");

            // PUBLISH RESULT
            Result result;
            if (listener != null) {
                // Publishes the flag given to approve; for example, approve(12L, false) yields a
                // Result holding false once the server reports success.
                result = new Result(approved, requestId);
                listener.onResult2(result);
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error,
                    ex.getMessage());
            // PUBLISH EMPTY RESULT
            if (listener != null) {
                Result result = new Result(new EmptyResult(), requestId);
                listener.onResult2(result);
            }
        }
    }

    public void approve(Long visitId, Boolean isApproved) {
        // Stored before the call is built, because the callbacks run later and read it from the
        // field.
        this.approved = isApproved;
        // CREATE RETROFIT OBJECT
        Retrofit retrofit = ApiClient.createRetrofit(context);
        ApproveDisapproveDTO approveDisapproveDTO = new ApproveDisapproveDTO();
        approveDisapproveDTO.setId(visitId);
        approveDisapproveDTO.setIsApproved(isApproved);
        VisitApi visitApi = retrofit.create(VisitApi.class);
        Call<BaseApproveResponse> call = visitApi.approve(approveDisapproveDTO);

        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                // A transport error publishes an EmptyResult without showing a dialog.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), requestId);
                    listener.onResult2(result);
                }
            }
        });
    }
}
