package com.dalveno.generic.presenter.order;

import android.content.Context;

import com.dalveno.generic.api.PrimaryOrderApi;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrimaryOrderSubmitPresenter extends BasePresenter {
    static {
        PrimaryOrderSubmitPresenter.class.getName().hashCode();
    }

    public PrimaryOrderSubmitPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Sends Primary Order details to API for submit
     *
     * @param reOrderDTO DTO containing necessary data to be sent
     */
    public void submitPrimaryOrder(PrimaryOrderDTO reOrderDTO) {
        // This presenter never calls the listener; the outcome is shown only as a success or error
        // dialog.
        Call<BaseAddResponse> call = ApiClient.getClient(context)
                .create(PrimaryOrderApi.class)
                .reOrderPrimaryOrder(reOrderDTO);
        showProgressDialog();
        call.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                // Dismissed before any branch, so the dialog closes on every path, including the
                // exceptions below.
                hideProgressDialog();
                try {
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // Unauthorized: refresh the token
                        TokenRefresher.refresh(context);
                        // The order is not resubmitted after the refresh.
                        showAlert(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                        return;
                    } else if (!response.isSuccessful() && response.body() == null) {
                        // When response.isSuccessful() is false and response.body() is null, the text from
                        // response.errorBody() is still read as an add response, so the server's message
                        // can reach the alert.
                        String res = response.errorBody().string();
                        // Parse the error body into the add response
                        ObjectMapper mapper = new ObjectMapper();
                        BaseAddResponse addResponse = mapper.readValue(res, BaseAddResponse.class);
                        handleAddResponse(addResponse);
                        return;
                    }
                    handleAddResponse(response.body());
                } catch (Exception e) {
                    // Any exception here, including a parse failure, is printed and shown as an error
                    // dialog.
                    e.printStackTrace();
                    showAlertText(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgressDialog();
                showAlertText(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    /**
     * Handles Add Response
     *
     * @param addResponse primary order submit response
     */
    private void handleAddResponse(BaseAddResponse addResponse) {
        try {
            checkResponse(addResponse);
            BaseAddResponseData data = addResponse.getData();
            if (data == null) {
                throw new ResponseException("Data");
            }
            // A missing id counts as failure even when the data object exists.
            if (data.getId() == null) {
                throw new ResponseException("Id");
            }
            showAlert(R.string.dialog_title_success, R.string.return_replace_add_submit_successful);
        } catch (Exception e) {
            showAlertText(R.string.dialog_title_error, e.getMessage());
        }
    }
}
