/*
 * Fetches the active chamber types in one unpaged request and hands the list to a ResultListener.
 * onLoadMore builds the search criteria, shows the progress dialog and enqueues the call. The
 * success callback passes the body to handleResponse, which checks it and reports the list. A
 * failed check or a failed call reports an EmptyResult instead. Every result carries the
 * class-wide requestId, so a listener shared with other presenters can tell them apart.
 */
package com.dalveno.generic.j.chambertype;

import android.content.Context;

import com.dalveno.generic.api.ChamberTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ChamberTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.ChamberTypeListResponse;
import com.dalveno.generic.response.ChamberTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChamberTypeLoader extends BasePresenter {

    /**
     * Derived from the class name, so it is the same for every instance, and each Result this
     * class emits is tagged with it.
     */
    public static Integer requestId = ChamberTypeLoader.class.getName().hashCode();

    public ChamberTypeLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(ChamberTypeListResponse response) {
        // Any exception in this block ends in the catch branch, including a NullPointerException
        // when the body is null. That branch shows an error dialog and sends an EmptyResult, so
        // the listener hears back on failure too.
        try {
            checkResponse(response);
            ChamberTypeListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // An empty list still counts as success; only a missing list is an error.
            List<ChamberTypeDTO> chamberTypes = data.getContent();
            if (chamberTypes == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                listener.onResult2(new Result(chamberTypes, ChamberTypeLoader.requestId));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), ChamberTypeLoader.requestId));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // Only the Id and Name fields are requested for each chamber type.
        criteria.setResponseFields("Id,Name");
        ChamberTypeApi api = retrofit.create(ChamberTypeApi.class);
        Call<ChamberTypeListResponse> call = api.list(criteria);
        // The dialog is shown before enqueueing so that both callbacks can hide it. onError shows
        // no dialog of its own here; it only reports an EmptyResult.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<ChamberTypeListResponse>(context) {
                   @Override
                   public void onSuccess(Response<ChamberTypeListResponse> response) {
                       hideProgressDialog();
                       handleResponse(response.body());

                   }

                   @Override
                   public void onError(Throwable t) {
                       hideProgressDialog();
                       if (listener != null) {
                           listener.onResult2(new Result(new EmptyResult(), ChamberTypeLoader.requestId));
                       }
                   }
               }
        );
    }
}
