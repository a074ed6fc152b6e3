/*
 * Checks whether the server can be reached by calling SystemApi.info, and reports the outcome only
 * through dialogs. onLoadMore builds the call, shows progress and enqueues it. The success
 * callback passes the body to handleResponse, which shows a success dialog when checkResponse
 * passes and data is present, and an error dialog otherwise. A transport error goes straight to an
 * error dialog. The listener is handed to the base class, but this class never publishes a Result
 * to it.
 */
package com.dalveno.generic.j.connection;

import android.content.Context;

import com.dalveno.generic.api.SystemApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.CheckResponse;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ConnectionCheckTask extends BasePresenter {


    static {
        ConnectionCheckTask.class.getName().hashCode();
    }


    /**
     * Instantiates a new Connection check.
     *
     * @param context  the context
     * @param listener the listener
     */
    public ConnectionCheckTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    // HANDLE RESPONSE
    private void handleResponse(final CheckResponse response) {
        // A null body also ends in the catch, because either checkResponse throws or
        // response.getData() then throws; the user always gets an error dialog in that case.
        try {
            checkResponse(response);
            if (response.getData() == null)
                throw new ResponseException(errorMessage, "Data");
            DialogUtils.showDialog(context, R.string.dialog_title_success, R.string.settings_internet_success);
        } catch (Exception ex) {
            // The message is the connect-failure text, a colon, then the exception message;
            // String.format prints "null" when the exception carries no message.
            DialogUtils.showDialog(context, R.string.dialog_title_error,
                    String.format("%s: %s", context.getResources().getString(R.string.settings_internet_cant_connect), ex.getMessage()));
        }
    }

    @Override
    public void onLoadMore() {

        // CREATE RETROFIT OBJECT
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // MAKE A SERVICE CALL
        SystemApi systemApi = retrofit.create(SystemApi.class);
        Call<CheckResponse> call = systemApi.info();

        // Progress is shown before the call is enqueued, and both callbacks hide it before any
        // result dialog appears.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<CheckResponse>(context) {
            @Override
            public void onSuccess(Response<CheckResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                DialogUtils.showDialog(context, R.string.dialog_title_error, String.format("%s: %s", context.getResources().getString(R.string.settings_internet_cant_connect), error.getMessage()));
            }
        });
    }

}
