/*
 * Sends a visit through VisitApi.edit and reports the id the server returns. save enqueues the
 * call with the given VisitDTO behind a progress dialog. handleResponse requires data with a
 * non-null id and publishes that Long under requestId. A bad response shows an error dialog and
 * publishes an EmptyResult, while a transport error publishes the EmptyResult alone.
 */
package com.dalveno.generic.j.visit2;

import android.content.Context;

import com.dalveno.generic.api.VisitApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VisitSaveTask extends BasePresenter {


    /**
     * Hash of this class's name; it differs from VisitSubmitTask's tag, so a listener can tell
     * saves from submits even though both publish a Long id.
     */
    public static Integer requestId = VisitSaveTask.class.getName().hashCode();


    /**
     * Instantiates a new Visit save task.
     *
     * @param context  the context
     * @param listener the listener
     */
    public VisitSaveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    // HANDLE RESPONSE
    private void handleResponse(final BaseAddResponse response) {
        // A null body, null data or a null id each reach the catch, and only a non-null id is
        // published as a success.
        try {
            checkResponse(response);
            // GET DETAILS OBJECT
            final BaseAddResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            final Long id = data.getId();
            if (id == null)
                throw new ResponseException(errorMessage, "Details");

            // PUBLISH RESULT
            Result result;
            if (listener != null) {
                // For example, a response whose data id is 42 publishes a Result holding 42L with
                // this class's requestId.
                result = new Result(id, requestId);
                listener.onResult2(result);
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error,
                    ex.getMessage());
            // PUBLISH EMPTY RESULT
            if (listener != null) {
                Result result = new Result(new EmptyResult(), requestId);
                listener.onResult2(result);
            }
        }
    }

    /**
     * The DTO is passed straight to the API call and is neither checked nor changed here.
     */
    public void save(VisitDTO visit) {
        // CREATE RETROFIT OBJECT
        Retrofit retrofit = ApiClient.createRetrofit(context);
        VisitApi visitApi = retrofit.create(VisitApi.class);
        Call<BaseAddResponse> call = visitApi.edit(visit);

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
                // A transport error publishes the EmptyResult without any dialog.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), requestId);
                    listener.onResult2(result);
                }
            }
        });
    }

}
