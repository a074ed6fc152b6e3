/*
 * Requests the active product campaigns through Retrofit and hands their content to the listener
 * under requestCode, showing a progress dialog while the call is in flight. onLoadMore builds the
 * request and sends responses on to handleResponse, including error bodies parsed with Jackson.
 * The one exception is a 401, which refreshes the token and asks the user to retry. No failure
 * path here calls the listener; failures reach only an alert dialog, so a caller waiting for a
 * result gets nothing when the request fails.
 */
package com.dalveno.generic.campaign;

import android.content.Context;

import com.dalveno.generic.api.ProductCampaignApi;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.ProductCampaignListResponse;
import com.dalveno.generic.response.ProductCampaignListResponseData;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Hands the active product campaigns to the listener; errors are shown in dialogs.
 */
@Deprecated
public class CampaignListLegacyLoader extends BasePresenter {

    /**
     * Hash of the fully qualified class name, attached to each Result so a listener shared by
     * several loaders can tell which one answered.
     */
    public static Integer requestCode = CampaignListLegacyLoader.class.getName().hashCode();

    public CampaignListLegacyLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception here, whether from the inherited checkResponse, a missing data block or the
     * listener itself, ends in an error alert carrying the exception message.
     */
    private void handleResponse(ProductCampaignListResponse response){
        try{
            checkResponse(response);
            ProductCampaignListResponseData responseData = response.getData();
            if(responseData == null) throw new ResponseException("Data");
            // Only the data block is checked, so the raw Result carries getContent() as returned,
            // even if that is null.
            if (listener != null) listener.onResult2(new Result(responseData.getContent(), requestCode));
        }catch (Exception ex){
            showAlertText(R.string.dialog_title_error,ex.getMessage());
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.getClient(context);
        ProductCampaignApi service = retrofit.create(ProductCampaignApi.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        Call<ProductCampaignListResponse> call = service.listCampaigns(searchCriteria);
        // Shown before enqueue; both callbacks hide it first, so it is dismissed whichever way the
        // call ends.
        showProgressDialog();
        call.enqueue(new Callback<ProductCampaignListResponse>() {
            @Override
            public void onResponse(Call<ProductCampaignListResponse> call, Response<ProductCampaignListResponse> response) {
                hideProgressDialog();
                try{
                    // On 401 the token is refreshed but the request is not repeated, so no list
                    // arrives until onLoadMore is called again.
                    if(response.code() == HttpURLConnection.HTTP_UNAUTHORIZED){
                        TokenRefresher.refresh(context);
                        showAlert(R.string.dialog_title_error,R.string.common_refresh_token_updated);
                    }else if(response.isSuccessful() || response.body() != null){
                        ProductCampaignListResponse resp2 = response.body();
                        handleResponse(resp2);
                    }else{
                        // The error body is read as a ProductCampaignListResponse so the server's message
                        // can reach checkResponse. If that body is missing or does not parse, the
                        // error is shown to the user.
                        try {
                            String errorText = response.errorBody().string();
                            ObjectMapper objectMapper = new ObjectMapper();
                            ProductCampaignListResponse resp2 = objectMapper.readValue(errorText,ProductCampaignListResponse.class);
                            handleResponse(resp2);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showAlertText(R.string.dialog_title_error,ex.getMessage());
                        }
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProductCampaignListResponse> call, Throwable th) {
                hideProgressDialog();
                // Network failures and bodies Retrofit cannot convert land here, and the
                // throwable's message is shown as is.
                showAlertText(R.string.dialog_title_error,th.getMessage());
            }
        });
    }
}
