/*
 * Fetches active customers one page per onLoadMore call. onLoadMore builds criteria from the
 * inherited page number and page size, shows a progress dialog and enqueues the call. Each
 * callback hides the dialog; onSuccess hands the body to handleResponse, which validates it,
 * updates the inherited paging state and passes the list to the listener. Failure paths send an
 * EmptyResult under the same tag instead of a list.
 */
package com.dalveno.generic.j.customer;

import android.content.Context;

import com.dalveno.generic.api.CustomerApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.CustomerListResponse;
import com.dalveno.generic.response.CustomerListResponseData;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the active records of the distribution module page by page, for its local tables. Each
 * page, or an EmptyResult on failure, goes to the listener tagged with requestTag.
 */
public class CustomerListLoader extends BasePresenter {

    /**
     * Hash of the class's full name, set once when the class loads, so a listener shared by
     * several presenters can tell this one's results apart.
     */
    public static Integer requestTag = CustomerListLoader.class.getName().hashCode();

    public CustomerListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Checks run in order: the base check, then non-null data, then non-null content, each
     * throwing ResponseException with errorMessage and "Data" or "Details". updateCounts and
     * processLast run before the listener is called, so whatever they record about this page is
     * set before the listener reacts.
     */
    private void handleResponse(CustomerListResponse response) {
        try {
            checkResponse(response);
            CustomerListResponseData data = response.getData();
            if (data == null) throw new ResponseException(errorMessage, "Data");
            List<CustomerDTO> list = data.getContent();
            if (list == null) throw new ResponseException(errorMessage, "Details");
            updateCounts(data);
            processLast(data);
            if (listener != null) listener.onResult2(new Result(list, requestTag));
        } catch (Exception ex) {
            // Reached by any exception here, including a null response failing in the checks; its
            // message goes to an error dialog, and then an EmptyResult goes to the listener.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void onLoadMore() {
        // Only active records, at the pageNumber and recordsPerPage currently held by the base
        // class.
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        Call<CustomerListResponse> call = ApiClient.createRetrofit(context).create(CustomerApi.class)
                .listCustomers(AuthUtils.getAuthorizationHeader(context), criteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<CustomerListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<CustomerListResponse> response) {
                hideProgressDialog();
                // body() is null for an unsuccessful HTTP status, and handleResponse then ends in
                // its catch.
                handleResponse(response.body());
            }
        });
    }
}
