/*
 * Sends a SiteDTO through SiteApi.updateLocation and reports the id the server returns. create3
 * enqueues the call behind a progress dialog. On success, handleResponse checks the body and
 * passes the id on as a Long. Transport errors and bad bodies both end in an EmptyResult under the
 * same taskId.
 */
package com.dalveno.generic.callback.site;

import android.content.Context;

import com.dalveno.generic.api.SiteApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SiteCreator extends BasePresenter {
    public static Integer taskId = SiteCreator.class.getName().hashCode();

    public SiteCreator(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Success needs checkResponse to pass and both data and its id to be non-null. The listener
     * then gets the Long id alone; otherwise it gets an error dialog plus an EmptyResult.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData tmpData = response.getData();
            if (tmpData == null)
                throw new ResponseException(errorMessage, "Data");
            Long tmpId = tmpData.getId();
            if (tmpId == null)
                throw new ResponseException(errorMessage, "Details");
            if (listener != null) listener.onResult2(new Result(tmpId, taskId));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), taskId));
        }
    }

    /**
     * There is no null check on dto, so it goes to updateLocation as given. Each call builds its
     * own client and enqueues its own request and callback.
     */
    public void create3(SiteDTO dto) {
        Retrofit tmpRetrofit = ApiClient.createRetrofit(context);
        SiteApi tmpApi = tmpRetrofit.create(SiteApi.class);
        Call<BaseAddResponse> tmpCall = tmpApi.updateLocation(dto);
        showProgressDialog();
        setErrorMessage(tmpCall);
        tmpCall.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // The dialog is hidden before the listener is notified, so the listener never runs
                // while it is still showing.
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), taskId));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
