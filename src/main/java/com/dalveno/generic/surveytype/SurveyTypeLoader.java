/*
 * Fetches the list of survey types and delivers it to the listener. onLoadMore builds search
 * criteria with active set to true and response fields Id and Name, shows a progress dialog and
 * enqueues the call. On success handleResponse requires a body, its data and a content list before
 * passing the list on. A transport error or a bad reply gives the listener an EmptyResult under
 * messageId, and a bad reply also shows an error dialog first.
 */
package com.dalveno.generic.surveytype;

import android.content.Context;

import com.dalveno.generic.api.SurveyTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SurveyTypeDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.SurveyTypeListResponse;
import com.dalveno.generic.response.SurveyTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SurveyTypeLoader extends BasePresenter {

    /**
     * Each Result from this class carries this number, derived from the class name, so a shared
     * listener can tell survey types from other replies.
     */
    public static Integer messageId = SurveyTypeLoader.class.getName().hashCode();

    public SurveyTypeLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(SurveyTypeListResponse response) {
        try {
            // A null body ends in the catch, through checkResponse or through the getData call.
            checkResponse(response);
            SurveyTypeListResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<SurveyTypeDTO> details = responseData.getContent();
            // Only a missing list is an error; an empty list is delivered as is.
            if (details == null) {
                throw new ResponseException(errorMessage, "List");
            }
            if (listener != null) {
                Result result = new Result(details, messageId);
                listener.onResult2(result);
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), messageId));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        searchCriteria.setResponseFields("Id,Name");
        SurveyTypeApi api = retrofit.create(SurveyTypeApi.class);
        Call<SurveyTypeListResponse> call = api.listSurveyTypes(searchCriteria);
        showProgressDialog();
        // Set before enqueue so errorMessage is ready when handleResponse throws.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<SurveyTypeListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), messageId));
                }
            }

            @Override
            public void onSuccess(Response<SurveyTypeListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
