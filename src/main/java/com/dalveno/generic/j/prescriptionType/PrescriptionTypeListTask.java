/*
 * Loads all active prescription types, requesting only their Id and Name, and passes the resulting
 * list to a ResultListener. onLoadMore builds the criteria, shows a progress dialog and enqueues
 * the call. The callback hides the dialog and hands the body to handleResponse, which validates it
 * and delivers the list. No page number or page size is set on the criteria, and no paging counts
 * are updated from the response. Any failure reaches the listener as an EmptyResult under the same
 * tag.
 */
package com.dalveno.generic.j.prescriptionType;

import android.content.Context;

import com.dalveno.generic.api.PrescriptionTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.PrescriptionTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.PrescriptionTypeListResponse;
import com.dalveno.generic.response.PrescriptionTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PrescriptionTypeListTask extends BasePresenter {

    /**
     * Stable hash of the class name; a listener shared by several tasks can compare a Result's tag
     * with it to route the result.
     */
    public static Integer tag = PrescriptionTypeListTask.class.getName().hashCode();

    public PrescriptionTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        searchCriteria.setResponseFields("Id,Name");
        PrescriptionTypeApi api = retrofit.create(PrescriptionTypeApi.class);
        Call<PrescriptionTypeListResponse> call = api.listPrescriptionTypes(searchCriteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<PrescriptionTypeListResponse>(context) {
            @Override
            public void onSuccess(Response<PrescriptionTypeListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors reported through ApiCallback's onError get only an EmptyResult here. This
                // class shows no dialog for them, unlike the failures caught in handleResponse.
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }
        });
    }

    /**
     * The "Data" and "List" labels passed to ResponseException mark which part of the body was
     * missing. An empty but non-null list is not an error and is delivered as is.
     */
    private void handleResponse(PrescriptionTypeListResponse response) {
        try {
            checkResponse(response);
            PrescriptionTypeListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<PrescriptionTypeDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "List");
            }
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
