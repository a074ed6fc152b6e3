/*
 * Loads the active leave types, with only their id and name, and passes the list to a
 * ResultListener. onLoadMore builds the search criteria and enqueues the request while a progress
 * dialog is shown. handleResponse then checks for a data object and a content list. It reports the
 * list or, on any failure, shows an error dialog and reports an EmptyResult under the same
 * requestId.
 */
package com.dalveno.generic.j.leavetype;

import android.content.Context;

import com.dalveno.generic.api.LeaveTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.LeaveTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.LeaveTypeListResponse;
import com.dalveno.generic.response.LeaveTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LeaveTypeListTask extends BasePresenter {

    public static Integer requestId = LeaveTypeListTask.class.getName().hashCode();

    public LeaveTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @SuppressWarnings("Duplicates")
    private void handleResponse(LeaveTypeListResponse response) {
        try {
            checkResponse(response);
            LeaveTypeListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // An empty list passes; only a missing list counts as a failure.
            List<LeaveTypeDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "List");
            }
            // With a null listener the result is dropped, though a failure still shows the error
            // dialog.
            if (listener != null) {
                listener.onResult2(new Result<>(list, requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result<>(new EmptyResult(), requestId));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // No page number or page size is set, and processLast is never called, so the base-class
        // paging fields play no part in this request.
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        // Restricts each returned entry to id and name.
        searchCriteria.setResponseFields("Id,Name");
        LeaveTypeApi api = retrofit.create(LeaveTypeApi.class);
        Call<LeaveTypeListResponse> call = api.list(searchCriteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<LeaveTypeListResponse>(context) {
            @Override
            public void onSuccess(Response<LeaveTypeListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result<>(new EmptyResult(), requestId));
                }
            }
        });
    }
}
