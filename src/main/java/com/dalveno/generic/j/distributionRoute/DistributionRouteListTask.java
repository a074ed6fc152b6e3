/*
 * Fetches one page of active distribution routes and hands the route list to a ResultListener.
 * onLoadMore builds search criteria from the inherited pageNumber and recordsPerPage, shows a
 * progress dialog and enqueues the Retrofit call. The asynchronous callback hides the dialog and
 * passes the body to handleResponse. handleResponse validates the body, advances the inherited
 * paging state through updateCounts and processLast, and delivers the list. Failures reach the
 * listener as an EmptyResult under the same tag instead of a list.
 */
package com.dalveno.generic.j.distributionRoute;

import android.content.Context;

import com.dalveno.generic.api.DistributionRouteApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.DistributionRouteDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DistributionRouteListResponse;
import com.dalveno.generic.response.DistributionRouteListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributionRouteListTask extends BasePresenter {

    /**
     * String.hashCode of the class name is stable across runs, so a listener can compare a
     * Result's tag with this field to tell which task produced it.
     */
    public static Integer tag = DistributionRouteListTask.class.getName().hashCode();

    public DistributionRouteListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        searchCriteria.setPageNumber(pageNumber);
        searchCriteria.setRecordsPerPage(recordsPerPage);
        // Comma-separated field list for the server; SalesCenter(Id) asks only for the Id of each
        // route's nested sales center.
        searchCriteria.setResponseFields("Id,Name,Code,SalesCenter(Id)");
        DistributionRouteApi api = retrofit.create(DistributionRouteApi.class);
        Call<DistributionRouteListResponse> call = api.listDistributionRoutes(searchCriteria);
        showProgressDialog();
        // Runs before enqueue; handleResponse later builds its ResponseExceptions from the
        // errorMessage field.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<DistributionRouteListResponse>(context) {
            @Override
            public void onSuccess(Response<DistributionRouteListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }
        });
    }

    /**
     * Checks the body in order (checkResponse, then data, then the content list) and throws at the
     * first gap. The catch turns any throw into an error dialog showing the exception message,
     * plus an EmptyResult. Because of this, paging state is only updated for a usable page.
     */
    private void handleResponse(DistributionRouteListResponse response) {
        try {
            checkResponse(response);
            DistributionRouteListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<DistributionRouteDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "List");
            }
            updateCounts(data);
            processLast(data);
            if (listener != null) {
                listener.onResult2(new Result(list, tag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
