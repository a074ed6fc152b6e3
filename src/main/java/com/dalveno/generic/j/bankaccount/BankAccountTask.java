/*
 * Fetches the active bank accounts from the server and passes them to the listener held by
 * BasePresenter. onLoadMore builds a SearchCriteriaDTO, shows a progress dialog and enqueues the
 * Retrofit call. The ApiCallback then hides the dialog and either hands the body to handleResponse
 * or reports the failure. When a listener is set, each callback outcome reaches it through
 * onResult2, tagged with requestCode: the account list on success, or an EmptyResult otherwise.
 */
package com.dalveno.generic.j.bankaccount;

import android.content.Context;

import com.dalveno.generic.api.BankAccountApi;
import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.BankAccountListResponse;
import com.dalveno.generic.response.BankAccountListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Async task to encapsulate the call to API to retrieve Bank account details
 */
public class BankAccountTask extends BasePresenter {

    /**
     * Constructor to initialize the fields
     *
     * @param context  the context object of an activity
     * @param listener the listener object to receive data after an asynchronous job is executed
     */
    public BankAccountTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Handles bank account list response
     *
     * @param response bank account list response
     */
    private void handleResponse(BankAccountListResponse response) {
        // checkResponse runs first. Anything it or the checks below throw is caught below,
        // including the NullPointerException a null body causes.
        try {
            checkResponse(response);
            BankAccountListResponseData data = response.getData();
            // A missing data object or content list is turned into a ResponseException that
            // carries errorMessage and a label for the missing part, so both cases take the error
            // path.
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<BankAccountDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            // An empty but non-null list is a normal result and reaches the listener unchanged.
            if (listener != null) {
                Result result = new Result(list, requestCode);
                listener.onResult2(result);
            }
        } catch (Exception e) {
            // After the dialog, the listener still gets an EmptyResult under the same requestCode,
            // so it can tell that this request ended without data.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        String responseFields = "Id,BankName,Branch,AccountNumber";
        searchCriteria.setResponseFields(responseFields);
        BankAccountApi api = retrofit.create(BankAccountApi.class);
        Call<BankAccountListResponse> call = api.list(searchCriteria);
        // The dialog goes up before enqueue, and both callbacks hide it, so it closes on success
        // and on failure alike.
        showProgressDialog();
        // This is set up from the call before enqueue, so errorMessage is ready when
        // handleResponse builds its exceptions.
        setErrorMessage(call);
        call.enqueue(
                new ApiCallback<BankAccountListResponse>(context) {
                    @Override
                    public void onSuccess(Response<BankAccountListResponse> response) {
                        hideProgressDialog();
                        handleResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideProgressDialog();
                        if (listener != null) {
                            // This path shows no dialog of its own and only sends the listener an
                            // EmptyResult.
                            listener.onResult2(new Result(new EmptyResult(), requestCode));
                        }
                    }
                });
    }

    /** generic request code to identify an asynchronous request */
    public static Integer requestCode = BankAccountTask.class.getName().hashCode();
}
