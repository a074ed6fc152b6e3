/*
 * Fetches one page of active doctor designations from the server and hands the list to a
 * ResultListener. onLoadMore builds search criteria from the inherited pageNumber and
 * recordsPerPage, shows a progress dialog and enqueues the Retrofit call. Both callbacks hide the
 * dialog. A successful body goes through handleResponse, which validates it, updates the inherited
 * paging state and passes the list on. Each failure path in this class ends with an EmptyResult
 * tagged with requestTag, so the listener is notified on failure too.
 */
package com.dalveno.generic.j.doctordesignation;

import android.content.Context;

import com.dalveno.generic.api.DoctorDesignationApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.DoctorDesignationDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DoctorDesignationListResponse;
import com.dalveno.generic.response.DoctorDesignationListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorDesignationLoader extends BasePresenter {

    /**
     * Hash of the fully qualified class name, attached to every Result so that a listener shared
     * by several loaders can tell these results apart.
     */
    public static Integer requestTag = DoctorDesignationLoader.class.getName().hashCode();

    public DoctorDesignationLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * An exception from checkResponse, a missing data block or a missing content list lands in the
     * catch. The catch shows the exception message in an error dialog and sends an EmptyResult
     * instead of the list.
     */
    private void handleResponse(DoctorDesignationListResponse response) {
        try {
            checkResponse(response);
            DoctorDesignationListResponseData data = response.getData();
            if (data == null) throw new ResponseException(errorMessage, "Data");
            List<DoctorDesignationDTO> infoList = data.getContent();
            if (infoList == null) throw new ResponseException(errorMessage, "List");
            // The paging bookkeeping runs before the listener is notified, so whatever state these
            // inherited methods update is in place when the listener reacts to this page.
            updateCounts(data);
            processLast(data);
            if (listener != null) listener.onResult2(new Result(infoList, requestTag));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void onLoadMore() {
        final Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // The page position and size come from inherited fields, which updateCounts and
        // processLast may change between calls.
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        criteria.setResponseFields("Id,Name");
        Call<DoctorDesignationListResponse> call = retrofit.create(DoctorDesignationApi.class).listDoctorDesignations(criteria);
        showProgressDialog();
        // Called before the request is sent; handleResponse later passes the inherited
        // errorMessage into each ResponseException it throws.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<DoctorDesignationListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<DoctorDesignationListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
