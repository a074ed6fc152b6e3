/*
 * Loads one prescription by id and hands the resulting PrescriptionDTO to the ResultListener.
 * loadDetails shows a progress dialog and enqueues the request; when it ends, the callback hides
 * the dialog. A transport error yields an EmptyResult; otherwise handleDetailsResponse checks the
 * body, unwraps data and then the prescription, and reports it. Any failure in that chain shows an
 * error dialog and reports an EmptyResult.
 */
package com.dalveno.generic.prescription;

import android.content.Context;

import com.dalveno.generic.api.PrescriptionApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.PrescriptionDetailsResponse;
import com.dalveno.generic.response.PrescriptionDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Prescription Details presenter
 */
public class PrescriptionDetailsPresenter extends BasePresenter {
    /**
     * Tags every Result from this presenter; derived from the class name, so it is the same on
     * each run.
     */
    public static Integer requestCode = PrescriptionDetailsPresenter.class.getName().hashCode();

    public PrescriptionDetailsPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Gets prescription details
     *
     * @param id Prescription id
     */
    public void loadDetails(Long id) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        // The id is passed to getPrescription as given; no null check is made on it here.
        Call<PrescriptionDetailsResponse> call = api.getPrescription(id);
        showProgressDialog();
        // Runs before enqueue, so it is complete before the reply can be handled.
        setErrorMessage(call);
        // Both branches hide the progress dialog before reporting, so the dialog is gone whether
        // the call fails or succeeds.
        call.enqueue(new ApiCallback<PrescriptionDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<PrescriptionDetailsResponse> response) {
                hideProgressDialog();
                handleDetailsResponse(response.body());
            }
        });
    }

    /**
     * Unwraps the reply in two steps, response data and then its prescription; a missing level
     * raises a ResponseException labelled "Data" or "Details". The catch turns that, or anything
     * checkResponse throws, into an error dialog plus an EmptyResult.
     */
    private void handleDetailsResponse(PrescriptionDetailsResponse response) {
        try {
            checkResponse(response);
            PrescriptionDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            PrescriptionDTO prescription = data.getPrescription();
            if (prescription == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                // The payload is the PrescriptionDTO itself, ready for the listener to bind.
                listener.onResult2(new Result(prescription, requestCode));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }
}
