/*
 * Sends an approve or disapprove decision for one survey response and reports the outcome to a
 * ResultListener. approve stores the decision in a field and builds the request body from the id,
 * the flag and the normalized note. It then shows a progress dialog and enqueues the call. On
 * success handleResponse checks that the server set its success flag and reports the stored
 * decision. A failed check or a failed call reports an EmptyResult, all under the class-wide
 * requestId.
 */
package com.dalveno.generic.j.surveyrespondent;

import android.content.Context;

import com.dalveno.generic.api.SurveyRespondentApi;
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
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SurveyRespondentApprover extends BasePresenter {
    public static Integer requestId = SurveyRespondentApprover.class.getName().hashCode();
    /**
     * Written by each approve call and read when its response arrives. The Result carries whatever
     * value this field holds at that moment, not a value taken from the server.
     */
    private Boolean approved;

    public SurveyRespondentApprover(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(BaseApproveResponse response) {
        // Any exception in this block, including one caused by a null body, reaches the catch
        // branch, which shows an error dialog and sends an EmptyResult.
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // Data that reports no success is handled like a missing part: it throws, so the catch
            // branch takes over.
            boolean success = data.getSuccess();
            if (!success) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(approved, requestId));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestId));
            }
        }
    }

    public void approve(Long id, Boolean approved, String note) {
        this.approved = approved;
        Retrofit retrofit = ApiClient.createRetrofit(context);
        ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
        dto.setId(id);
        dto.setIsApproved(approved);
        // The note passes through CommonUtils.normalizeText before it is sent.
        dto.setApprovalNote(CommonUtils.normalizeText(note));
        SurveyRespondentApi api = retrofit.create(SurveyRespondentApi.class);
        Call<BaseApproveResponse> call = api.approveSurveyRespondent(dto);
        // The dialog is shown before enqueueing, so each callback can hide it.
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
                       hideProgressDialog();
                       if (listener != null) {
                           listener.onResult2(new Result(new EmptyResult(), requestId));
                       }
                   }
               }
        );
    }
}
