/*
 * Fetches the active site types and delivers them to a ResultListener. onLoadMore builds the
 * criteria, shows a progress dialog and enqueues the call. The callback hides the dialog and
 * either reports an EmptyResult or hands the body to handleResponse. handleResponse checks the
 * response, its data and its content list, then passes the list on tagged with callbackId. When a
 * check fails it shows an error dialog and sends an EmptyResult instead. No paging state is read
 * or updated.
 */
package com.dalveno.generic.j.sitetype;

import android.content.Context;

import com.dalveno.generic.api.SiteTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SiteTypeDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.SiteTypeListResponse;
import com.dalveno.generic.response.SiteTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SiteTypeListTask extends BasePresenter {
    /**
     * Built from this class's name, so a listener can tell which task produced a Result.
     */
    public static Integer callbackId = SiteTypeListTask.class.getName().hashCode();

    public SiteTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Reached only from onSuccess. Every failure inside it ends with an error dialog and an
     * EmptyResult.
     */
    private void handleResponse(SiteTypeListResponse response) {
        try {
            checkResponse(response);
            SiteTypeListResponseData responseData = response.getData();
            if (responseData == null) {
                // The "Data" and "List" tags name the part of the response that was missing.
                throw new ResponseException(errorMessage, "Data");
            }
            List<SiteTypeDTO> list = responseData.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "List");
            }
            if (this.listener != null) {
                Result result = new Result(list, callbackId);
                listener.onResult(result);
            }
        } catch (Exception e) {
            // Shows the exception's message under the shared error title before the listener is
            // told.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (this.listener != null) {
                Result result = new Result(new EmptyResult(), callbackId);
                listener.onResult(result);
            }
        }
    }

    @Override
    public void onLoadMore() {
        final Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // Only active site types are requested; no page number or page size is sent.
        dto.setActive(true);
        // Asks the server for only the id and name of each entry.
        dto.setResponseFields("Id,Name");
        Call<SiteTypeListResponse> call = retrofit.create(SiteTypeApi.class).list(dto);
        showProgressDialog();
        // Called before enqueue so it is in place before either callback runs.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<SiteTypeListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // A call error gives the listener an EmptyResult without calling handleResponse.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), callbackId);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<SiteTypeListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
