/*
 * Fetches one doctor visit by id and reports it to the ResultListener through onResult2, tagged
 * with requestCode. loadDetails builds the Retrofit call, shows the progress dialog and enqueues
 * the call. Both callback paths hide the dialog before reporting. A successful response goes
 * through handleResponse, which checks the envelope, then the data block, then the visit, in that
 * order. Each failing path reports an EmptyResult under the same requestCode.
 */
package com.dalveno.generic.j.visit;

import android.content.Context;

import com.dalveno.generic.api.DoctorVisitApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DoctorVisitDetailsResponse;
import com.dalveno.generic.response.DoctorVisitDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads one doctor visit and publishes it, or an EmptyResult on failure.
 */
public class DoctorVisitDetailsPresenter extends BasePresenter {

    /**
     * Hash of the class name, shared by all instances; it tags each Result so a listener shared
     * with other presenters can tell these answers apart.
     */
    public static Integer requestCode = DoctorVisitDetailsPresenter.class.getName().hashCode();

    public DoctorVisitDetailsPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception here is caught below, including one caused by a null body through
     * checkResponse or getData. The catch shows an error dialog with the exception's message, then
     * publishes an EmptyResult.
     */
    private void handleResponse(DoctorVisitDetailsResponse response) {
        try {
            checkResponse(response);
            DoctorVisitDetailsResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            DoctorVisitDTO visit = data.getDoctorVisit();
            if (visit == null)
                throw new ResponseException(errorMessage, "Details");
            if (listener != null)
                listener.onResult2(new Result(visit, requestCode));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null)
                listener.onResult2(new Result(new EmptyResult(), requestCode));
        }
    }

    /**
     * visitId goes unchanged into the getDetails request. setErrorMessage is given the call before
     * it is enqueued, and handleResponse later passes the inherited errorMessage into each
     * ResponseException it throws.
     */
    public void loadDetails(Long visitId) {
        Call<DoctorVisitDetailsResponse> call = ApiClient.createRetrofit(context).create(DoctorVisitApi.class).getDetails(visitId);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<DoctorVisitDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<DoctorVisitDetailsResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        });
    }
}
