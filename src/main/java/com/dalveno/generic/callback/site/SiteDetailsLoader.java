/*
 * Fetches one site's details by id and delivers the SiteDTO to the listener under taskId. load
 * enqueues the request behind a progress dialog. handleResponse unwraps data and then site; if any
 * part is missing, it shows an error dialog and sends an EmptyResult.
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
import com.dalveno.generic.response.SiteDetailsResponse;
import com.dalveno.generic.response.SiteDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SiteDetailsLoader extends BasePresenter {
    public static Integer taskId = SiteDetailsLoader.class.getName().hashCode();

    public SiteDetailsLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * The payload is a single SiteDTO, not a list. checkResponse runs first, so its failures reach
     * the same catch as the null checks and produce the same EmptyResult.
     */
    private void handleResponse(SiteDetailsResponse response) {
        try {
            checkResponse(response);
            SiteDetailsResponseData tmpData = response.getData();
            if (tmpData == null)
                throw new ResponseException(errorMessage, "Data");
            SiteDTO tmpDTO = tmpData.getSite();
            if (tmpDTO == null)
                throw new ResponseException(errorMessage, "Details");
            if (listener != null) listener.onResult2(new Result(tmpDTO, taskId));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), taskId));
        }
    }

    /**
     * A null id returns quietly: no request, no progress dialog and no callback, so a caller
     * waiting on the listener hears nothing. The Retrofit client is still built before that check.
     */
    public void load(Long id) {
        Retrofit tmpRetrofit = ApiClient.createRetrofit(context);
        if (id == null)
            return;
        SiteApi tmpApi = tmpRetrofit.create(SiteApi.class);
        Call<SiteDetailsResponse> tmpCall = tmpApi.getDetails(id);
        showProgressDialog();
        setErrorMessage(tmpCall);
        tmpCall.enqueue(new ApiCallback<SiteDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // Network or call failures end here with an EmptyResult, and handleResponse never
                // runs.
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), taskId));
            }

            @Override
            public void onSuccess(Response<SiteDetailsResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
