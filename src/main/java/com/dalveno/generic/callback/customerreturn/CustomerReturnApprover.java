/*
 * Sends a customer return approval or rejection to the server and reports the outcome only through
 * dialogs, not through the listener. approve stores the chosen flag and enqueues the request with
 * a plain Retrofit Callback. onResponse sends an unauthorized reply to a token refresh. Other
 * replies are parsed into a BaseApproveResponse and passed to handleApproveResponse, which checks
 * the data and builds the success message from the stored flag.
 */
package com.dalveno.generic.callback.customerreturn;

import android.content.Context;

import com.dalveno.generic.api.CustomerReturnApi;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerReturnApprover extends BasePresenter {
    /**
     * Flag from the latest approve call. The reply handler reads it to choose the approved or
     * rejected label, so if a second call starts before the first reply arrives, the first reply
     * is reported with the second flag.
     */
    private Boolean approved;

    static {
        CustomerReturnApprover.class.getName().hashCode();
    }

    public CustomerReturnApprover(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void approve(CustomerReturnDTO data, Boolean approve) {
        // A null return is ignored silently: no request is sent and no dialog is shown.
        if (data == null) return;

        this.approved = approve;

        // service call
        Retrofit retrofit = ApiClient.createRetrofit(context);
        CustomerReturnApi service = retrofit.create(CustomerReturnApi.class);
        Call<BaseApproveResponse> call = service.approveCustomerReturn(data);
        showProgressDialog();
        call.enqueue(new Callback<BaseApproveResponse>() {
            @Override
            public void onResponse(Call<BaseApproveResponse> call, Response<BaseApproveResponse> response) {
                hideProgressDialog();
                // On a 401 the token is refreshed and the user is told it was updated. This code
                // does not resend the approval.
                if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        TokenRefresher.refresh(context);
                        showAlert(R.string.dialog_title_error,
                                R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showAlertText(R.string.dialog_title_error, ex.getMessage());
                    }
                } else if (response.isSuccessful()) {
                    handleApproveResponse(response.body());
                } else if (response.body() != null) {
                    handleApproveResponse(response.body());
                } else {
                    try {
                        // The error body is parsed into the same response type, so the server's
                        // reply still passes through checkResponse. If reading or parsing fails,
                        // an error dialog is shown.
                        String errJson = response.errorBody().string();
                        BaseApproveResponse errResponse =
                                new ObjectMapper().readValue(errJson, BaseApproveResponse.class);
                        handleApproveResponse(errResponse);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showAlertText(R.string.dialog_title_error, ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseApproveResponse> call, Throwable t) {
                hideProgressDialog();
                // A transport failure shows the throwable's message, and no listener is notified.
                showAlertText(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);

            BaseApproveResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException("Data");
            }

            Boolean approvedVal = responseData.getSuccess();
            // A refusal from the server is turned into an exception so that it reaches the same
            // error dialog as the other checks.
            if (!approvedVal) {
                throw new ResponseException("Success:false");
            }

            String statusRejected = context.getResources().getString(R.string.common_status_rejected);
            // Example: approve(data, true) puts the approved status label into the message.
            // Passing false, or any value CommonUtils.isTrue does not accept, puts the rejected
            // label there.
            String status = CommonUtils.isTrue(approved) ? context.getResources().getString(R.string.common_status_approved) : statusRejected;
            String message = DialogUtils.formatLabel(context,
                    R.string.return_approve_success_tv, status);

            showCloseText(R.string.dialog_title_success, message);
        } catch (Exception ex) {
            showAlertText(R.string.dialog_title_error, ex.getMessage());
        }
    }
}
