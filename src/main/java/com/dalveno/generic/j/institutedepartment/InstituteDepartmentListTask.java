/*
 * Fetches one page of active institute departments and hands the list to a ResultListener.
 * onLoadMore builds a search criteria object from the inherited pageNumber and recordsPerPage,
 * shows a progress dialog and enqueues the call. The callback hides the dialog, then either
 * reports an EmptyResult on error or passes the body to handleResponse. handleResponse checks the
 * body, updates the inherited paging state and delivers the list tagged with callbackId. If a
 * check fails, it shows an error dialog and delivers an EmptyResult instead.
 */
package com.dalveno.generic.j.institutedepartment;

import android.content.Context;

import com.dalveno.generic.api.InstituteDepartmentApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.InstituteDepartmentDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.InstituteDepartmentListResponse;
import com.dalveno.generic.response.InstituteDepartmentListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InstituteDepartmentListTask extends BasePresenter {
    /**
     * Built from the fully qualified class name, so a listener shared with other tasks can compare
     * a Result's id with this value to tell which request produced it.
     */
    public static Integer callbackId = InstituteDepartmentListTask.class.getName().hashCode();

    public InstituteDepartmentListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Runs only on the success path. Any exception inside the try ends in the catch branch,
     * including one from checkResponse or from a null body.
     */
    private void handleResponse(InstituteDepartmentListResponse response) {
        try {
            checkResponse(response);
            InstituteDepartmentListResponseData responseData = response.getData();
            if (responseData == null) {
                // The second argument names the part of the response that was missing: "Data"
                // here, "List" below.
                throw new ResponseException(errorMessage, "Data");
            }
            List<InstituteDepartmentDTO> instituteDepartmentList = responseData.getContent();
            if (instituteDepartmentList == null) {
                throw new ResponseException(errorMessage, "List");
            }
            // The paging bookkeeping runs before the listener is told. A listener that starts the
            // next load from onResult therefore already sees the state for this page.
            updateCounts(responseData);
            processLast(responseData);
            if (this.listener != null) {
                Result result = new Result(instituteDepartmentList, callbackId);
                listener.onResult(result);
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (this.listener != null) {
                // The empty result keeps the same callbackId, so the listener can still match the
                // failed request.
                Result result = new Result(new EmptyResult(), callbackId);
                listener.onResult(result);
            }
        }
    }

    @Override
    public void onLoadMore() {
        final Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        // The page position and size come from state inherited from the presenter, not from
        // arguments.
        dto.setPageNumber(pageNumber);
        dto.setRecordsPerPage(recordsPerPage);
        // Asks the server for only the Id and Name fields of each department.
        dto.setResponseFields("Id,Name");
        Call<InstituteDepartmentListResponse> call = retrofit.create(InstituteDepartmentApi.class).list(dto);
        showProgressDialog();
        // Called before enqueue, so whatever it prepares is in place before either callback can
        // reach handleResponse, which reads errorMessage.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<InstituteDepartmentListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // An error here skips handleResponse. No error dialog is shown from this class and
                // the paging state is left untouched; the listener only receives an EmptyResult.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), callbackId);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<InstituteDepartmentListResponse> response) {
                hideProgressDialog();
                // The body is passed on unchecked; handleResponse's try block takes care of a
                // missing body.
                handleResponse(response.body());
            }
        });
    }
}
