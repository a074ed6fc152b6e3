/*
 * Submits a TA/DA claim built from a tour plan and reports the id of the record the server
 * created. submitTourPlanClaim posts the DTO through an ApiCallback with a progress dialog; on
 * success handleResponse checks the body, its data and the returned id before passing the id to
 * the listener. A transport error or a failed check gives the listener an EmptyResult under the
 * same messageId, and a failed check also shows an error dialog with the exception message.
 */
package com.dalveno.generic.j.tadaclaim;

import android.content.Context;

import com.dalveno.generic.api.TaDaClaimApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ClaimTaDaByTourPlanDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TourPlanClaimSubmitter extends BasePresenter {

    public static Integer messageId = TourPlanClaimSubmitter.class.getName().hashCode();

    public TourPlanClaimSubmitter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            // A null body ends in the catch, through checkResponse or through the getData call.
            checkResponse(response);
            BaseAddResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // Example: data with id 17 gives Result(17L, messageId); data without an id counts as
            // a failure even when nothing else is wrong.
            Long id = responseData.getId();
            if (id == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                Result result = new Result(id, messageId);
                listener.onResult2(result);
            }
        } catch (Exception e) {
            // The dialog comes first, then the EmptyResult, so the listener learns of the failure
            // after the user is shown it.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), messageId));
            }
        }
    }

    public void submitTourPlanClaim(ClaimTaDaByTourPlanDTO dto) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        TaDaClaimApi api = retrofit.create(TaDaClaimApi.class);
        Call<BaseAddResponse> call = api.claimTaDaByTourPlan(dto);
        showProgressDialog();
        // Set before enqueue so errorMessage is ready when handleResponse throws.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), messageId));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
