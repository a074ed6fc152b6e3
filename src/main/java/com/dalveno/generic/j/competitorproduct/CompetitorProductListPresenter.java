/*
 * Loads one page of active competitor products from the server and hands it to the ResultListener.
 * onLoadMore builds the search criteria from the inherited page number and page size, shows a
 * progress dialog and enqueues the call. The callback hides the dialog and passes the body to
 * handleResponse. Each path ends in an onResult2 call tagged with requestTag: the product list on
 * success, or an EmptyResult after a network error or a rejected response.
 */
package com.dalveno.generic.j.competitorproduct;

import android.content.Context;

import com.dalveno.generic.api.CompetitorProductApi;
import com.dalveno.generic.dto.CompetitorProductDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.CompetitorProductListResponse;
import com.dalveno.generic.response.CompetitorProductListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CompetitorProductListPresenter extends BasePresenter {

    /**
     * Attached to every Result this presenter emits, so a listener can match results to it. It is
     * the hash of the fully qualified class name, so every instance of this class uses the same
     * value.
     */
    public static Integer requestTag = CompetitorProductListPresenter.class.getName().hashCode();

    public CompetitorProductListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Checks the body in this order: checkResponse, then a non-null data object, then a non-null
     * content list. The second ResponseException argument names the part that was missing.
     * Whichever step throws, the catch shows an error dialog with the exception's message and
     * sends an EmptyResult, so the listener still hears back.
     */
    private void handleResponse(CompetitorProductListResponse response){
        try{
            checkResponse(response);
            CompetitorProductListResponseData data = response.getData();
            if(data == null) throw new ResponseException(errorMessage, "Data");
            List<CompetitorProductDTO> list = data.getContent();
            if(list == null) throw new ResponseException(errorMessage, "List");
            // updateCounts and processLast run before the listener call, so any state they keep
            // from this page is in place when the listener reacts.
            updateCounts(data);
            processLast(data);
            if(listener != null) listener.onResult2(new Result(list, requestTag));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // Create a search criteria
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // Only active records are requested, and the server is asked for just the Id, Code and
        // Name fields.
        searchCriteria.setActive(true);
        // pageNumber and recordsPerPage are inherited from BasePresenter; this method reads them
        // but does not change them.
        searchCriteria.setPageNumber(pageNumber);
        searchCriteria.setRecordsPerPage(recordsPerPage);
        searchCriteria.setResponseFields("Id,Code,Name");

        // Call the rest api
        Call<CompetitorProductListResponse> call = retrofit.create(CompetitorProductApi.class)
                .list(searchCriteria);
        // The dialog is shown before enqueue and hidden first in both callbacks, so it closes
        // whichever way the call ends.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<CompetitorProductListResponse>(context) {

            @Override
            public void onError(Throwable t) {
                // A transport failure sends an EmptyResult without the error dialog that
                // handleResponse shows.
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<CompetitorProductListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
