/*
 * Fetches one survey by id and delivers its SurveyDTO to the listener tagged with requestCode.
 * loadDetails enqueues the request through ApiCallback, and onSuccess hands the body to
 * handleResponse, which checks it. Any failure reaches the listener as an EmptyResult under the
 * same code, after an error dialog when validation fails.
 */
package com.dalveno.generic.survey;

import android.content.Context;

import com.dalveno.generic.api.SurveyApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.SurveyDetailsResponse;
import com.dalveno.generic.response.SurveyDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SurveyDetailsLoader extends BasePresenter {

    public static Integer requestCode = SurveyDetailsLoader.class.getName().hashCode();

    public SurveyDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null body, a missing data block or a null survey makes the catch show the exception
     * message in a dialog and then send an EmptyResult.
     */
    private void handleResponse(SurveyDetailsResponse response){
        try{
            checkResponse(response);
            SurveyDetailsResponseData responseData = response.getData();
            if(responseData == null) throw new ResponseException(errorMessage,"Data");
            SurveyDTO survey = responseData.getSurvey();
            if(survey == null) throw new ResponseException(errorMessage,"Details");
            if(listener != null) listener.onResult2(new Result<SurveyDTO>(survey,requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context,R.string.dialog_title_error,ex.getMessage());
            if(listener != null) listener.onResult2(new Result<EmptyResult>(new EmptyResult(),requestCode));
        }
    }
    /**
     * The id goes straight to getSurvey; each call starts its own request and progress dialog, so
     * overlapping calls each deliver a separate result.
     */
    public void loadDetails(Long id) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SurveyApi service = retrofit.create(SurveyApi.class);
        Call<SurveyDetailsResponse> call = service.getSurvey(id);
        showProgressDialog();
        // Called before enqueue, so it acts on the call before either callback can read
        // errorMessage.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<SurveyDetailsResponse>(context) {
            @Override
            public void onError(Throwable th) {
                hideProgressDialog();
                if(listener != null) listener.onResult2(new Result<EmptyResult>(new EmptyResult(),requestCode));
            }

            @Override
            public void onSuccess(Response<SurveyDetailsResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
