/*
 * Fetches active distributors through listDistributorsByMarket, one page per onLoadMore call. The
 * request uses the base class's current page number and page size. A progress dialog covers the
 * call, and handleResponse turns a valid body into a list result. Paging state is updated first,
 * and the list then goes to the listener; every rejected body or transport error yields an
 * EmptyResult with the same tag.
 */
package com.dalveno.generic.j.distributor;

import android.content.Context;

import com.dalveno.generic.api.DistributorApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DistributorListResponse;
import com.dalveno.generic.response.DistributorListResponseData;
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
public class DistributorListLoader extends BasePresenter {

    /**
     * Set from the class name's hash when the class loads; it marks both list and empty results
     * from this loader.
     */
    public static Integer requestTag = DistributorListLoader.class.getName().hashCode();

    public DistributorListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Throws when the base check fails, when data is null ("Data") or when content is null
     * ("Details"). Only a body passing all three reaches updateCounts and processLast, which run
     * before the listener sees the page.
     */
    private void handleResponse(DistributorListResponse response) {
        try {
            checkResponse(response);
            DistributorListResponseData data = response.getData();
            if (data == null) throw new ResponseException(errorMessage, "Data");
            List<DistributorDTO> list = data.getContent();
            if (list == null) throw new ResponseException(errorMessage, "Details");
            updateCounts(data);
            processLast(data);
            if (listener != null) listener.onResult2(new Result(list, requestTag));
        } catch (Exception ex) {
            // The message of any exception, whether a ResponseException or one from a null body,
            // is shown in an error dialog; the listener then gets an EmptyResult.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void onLoadMore() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        Call<DistributorListResponse> call = ApiClient.createRetrofit(context).create(DistributorApi.class)
                .listDistributorsByMarket(AuthUtils.getAuthorizationHeader(context), criteria);
        showProgressDialog();
        setErrorMessage(call);
        // Both callbacks hide the progress dialog first, so it closes on every outcome; onError
        // sends an EmptyResult without showing a dialog.
        call.enqueue(new ApiCallback<DistributorListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<DistributorListResponse> response) {
                hideProgressDialog();
                // body() is null when the HTTP status is unsuccessful, and that case ends in
                // handleResponse's catch.
                handleResponse(response.body());
            }
        });
    }
}
