/*
 * Sends a DoctorVisitDTO to the add endpoint and reports the outcome through onResult, while the
 * other visit presenters use onResult2. save shows the progress dialog and enqueues the call, and
 * both callback paths hide the dialog before reporting. handleResponse accepts an answer only when
 * it passes checkResponse and carries a data block with a non-null id; every other answer ends in
 * an EmptyResult.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Submits one doctor visit. The create screen listens on onResult: the new id on success, an
 * EmptyResult otherwise.
 */
public class DoctorVisitSavePresenter extends BasePresenter {

    public static Integer requestCode = DoctorVisitSavePresenter.class.getName().hashCode();

    public DoctorVisitSavePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A data block without an Id fails the same way as a missing block: a ResponseException, then
     * the error dialog with its message, then an EmptyResult.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            if (data.getId() == null)
                throw new ResponseException(errorMessage, "Id");
            if (listener != null)
                listener.onResult(new Result(data.getId(), requestCode));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null)
                listener.onResult(new Result(new EmptyResult(), requestCode));
        }
    }

    /**
     * The visit is passed to add unchanged. setErrorMessage gets the call before enqueue, and
     * handleResponse builds its ResponseException messages from errorMessage.
     */
    public void save(DoctorVisitDTO visit) {
        Call<BaseAddResponse> call = ApiClient.createRetrofit(context).create(DoctorVisitApi.class).add(visit);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null)
                    listener.onResult(new Result(new EmptyResult(), requestCode));
            }
        });
    }
}
