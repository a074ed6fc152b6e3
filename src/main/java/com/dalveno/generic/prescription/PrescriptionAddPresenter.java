/*
 * Sends a new prescription to the server and reports the id the server assigned to it. add shows a
 * progress dialog and enqueues the call; when it finishes, the dialog is hidden. A transport error
 * yields an EmptyResult. A response goes to handleAddResponse, which checks it and reports the id
 * as a Long, or on any failure shows an error dialog and reports an EmptyResult.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Prescription Add presenter
 */
public class PrescriptionAddPresenter extends BasePresenter {
    /**
     * Tags each Result from this presenter; the hash of the class name is the same on every run.
     */
    public static Integer requestCode = PrescriptionAddPresenter.class.getName().hashCode();

    public PrescriptionAddPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Adds prescription to server
     *
     * @param dto DTO {@link PrescriptionDTO}
     */
    public void add(PrescriptionDTO dto) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        // The dto is sent exactly as given; unlike PrescriptionSavePresenter.save, a null dto is
        // not replaced here.
        Call<BaseAddResponse> call = api.addPrescription(dto);
        showProgressDialog();
        // Called before enqueue so it is done before any callback runs.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                handleAddResponse(response.body());
            }
        });
    }

    /**
     * A reply without data or without an id counts as a failure. The ResponseException is built
     * from errorMessage plus a label naming which check failed; it is caught below, and its
     * message appears in the error dialog.
     */
    private void handleAddResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            Long id = data.getId();
            if (id == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                // On success the payload is the Long id from the reply, not the dto that was sent.
                listener.onResult2(new Result(id, requestCode));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }
}
