/*
 * Fetches one page of active sales centers and delivers the list to a ResultListener. onLoadMore
 * fills the criteria from the inherited pageNumber and recordsPerPage, shows a progress dialog and
 * enqueues the Retrofit call, and both callbacks hide the dialog again. handleResponse validates
 * the body, runs the inherited paging bookkeeping and then passes the list on. On the failure
 * paths in this class the listener receives an EmptyResult tagged with requestTag instead.
 */
package com.dalveno.generic.j.salescenter;

import android.content.Context;

import com.dalveno.generic.api.SalesCenterApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SalesCenterDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.SalesCenterListResponse;
import com.dalveno.generic.response.SalesCenterListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SalesCenterLoader extends BasePresenter {

    /**
     * Hash of the class name, used as the tag on every Result so a listener serving several
     * loaders can tell these results apart.
     */
    public static Integer requestTag = SalesCenterLoader.class.getName().hashCode();

    public SalesCenterLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * checkResponse, a null data block or a null content list all end in the catch. The catch
     * shows the exception message and sends an EmptyResult.
     */
    private void handleResponse(SalesCenterListResponse response) {
        try{
            checkResponse(response);
            SalesCenterListResponseData data = response.getData();
            if(data == null) throw new ResponseException(errorMessage, "Data");
            List<SalesCenterDTO> infoList = data.getContent();
            if(infoList == null) throw new ResponseException(errorMessage, "Details");
            // Paging state is updated before the listener is called, so it already reflects this
            // page when the listener acts on it.
            updateCounts(data);
            processLast(data);
            if (listener != null) listener.onResult2(new Result(infoList, requestTag));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener!=null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // Page position and size are inherited and may be advanced by the bookkeeping in
        // handleResponse between calls.
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        criteria.setResponseFields("Id,Name,Code");
        Call<SalesCenterListResponse> call = retrofit.create(SalesCenterApi.class).list(criteria);
        showProgressDialog();
        // Runs before enqueueing; handleResponse uses the inherited errorMessage when it throws a
        // ResponseException.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<SalesCenterListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<SalesCenterListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });

    }
}
