/*
 * Loads active specialities page by page and hands each page to a ResultListener. onLoadMore sends
 * the base-class page number and page size with the criteria. On a reply, handleResponse checks
 * the data and list, then passes the data to updateCounts and processLast before reporting the
 * page. A rejected reply shows an error dialog, and every failure path reports an EmptyResult with
 * the same requestId when a listener is set.
 */
package com.dalveno.generic.j.speciality;

import android.content.Context;

import com.dalveno.generic.api.SpecialityApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SpecialityDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.SpecialityListResponse;
import com.dalveno.generic.response.SpecialityListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SpecialityListTask extends BasePresenter {

    public static Integer requestId = SpecialityListTask.class.getName().hashCode();

    public SpecialityListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @SuppressWarnings("Duplicates")
    private void handleResponse(SpecialityListResponse response) {
        try {
            checkResponse(response);
            SpecialityListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<SpecialityDTO> list = data.getContent();
            // A missing list is a failure; an empty one is reported as a normal, empty page.
            if (list == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            // Both calls complete before the listener is called, so anything they update in the
            // base class is in place when it handles the page.
            updateCounts(data);
            processLast(data);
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
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        // The page fetched depends on pageNumber as it stands when onLoadMore runs.
        searchCriteria.setPageNumber(pageNumber);
        searchCriteria.setRecordsPerPage(recordsPerPage);
        // Only Id and Name are requested.
        searchCriteria.setResponseFields("Id,Name");
        SpecialityApi api = retrofit.create(SpecialityApi.class);
        Call<SpecialityListResponse> call = api.listSpecialities(searchCriteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<SpecialityListResponse>(context) {
            @Override
            public void onSuccess(Response<SpecialityListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                // The error path skips updateCounts and processLast, so the base-class paging
                // state is left as it was.
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result<>(new EmptyResult(), requestId));
                }
            }
        });
    }
}
