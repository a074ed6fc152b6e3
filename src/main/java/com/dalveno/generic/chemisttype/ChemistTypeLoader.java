/*
 * Fetches the chemist type list from the server over Retrofit and hands it to a ResultListener.
 * onLoadMore builds the search criteria, shows a progress dialog and enqueues the call. The
 * ApiCallback hides the dialog and, on success, passes the body to handleResponse, which validates
 * it and delivers the list. A transport error or a bad body sends the listener a Result wrapping
 * an EmptyResult under the same messageId, and a bad body also shows an error dialog first.
 */
package com.dalveno.generic.chemisttype;

import android.content.Context;

import com.dalveno.generic.api.ChemistTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ChemistTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.ChemistTypeListResponse;
import com.dalveno.generic.response.ChemistTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChemistTypeLoader extends BasePresenter {

    /**
     * Each Result from this class carries this number, derived from the class name, so a listener
     * fed by several presenters can tell which one answered.
     */
    public static Integer messageId = ChemistTypeLoader.class.getName().hashCode();

    public ChemistTypeLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null body ends in the catch block, through checkResponse or else through the getData call;
     * a non-null but empty content list counts as valid and is delivered as is.
     */
    private void handleResponse(ChemistTypeListResponse response) {
        try {
            checkResponse(response);
            ChemistTypeListResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<ChemistTypeDTO> details = responseData.getContent();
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
        // The criteria set active to true and response fields to Id and Name; nothing else is
        // filtered.
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        searchCriteria.setResponseFields("Id,Name");
        ChemistTypeApi api = retrofit.create(ChemistTypeApi.class);
        Call<ChemistTypeListResponse> call = api.list(searchCriteria);
        showProgressDialog();
        // Called before enqueue so that errorMessage, which handleResponse passes to each
        // ResponseException, is set before any callback can run.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<ChemistTypeListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), messageId));
                }
            }

            @Override
            public void onSuccess(Response<ChemistTypeListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
