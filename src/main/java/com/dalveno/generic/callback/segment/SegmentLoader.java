/*
 * Loads the active segments and delivers them to the ResultListener as a Result tagged with
 * taskId, or an EmptyResult on any failure. onLoadMore starts the request with a progress dialog
 * showing. The success callback hides the dialog and hands the body to handleResponse for
 * unwrapping, while the error callback reports straight to the listener.
 */
package com.dalveno.generic.callback.segment;

import android.content.Context;

import com.dalveno.generic.api.SegmentApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SegmentDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.SegmentListResponse;
import com.dalveno.generic.response.SegmentListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SegmentLoader extends BasePresenter {
    /**
     * Derived from the class name's hash, so every SegmentLoader uses the same tag and a listener
     * can match results by it.
     */
    public static Integer taskId = SegmentLoader.class.getName().hashCode();

    public SegmentLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Unwraps body, data and content in that order. A failed checkResponse, or a null at any
     * level, goes to the catch, which shows the exception message in an error dialog and reports
     * an EmptyResult instead of the list. A missing list is tagged "Details" here.
     */
    private void handleResponse(SegmentListResponse response) {
        try {
            checkResponse(response);
            SegmentListResponseData tmpData = response.getData();
            if (tmpData == null)
                throw new ResponseException(errorMessage, "Data");
            List<SegmentDTO> tmpList = tmpData.getContent();
            if (tmpList == null)
                throw new ResponseException(errorMessage, "Details");
            if (listener != null) listener.onResult2(new Result(tmpList, taskId));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), taskId));
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit tmpRetrofit = ApiClient.createRetrofit(context);
        SegmentApi tmpApi = tmpRetrofit.create(SegmentApi.class);
        SearchCriteriaDTO tmpDTO = new SearchCriteriaDTO();
        tmpDTO.setActive(Boolean.TRUE);
        // Field names the request asks for on each segment, passed as one comma-separated string.
        tmpDTO.setResponseFields("Id,Name,ForDoctor,ForChemist,ForProduct");
        Call<SegmentListResponse> tmpCall = tmpApi.list(tmpDTO);
        showProgressDialog();
        setErrorMessage(tmpCall);
        tmpCall.enqueue(new ApiCallback<SegmentListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // Transport failures skip handleResponse entirely: this path shows no dialog of
                // its own and only sends an EmptyResult.
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), taskId));
            }

            @Override
            public void onSuccess(Response<SegmentListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
