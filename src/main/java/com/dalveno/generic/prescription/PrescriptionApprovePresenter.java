/*
 * Sends an approve or reject decision for one prescription and reports back the decision that was
 * sent. approve stores the flag, builds an ApproveDTO, shows a progress dialog and enqueues the
 * call. The callback hides the dialog; then it either reports an EmptyResult on a transport error
 * or passes the body to handleApproveResponse. That handler requires data with a true success flag
 * before reporting the stored flag.
 */
package com.dalveno.generic.prescription;

import android.content.Context;

import com.dalveno.generic.api.PrescriptionApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Prescription Approve presenter
 */
public class PrescriptionApprovePresenter extends BasePresenter {
    public static Integer requestCode = PrescriptionApprovePresenter.class.getName().hashCode();
    /**
     * Holds the flag from the latest approve call so the asynchronous handler can report it; a
     * reply is reported with whatever value the field holds when it arrives.
     */
    private Boolean isApproved;

    public PrescriptionApprovePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Approves prescription
     *
     * @param id         Prescription id
     * @param isApproved Is approve
     */
    public void approve(Long id, Boolean isApproved) {
        // Set before the call is enqueued, because handleApproveResponse reads it only when the
        // reply comes back.
        this.isApproved = isApproved;
        Retrofit retrofit = ApiClient.createRetrofit(context);
        ApproveDTO dto = new ApproveDTO();
        dto.setId(id);
        dto.setIsApproved(isApproved);
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        Call<BaseApproveResponse> call = api.approvePrescription(dto);
        // The progress dialog stays up until one of the callbacks below hides it.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgressDialog();
                handleApproveResponse(response.body());
            }
        });
    }

    /**
     * Any exception from checkResponse, the checks below or a null body reaching getData leads to
     * the catch, which shows the error and reports an EmptyResult.
     */
    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // A reply whose success flag is false is treated like a missing one: it becomes a
            // ResponseException labelled "Details".
            if (!data.getSuccess()) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                // The payload is the Boolean passed to approve, not a value read from the reply;
                // false therefore means a rejection that succeeded, while a failure is an
                // EmptyResult.
                listener.onResult2(new Result(isApproved, requestCode));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }
}
