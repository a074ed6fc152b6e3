/*
 * Loads one page of the current user's active sample stock from the server and hands the list to a
 * ResultListener. onLoadMore builds the search criteria from the inherited pageNumber and
 * recordsPerPage, shows a progress dialog and enqueues the call. The callback hides the dialog
 * and, on success, passes the body to handleResponse. handleResponse checks the body and delivers
 * the content list, or shows an error dialog and delivers an EmptyResult, tagged with requestCode
 * either way.
 */
package com.dalveno.generic.j.samplestock;

import android.content.Context;

import com.dalveno.generic.api.SampleStockApi;
import com.dalveno.generic.dto.SampleStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.SampleStockListResponse;
import com.dalveno.generic.response.SampleStockListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SampleStockTask extends BasePresenter {
    /**
     * Derived from the hash of the fully qualified class name and attached to every Result this
     * class sends, so a listener serving several tasks can tell which one answered.
     */
    public static Integer requestCode = SampleStockTask.class.getName().hashCode();

    public SampleStockTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Only the success callback reaches here. A missing data object or content list becomes a
     * ResponseException tagged "Data" or "Details" with the inherited errorMessage, and any
     * exception, including one from checkResponse, lands in the catch.
     */
    private void handleResponse(SampleStockListResponse response) {
        try {
            checkResponse(response);
            SampleStockListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<SampleStockDTO> content = data.getContent();
            if (content == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            // processLast gets the page data before the listener is notified.
            processLast(data);
            if (listener != null) {
                listener.onResult2(new Result(content, requestCode));
            }
        } catch (Exception e) {
            // After the dialog the listener still gets an EmptyResult under the same requestCode,
            // the same outcome a network error produces in onError.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        criteria.setUserId(UserSession.getUserId(context));
        criteria.setResponseFields("Id,Product(Id,Name,Code),Quantity");
        Call<SampleStockListResponse> call = retrofit.create(SampleStockApi.class).list(criteria);
        showProgressDialog();
        // setErrorMessage is handed the call before it is enqueued, and handleResponse later
        // builds its exceptions from the inherited errorMessage.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<SampleStockListResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<SampleStockListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
