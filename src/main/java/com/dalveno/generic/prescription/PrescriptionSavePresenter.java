/*
 * Sends an edited prescription to the server and reports the id from the reply. save substitutes
 * an empty PrescriptionDTO for a null argument, shows a progress dialog and enqueues the edit
 * call. The callback hides the dialog, then either reports an EmptyResult on a transport error or
 * passes the body to handleSaveResponse. That handler checks the reply and reports the id, or
 * shows an error dialog and reports an EmptyResult.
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
 * Prescription Save presenter
 */
public class PrescriptionSavePresenter extends BasePresenter {
    /**
     * Tags every Result from this presenter; the hash of the class name is the same on each run.
     */
    public static Integer requestCode = PrescriptionSavePresenter.class.getName().hashCode();

    public PrescriptionSavePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Saves prescription to server
     *
     * @param dto DTO {@link PrescriptionDTO}
     */
    public void save(PrescriptionDTO dto) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // A null argument is replaced by a new empty PrescriptionDTO, so a request is always sent
        // and the listener always gets a reply path.
        if (dto == null) {
            dto = new PrescriptionDTO();
        }
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        // Uses the edit endpoint but shares BaseAddResponse with PrescriptionAddPresenter, so both
        // handlers read the same id field.
        Call<BaseAddResponse> call = api.editPrescription(dto);
        showProgressDialog();
        // Called before enqueue so it has run before any callback fires.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(this.context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                handleSaveResponse(response.body());
            }
        });
    }

    /**
     * A missing data block raises "Data" and a missing id raises "Details". The catch turns
     * either, or anything checkResponse throws, into an error dialog and an EmptyResult.
     */
    private void handleSaveResponse(BaseAddResponse response) {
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
                // The payload is the Long id from the reply, not the dto that was sent.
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
