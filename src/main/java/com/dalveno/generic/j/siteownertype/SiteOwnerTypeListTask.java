/*
 * Fetches the active site owner types and delivers them to a ResultListener. onLoadMore sends a
 * search criteria object asking for Id and Name, with a progress dialog shown while the call is
 * pending. On success, handleResponse checks the response, its data and its content list, then
 * passes the list on tagged with callbackId. On a call error, or when a check fails, the listener
 * gets an EmptyResult instead; only the check failure also shows an error dialog.
 */
package com.dalveno.generic.j.siteownertype;

import android.content.Context;

import com.dalveno.generic.api.SiteOwnerTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SiteOwnerTypeDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.SiteOwnerTypeListResponse;
import com.dalveno.generic.response.SiteOwnerTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SiteOwnerTypeListTask extends BasePresenter {
    /**
     * Built from the class name so listeners can route Results by source.
     */
    public static Integer callbackId = SiteOwnerTypeListTask.class.getName().hashCode();

    public SiteOwnerTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * All validation happens inside one try block, so a failed check and an unexpected runtime
     * exception are handled the same way.
     */
    private void handleResponse(SiteOwnerTypeListResponse response) {
        try {
            checkResponse(response);
            SiteOwnerTypeListResponseData responseData = response.getData();
            if (responseData == null) {
                // A response without a data object is a failure tagged "Data"; a data object with
                // a null list is tagged "List".
                throw new ResponseException(errorMessage, "Data");
            }
            List<SiteOwnerTypeDTO> list = responseData.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "List");
            }
            // The listener may be null; in that case the loaded list is discarded.
            if (this.listener != null) {
                Result result = new Result(list, callbackId);
                listener.onResult(result);
            }
        } catch (Exception e) {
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
        // Only active entries are requested, and no page number or size is set.
        dto.setActive(true);
        // Limits each returned entry to its id and name.
        dto.setResponseFields("Id,Name");
        Call<SiteOwnerTypeListResponse> call = retrofit.create(SiteOwnerTypeApi.class).list(dto);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<SiteOwnerTypeListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // The dialog is hidden on both paths before the listener runs, so a listener that
                // opens its own dialog does not overlap this one.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), callbackId);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<SiteOwnerTypeListResponse> response) {
                hideProgressDialog();
                // The body may be null; the check inside handleResponse's try block then ends in
                // the catch branch.
                handleResponse(response.body());
            }
        });
    }
}
