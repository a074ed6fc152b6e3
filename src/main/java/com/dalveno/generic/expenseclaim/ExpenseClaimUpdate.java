/*
 * Sends an edited expense claim to the server and reports back the id the server confirms. update
 * shows the progress dialog and enqueues the edit call. A successful body goes to
 * handleSaveResponse, which requires a data block and an id before passing that id to the
 * listener. Handler failures show the error dialog and send an EmptyResult; transport errors send
 * only the EmptyResult, all tagged with requestCode.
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

/**
 * Expense claim edit
 */
public class ExpenseClaimUpdate extends BasePresenter {
    // Flag
    public static Integer requestCode = ExpenseClaimUpdate.class.getName().hashCode();

    public ExpenseClaimUpdate(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The DTO goes straight to api.edit, so it must already carry whatever the server needs to
     * find the claim being edited.
     */
    public void update(ExpenseClaimDTO expenseClaimDTO) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        ExpenseClaimApi api = retrofit.create(ExpenseClaimApi.class);
        Call<BaseAddResponse> call = api.edit(expenseClaimDTO);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                BaseAddResponse expenseClaimResponse = response.body();
                handleSaveResponse(expenseClaimResponse);
            }

            /**
             * Handle any errors here
             */
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                // A transport error yields only an EmptyResult, with no dialog raised in this
                // method.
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
    private void handleSaveResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            Long id = data.getId();
            // The edit counts as failed when the data block has no id, even though the call itself
            // returned a body.
            if (id == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                // The listener receives the Long id from the response, which callers can use to
                // confirm or reload the saved claim.
                listener.onResult2(new Result(id, requestCode));
            }
        } catch (Exception ex) {
            // Server-reported problems and the missing data or id checks all end here as the error
            // dialog plus an EmptyResult.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }
}
