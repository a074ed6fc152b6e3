/*
 * Loads the active allowed promotion types and delivers them to a ResultListener in one request.
 * onLoadMore shows a progress dialog and enqueues the call. The callback hides the dialog and then
 * either reports an EmptyResult on error or lets handleResponse check the reply. handleResponse
 * requires a data object and a non-null content list and reports that list. Any exception it meets
 * shows an error dialog with the exception's message and reports an EmptyResult instead.
 */
package com.dalveno.generic.j.promotiontype;

import android.content.Context;

import com.dalveno.generic.api.AllowedPromotionTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.AllowedPromotionTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.AllowedPromotionTypeListResponse;
import com.dalveno.generic.response.AllowedPromotionTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PromotionTypeListTask extends BasePresenter {

    /**
     * Hash of the class name, carried by both success and failure results.
     */
    public static Integer requestId = PromotionTypeListTask.class.getName().hashCode();

    public PromotionTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @SuppressWarnings("Duplicates")
    private void handleResponse(AllowedPromotionTypeListResponse response) {
        try {
            checkResponse(response);
            AllowedPromotionTypeListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // An empty list is reported as a normal result; only a null list is a failure.
            List<AllowedPromotionTypeDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "List");
            }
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
        // No paging values are set and handleResponse never calls processLast, so every onLoadMore
        // fetches the same unpaged list.
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        // Only Id and PromotionType are requested for each entry.
        searchCriteria.setResponseFields("Id,PromotionType");
        AllowedPromotionTypeApi api = retrofit.create(AllowedPromotionTypeApi.class);
        Call<AllowedPromotionTypeListResponse> call = api.list(searchCriteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<AllowedPromotionTypeListResponse>(context) {
            @Override
            public void onSuccess(Response<AllowedPromotionTypeListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                // The progress dialog is hidden on both paths before the listener is called.
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result<>(new EmptyResult(), requestId));
                }
            }
        });
    }
}
