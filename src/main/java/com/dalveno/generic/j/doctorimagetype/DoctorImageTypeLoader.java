/*
 * Loads active doctor image types in one request and delivers them to a ResultListener. onLoadMore
 * sends criteria with only the active flag and a field list, and shows a progress dialog until
 * either callback runs. handleResponse checks the body, the data block and the content list, then
 * passes the list on. It sets no page number or page size and never calls updateCounts or
 * processLast, so repeated calls send the same criteria. Failures yield an EmptyResult tagged with
 * requestTag.
 */
package com.dalveno.generic.j.doctorimagetype;

import android.content.Context;

import com.dalveno.generic.api.DoctorImageTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.DoctorImageTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DoctorImageTypeListResponse;
import com.dalveno.generic.response.DoctorImageTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorImageTypeLoader extends BasePresenter {

    /**
     * Hash of the class name, carried by every Result so a listener shared with other loaders can
     * match results to this one.
     */
    public static Integer requestTag = DoctorImageTypeLoader.class.getName().hashCode();

    public DoctorImageTypeLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception, whether from checkResponse, a null data block or a null content list, is
     * caught. The catch shows its message in an error dialog and replaces the list with an
     * EmptyResult.
     */
    private void handleResponse(DoctorImageTypeListResponse response) {
        try {
            checkResponse(response);
            DoctorImageTypeListResponseData data = response.getData();
            if (data == null) throw new ResponseException(errorMessage, "Data");
            List<DoctorImageTypeDTO> infoList = data.getContent();
            if (infoList == null) throw new ResponseException(errorMessage, "Details");
            if (listener != null) listener.onResult2(new Result(infoList, requestTag));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // Names the DTO properties the server is asked to return, here Required in addition to Id
        // and Name.
        criteria.setResponseFields("Id,Name,Required");
        Call<DoctorImageTypeListResponse> call = retrofit.create(DoctorImageTypeApi.class).list(criteria);
        showProgressDialog();
        setErrorMessage(call);
        // Each callback override hides the progress dialog shown just above before doing anything
        // else.
        call.enqueue(new ApiCallback<DoctorImageTypeListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<DoctorImageTypeListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
