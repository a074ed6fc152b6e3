/*
 * Submits a new site through SiteApi.add and reports the id the server assigns. save ignores a
 * null site; otherwise it shows a progress dialog and enqueues the call. The callback hides the
 * dialog, then either reports an EmptyResult on error or lets handleResponse pull out the id.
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

public class SiteSaver extends BasePresenter {
    public static Integer taskId = SiteSaver.class.getName().hashCode();

    public SiteSaver(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Accepts the body only if checkResponse passes and data and id are both present. The listener
     * then receives the new id as a Long; any other case shows an error dialog and sends an
     * EmptyResult.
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
     * The guard comes before any client is built, so a null site does no work, but it also
     * produces no Result for the listener.
     */
    public void save(SiteDTO site) {
        if (site == null)
            return;
        Retrofit tmpRetrofit = ApiClient.createRetrofit(context);
        SiteApi tmpApi = tmpRetrofit.create(SiteApi.class);
        Call<BaseAddResponse> tmpCall = tmpApi.add(site);
        showProgressDialog();
        setErrorMessage(tmpCall);
        tmpCall.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                // The progress dialog is closed before the EmptyResult is sent, matching the
                // success path's order.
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
