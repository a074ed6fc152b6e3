/*
 * Pages through the active markets and hands each page to the listener held by BasePresenter.
 * onLoadMore sends the current pageNumber and recordsPerPage with the requested fields and
 * enqueues the call behind a progress dialog. handleResponse validates each page and passes it to
 * updateCounts. If the page is not marked last, it advances the page and calls onLoadMore again,
 * so the flow repeats until the server flags the final page. When a listener is set, each page,
 * error or failed call ends in one onResult2 call under requestCode.
 */
package com.dalveno.generic.j.market;

import android.content.Context;

import com.dalveno.generic.api.MarketApi;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.MarketListResponse;
import com.dalveno.generic.response.MarketListResponseData;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Encapsulates call to API to retrieve market list
 */
public class MarketTask extends BasePresenter {

    /**
     * Constructor to initialize the fields
     *
     * @param context  the context object of an activity
     * @param listener the listener object to receive data after an asynchronous job is executed
     */
    public MarketTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Handles market list
     *
     * @param response market list
     */
    private void handleResponse(MarketListResponse response) {
        // Any exception from checkResponse, the null checks or the follow-up request lands in the
        // catch block, including one from a null body.
        try {
            checkResponse(response);
            MarketListResponseData data = response.getData();
            if (data == null) {
                // A missing data object or content list becomes a ResponseException labelled
                // "Data" or "Details".
                throw new ResponseException(errorMessage, "Data");
            }
            List<MarketDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            // The counts are updated from the page data before the page check, so they are current
            // when the next request is built.
            updateCounts(data);
            // A page that is not confirmed as last triggers another fetch. nextPage runs first so
            // that onLoadMore reads the page number it leaves. For example, after page 1 the next
            // request carries whatever page number nextPage sets.
            if (!CommonUtils.isTrue(data.getLast())) {
                nextPage();
                // The next request is only enqueued here, so the current page still reaches the
                // listener right after, before the next response arrives. If this call throws, the
                // current page is not delivered and the listener gets an EmptyResult instead.
                onLoadMore();
            }
            if (listener != null) {
                Result result = new Result(list, requestCode);
                listener.onResult2(result);
            }
        } catch (Exception e) {
            // An error on any page shows a dialog and sends an EmptyResult, even if earlier pages
            // were already delivered.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Paging comes from BasePresenter state that nextPage and updateCounts maintain between
        // calls.
        searchCriteria.setPageNumber(pageNumber);
        searchCriteria.setRecordsPerPage(recordsPerPage);
        String responseFields =
                "Id,Name,Code,MarketLevel(Id,Name,Rank),ParentList(Id),EffectivePriceList(Id)";
        searchCriteria.setResponseFields(responseFields);
        MarketApi api = retrofit.create(MarketApi.class);
        Call<MarketListResponse> call = api.listMarkets(searchCriteria);
        // Each page shows the progress dialog again and hides it in its callbacks.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(
                new ApiCallback<MarketListResponse>(context) {
                    @Override
                    public void onSuccess(Response<MarketListResponse> response) {
                        hideProgressDialog();
                        handleResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideProgressDialog();
                        if (listener != null) {
                            listener.onResult2(new Result(new EmptyResult(), requestCode));
                        }
                    }
                });
    }

    /**
     * generic request code to identify an asynchronous request
     */
    public static Integer requestCode = MarketTask.class.getName().hashCode();
}
