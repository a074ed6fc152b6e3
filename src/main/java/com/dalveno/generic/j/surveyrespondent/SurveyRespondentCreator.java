/*
 * Posts a new survey response to the server and reports the id the server assigns. create4 sends
 * the given DTO, or an empty one when it is null, then shows a progress dialog and enqueues the
 * call. The success callback passes the body to handleResponse, which checks it and reports the
 * new id as a Long. A body without data or an id, or a failed call, yields an EmptyResult instead,
 * tagged with the class-wide requestId.
 */
package com.dalveno.generic.j.surveyrespondent;

import android.content.Context;

import com.dalveno.generic.api.SurveyRespondentApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SurveyRespondentCreator extends BasePresenter {

    public static Integer requestId = SurveyRespondentCreator.class.getName().hashCode();

    public SurveyRespondentCreator(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(BaseAddResponse response) {
        // Any exception here, a null body included, goes to the catch branch, which shows an error
        // dialog and sends an EmptyResult.
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // The server's id for the new record is the payload a listener receives; without it
            // the add counts as failed.
            Long id = data.getId();
            if (id == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(id, requestId));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestId));
            }
        }
    }

    public void create4(SurveyRespondentDTO sr) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // A null argument is replaced by a new, empty DTO, so a request is still sent.
        if (sr == null) {
            sr = new SurveyRespondentDTO();
        }
        SurveyRespondentApi api = retrofit.create(SurveyRespondentApi.class);
        Call<BaseAddResponse> call = api.addSurveyRespondent(sr);
        // Shown before enqueueing so that both callbacks can hide it.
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
                       hideProgressDialog();
                       if (listener != null) {
                           listener.onResult2(new Result(new EmptyResult(), requestId));
                       }
                   }
               }
        );
    }
}
