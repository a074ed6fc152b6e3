/*
 * Loads the campaigns that are active for the current date, optionally narrowed to one chemist,
 * and delivers them as a List of CampaignDTO tagged with requestCode. The caller sets the chemist
 * id, then calls onLoadMore, which enqueues the request through ApiCallback. onSuccess passes the
 * body to handleResponse, which validates it. Both onError and the validation failure send an
 * EmptyResult under the same requestCode, so the listener hears back whether or not the load
 * succeeds.
 */
package com.dalveno.generic.campaign;

import android.content.Context;

import com.dalveno.generic.api.CampaignApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.CampaignListResponse;
import com.dalveno.generic.response.CampaignListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CampaignListLoader extends BasePresenter {

    public static Integer requestCode = CampaignListLoader.class.getName().hashCode();

    /**
     * Null until setChemistId is called; a null id is passed into the search unchanged.
     */
    private Long chemistId;

    public CampaignListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null body, a missing data block or a null content list all end in the catch, which shows
     * the exception message and then sends an EmptyResult; an empty list still passes and is
     * delivered.
     */
    private void handleResponse(CampaignListResponse response){
        try{
            checkResponse(response);
            CampaignListResponseData responseData = response.getData();
            if(responseData == null) throw new ResponseException(errorMessage,"Data");
            List<CampaignDTO> list = responseData.getContent();
            if(list == null) throw new ResponseException(errorMessage,"Details");
            if(listener != null) listener.onResult2(new Result<List<CampaignDTO>>(list,requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context,R.string.dialog_title_error,ex.getMessage());
            if(listener != null) listener.onResult2(new Result<EmptyResult>(new EmptyResult(),requestCode));
        }
    }
    /**
     * Must be called before onLoadMore to take effect, since the id is read only when the search
     * criteria are built.
     */
    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        CampaignApi service = retrofit.create(CampaignApi.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // One Calendar instance formats both ends, so the range is the single current day as
        // DateUtils formats it.
        Calendar date = Calendar.getInstance();
        searchCriteria.setFromDate(DateUtils.formatDate(date));
        searchCriteria.setToDate(DateUtils.formatDate(date));
        searchCriteria.setChemistId(chemistId);
        // Asks only for the campaign header fields, its product and the nested offer list with
        // each offer's product.
        searchCriteria.setResponseFields("Id,Name,ConditionType,Product(Id,Name),Quantity,Amount,ValidFrom,ValidTo,OfferList(OfferType,Product(Id,Name),Quantity,Amount,IsPercentage)");
        Call<CampaignListResponse> call = service.list(searchCriteria);
        showProgressDialog();
        // Called before enqueue, so it acts on the call before either callback can run and read
        // errorMessage.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<CampaignListResponse>(context) {
            @Override
            public void onError(Throwable th) {
                hideProgressDialog();
                if(listener != null) listener.onResult2(new Result<EmptyResult>(new EmptyResult(),requestCode));
            }

            @Override
            public void onSuccess(Response<CampaignListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
