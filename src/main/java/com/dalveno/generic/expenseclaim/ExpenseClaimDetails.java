/*
 * Fetches one expense claim by id and delivers it as an ExpenseClaimDTO to a ResultListener.
 * loadDetails shows the progress dialog and enqueues the getDetails call. On success the
 * ApiCallback closes the dialog and passes the body to handleDetailsResponse, which unwraps data
 * and then the claim. Any missing level shows the error dialog and sends an EmptyResult; transport
 * errors send only the EmptyResult, all tagged with requestCode.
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
import com.dalveno.generic.response.ExpenseClaimDetailsResponse;
import com.dalveno.generic.response.ExpenseClaimDetailsResponseData;
import com.dalveno.seliconPlus.rangs.R;
import com.dalveno.generic.util.DialogUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Expense claim details
 */
public class ExpenseClaimDetails extends BasePresenter {
    // Flag
    public static Integer requestCode = ExpenseClaimDetails.class.getName().hashCode();

    public ExpenseClaimDetails(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The id goes to getDetails unchecked, so a null id is not caught at this point.
     */
    public void loadDetails(Long id) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        ExpenseClaimApi api = retrofit.create(ExpenseClaimApi.class);
        Call<ExpenseClaimDetailsResponse> call = api.getDetails(id);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<ExpenseClaimDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<ExpenseClaimDetailsResponse> response) {
                // The progress dialog is closed before the body is examined, so an error dialog
                // raised by the handler is not left under a spinner.
                hideProgressDialog();
                ExpenseClaimDetailsResponse expenseClaimDetailsResponse = response.body();
                handleDetailsResponse(expenseClaimDetailsResponse);
            }

            /**
             * Handle any errors here
             */
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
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
    private void handleDetailsResponse(ExpenseClaimDetailsResponse response) {
        try {
            checkResponse(response);
            ExpenseClaimDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            ExpenseClaimDTO expenseClaim = data.getExpenseClaim();
            // A data block that carries no expenseClaim still counts as failure, labelled
            // "Details".
            if (expenseClaim == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                // The payload is the ExpenseClaimDTO itself, so the listener casts the Result's
                // value to that type when requestCode matches.
                listener.onResult2(new Result(expenseClaim, requestCode));
            }
        } catch (Exception ex) {
            // Both server-reported problems and the missing-field checks above end here, giving
            // the user a dialog and the listener an EmptyResult.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }


}
