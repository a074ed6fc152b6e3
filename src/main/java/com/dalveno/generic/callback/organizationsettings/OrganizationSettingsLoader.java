/*
 * Downloads the organization's modular settings, stores them through SettingsHelper and then
 * passes the same list to the listener with this class's tag. onLoadMore enqueues the request
 * behind a progress dialog. The callback hides the dialog and then either sends an EmptyResult on
 * error or checks the body in handleResponse.
 */
package com.dalveno.generic.callback.organizationsettings;

import android.content.Context;

import com.dalveno.generic.api.OrganizationSettingsApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.SettingsHelper;
import com.dalveno.generic.response.OrganizationSettingsListResponse;
import com.dalveno.generic.response.OrganizationSettingsListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrganizationSettingsLoader extends BasePresenter {
    /**
     * Hash of the class name, attached to every Result this loader sends so that a shared listener
     * can identify it.
     */
    public static Integer tag = OrganizationSettingsLoader.class.getName().hashCode();

    public OrganizationSettingsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);

        // prepare search criteria
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        OrganizationSettingsApi service = retrofit.create(OrganizationSettingsApi.class);

        Call<OrganizationSettingsListResponse> call = service.listOrganizationSettings(searchCriteria);

        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<OrganizationSettingsListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<OrganizationSettingsListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });

    }

    private void handleResponse(OrganizationSettingsListResponse response) {
        try {
            // checkResponse runs first, and then the data and the content are required in turn. A
            // missing layer throws a ResponseException that names it.
            checkResponse(response);

            OrganizationSettingsListResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }

            List<ModularSettingsDTO> list = responseData.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "Details");
            }

            // Saving happens before notifying, so the stored settings already match the list when
            // the listener runs. A failed or invalid response saves nothing.
            SettingsHelper.saveModularSettings(context, list);

            if (listener != null) {
                listener.onResult2(new Result(list, tag));
            }
        } catch (Exception ex) {
            // Any exception, whether from the checks or from saving, shows an error dialog and
            // still sends an EmptyResult to the listener.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
