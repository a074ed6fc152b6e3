/*
 * Fetches active tour purposes and gives the list to the listener as a Result tagged with this
 * class's tag. onLoadMore shows a progress dialog and enqueues the request. The callback hides the
 * dialog and then either sends an EmptyResult on error or passes the body to handleResponse, which
 * requires data and content before it notifies the listener.
 */
package com.dalveno.generic.callback.tourpurpose;

import android.content.Context;

import com.dalveno.generic.api.TourPurposeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TourPurposeDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.TourPurposeListResponse;
import com.dalveno.generic.response.TourPurposeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TourPurposeListLoader extends BasePresenter {
    /**
     * Hash of the class name, attached to every Result from this loader so that a shared listener
     * can tell its replies apart.
     */
    public static Integer tag = TourPurposeListLoader.class.getName().hashCode();

    public TourPurposeListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);

        // prepare search criteria
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // The request asks for active purposes only, with just the id and purpose text fields.
        searchCriteria.setActive(Boolean.TRUE);
        searchCriteria.setResponseFields(
                "Id,Purpose"
        );

        TourPurposeApi service = retrofit.create(TourPurposeApi.class);
        Call<TourPurposeListResponse> call = service.listTourPurposes(searchCriteria);

        showProgressDialog();
        setErrorMessage(call);
        // No paging is set, so one call produces one Result.
        call.enqueue(new ApiCallback<TourPurposeListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<TourPurposeListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });

    }

    private void handleResponse(TourPurposeListResponse response) {
        try {
            // checkResponse must pass, and then the data and the content must be present. The
            // first gap throws a ResponseException labelled Data or Details. An empty list is
            // still delivered.
            checkResponse(response);

            TourPurposeListResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }

            List<TourPurposeDTO> list = responseData.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "Details");
            }

            if (listener != null) {
                listener.onResult2(new Result(list, tag));
            }
        } catch (Exception ex) {
            // Any exception shows its message in an error dialog, and the listener is still
            // answered with an EmptyResult.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
