/*
 * Loads active institutes in a single request and passes the list to a ResultListener. onLoadMore
 * sets up the criteria and the progress dialog, then enqueues the call. The callback hides the
 * dialog and either reports an EmptyResult or hands the body to handleResponse. handleResponse
 * checks the data and the list and delivers the list tagged with callbackId. Unlike the department
 * list, no page number or page size is sent and no paging state is updated.
 */
package com.dalveno.generic.j.institutelist;

import android.content.Context;

import com.dalveno.generic.api.InstituteApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.InstituteListResponse;
import com.dalveno.generic.response.InstituteListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InstituteListTask extends BasePresenter {
    /**
     * Built from this class's name, so a listener can tell this task's Results apart from those of
     * other tasks.
     */
    public static Integer callbackId = InstituteListTask.class.getName().hashCode();

    public InstituteListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception during validation, including one from checkResponse, leads to an error dialog
     * and an EmptyResult rather than the list.
     */
    private void handleResponse(InstituteListResponse response) {
        try {
            checkResponse(response);
            InstituteListResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<InstituteDTO> list = responseData.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "List");
            }
            // With a null listener the list is simply dropped; nothing else keeps it.
            if (this.listener != null) {
                Result result = new Result(list, callbackId);
                listener.onResult(result);
            }
        } catch (Exception e) {
            // The dialog text is the exception's message, so a ResponseException built from
            // errorMessage decides what the user sees.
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
        // No pageNumber or recordsPerPage is set here, so the request carries only the active flag
        // and the field list.
        dto.setActive(true);
        // Asks for nested data as well: each institute's type and its market links, with the id
        // and name of every market.
        dto.setResponseFields("Id,Name,Address,InstituteType(Id,Name),InstituteMarketList(Id,Market(Id,Name))");
        Call<InstituteListResponse> call = retrofit.create(InstituteApi.class).list(dto);
        showProgressDialog();
        // Runs before enqueue so it is ready before any callback reaches handleResponse.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<InstituteListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // Hides the dialog first so it never outlives the request, then reports an
                // EmptyResult without showing an error dialog from this class.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), callbackId);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<InstituteListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
