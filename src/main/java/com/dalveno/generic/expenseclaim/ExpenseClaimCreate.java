/*
 * Posts a new expense claim to the server and reports the id it was stored under. create2 shows
 * the progress dialog and enqueues the add call; a successful body goes to handleCreateResponse.
 * That handler requires both a data block and an id before passing the id to the listener. Handler
 * failures raise the error dialog plus an EmptyResult, while a transport error sends only the
 * EmptyResult, both tagged with requestCode.
 */
package com.dalveno.generic.expenseclaim;

import android.content.Context;

import com.dalveno.generic.api.ExpenseClaimApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.rangs.R;
import com.dalveno.generic.util.DialogUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpenseClaimCreate extends BasePresenter {
    // Flag
    public static Integer requestCode = ExpenseClaimCreate.class.getName().hashCode();

    public ExpenseClaimCreate(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The DTO is handed straight to api.add; this method checks none of its fields before sending.
     */
    public void create2(ExpenseClaimDTO expenseClaimDTO) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        ExpenseClaimApi api = retrofit.create(ExpenseClaimApi.class);
        Call<BaseAddResponse> call = api.add(expenseClaimDTO);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                BaseAddResponse expenseClaimResponse = response.body();
                handleCreateResponse(expenseClaimResponse);
            }

            /**
             * Handle any errors here
             */
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                // An EmptyResult is how callers tell a failed create apart from the Long id sent
                // on success.
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }
        });
    }

    /**
     * Handles response from server
     *
     * @param response input response from server
     */
    private void handleCreateResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            Long id = data.getId();
            // A response whose data block lacks an id is treated as a failed save, even though the
            // call itself succeeded.
            if (id == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                // The listener receives the new claim's Long id; for example, a server id of 42
                // becomes Result(42L, requestCode).
                listener.onResult2(new Result(id, requestCode));
            }
        } catch (Exception ex) {
            // The same error dialog and EmptyResult cover checkResponse failures, a missing data
            // block and a missing id.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }

}
