/*
 * Loads one survey response by id and hands the single record to a ResultListener. loadDetails
 * passes the id to the API call, shows a progress dialog and enqueues it. On success
 * handleResponse checks the body and reports the record. A failed check or a failed call reports
 * an EmptyResult instead. Results use the class-wide requestId, so a listener that also hears from
 * the list or save presenters can tell which result this is.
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
import com.dalveno.generic.response.SurveyRespondentDetailsResponse;
import com.dalveno.generic.response.SurveyRespondentDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SurveyRespondentDetailsLoader extends BasePresenter {

    public static Integer requestId = SurveyRespondentDetailsLoader.class.getName().hashCode();

    public SurveyRespondentDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(SurveyRespondentDetailsResponse response) {
        // Any exception in this block, including one from a null body, reaches the catch branch,
        // which shows an error dialog and sends an EmptyResult.
        try {
            checkResponse(response);
            SurveyRespondentDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // Unlike the list loaders, the payload is a single DTO rather than a list, so a
            // listener must treat this requestId's payload as one record.
            SurveyRespondentDTO dto = data.getSurveyRespondent();
            if (dto == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(dto, requestId));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestId));
            }
        }
    }

    /**
     * The id is not checked here; a null id goes to the API call as it is.
     */
    public void loadDetails(Long id) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SurveyRespondentApi api = retrofit.create(SurveyRespondentApi.class);
        Call<SurveyRespondentDetailsResponse> call = api.getSurveyRespondent(id);
        // Shown before enqueueing so that both callbacks can hide it.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<SurveyRespondentDetailsResponse>(context) {
                   @Override
                   public void onSuccess(Response<SurveyRespondentDetailsResponse> response) {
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
