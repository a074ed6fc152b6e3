/*
 * Loads the active market and product sales targets, optionally for one month, and delivers them
 * as a List of MarketProductSalesTargetDTO tagged with requestCode. setPeriod is read only when
 * onLoadMore builds the search criteria, so it must be called first. The response goes through
 * handleResponse. An error from the callback or from validation sends an EmptyResult with the same
 * code instead of the list.
 */
package com.dalveno.generic.salestarget;

import android.content.Context;

import com.dalveno.generic.api.MarketProductSalesTargetApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.MarketProductSalesTargetListResponse;
import com.dalveno.generic.response.MarketProductSalesTargetListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SalesTargetListLoader extends BasePresenter {

    public static Integer requestCode = SalesTargetListLoader.class.getName().hashCode();

    /**
     * Only its month and year are used; null leaves both out of the search.
     */
    private Calendar period;

    public SalesTargetListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Checks the body step by step; a null body or any failed check ends in the catch, which shows
     * the message in a dialog and then tells the listener with an EmptyResult, while an empty list
     * passes and is delivered.
     */
    private void handleResponse(MarketProductSalesTargetListResponse response){
        try{
            checkResponse(response);
            MarketProductSalesTargetListResponseData responseData = response.getData();
            if(responseData == null) throw new ResponseException(errorMessage,"Data");
            List<MarketProductSalesTargetDTO> list = responseData.getContent();
            if(list == null) throw new ResponseException(errorMessage,"Details");
            if(listener != null) listener.onResult2(new Result<List<MarketProductSalesTargetDTO>>(list,requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context,R.string.dialog_title_error,ex.getMessage());
            if(listener != null) listener.onResult2(new Result<EmptyResult>(new EmptyResult(),requestCode));
        }
    }

    public void setPeriod(Calendar period) {
        this.period = period;
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        MarketProductSalesTargetApi service = retrofit.create(MarketProductSalesTargetApi.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        if(period != null){
            // Calendar.MONTH is zero-based, so it is shifted to 1 to 12: a period in March gives
            // MONTH 2 and sends month 3 along with its year.
            searchCriteria.setMonth(period.get(Calendar.MONTH) + 1);
            searchCriteria.setYear(period.get(Calendar.YEAR));
        }
        // Requests only the ids, the market and product names, and the target and achieved amounts
        // and quantities.
        searchCriteria.setResponseFields("Id,Market(Id,Name),Product(Id,Name),TargetAmount,AchievedAmount,TargetQuantity,AchievedQuantity");
        Call<MarketProductSalesTargetListResponse> call = service.listMarketProductSalesTargets(searchCriteria);
        // Shown before enqueue and hidden first in both callbacks, so it is dismissed whichever
        // way the call ends.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<MarketProductSalesTargetListResponse>(context) {
            @Override
            public void onError(Throwable th) {
                hideProgressDialog();
                // The listener gets an EmptyResult rather than the throwable, so it tells failure
                // from data by the result's type.
                if(listener != null) listener.onResult2(new Result<EmptyResult>(new EmptyResult(),requestCode));
            }

            @Override
            public void onSuccess(Response<MarketProductSalesTargetListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
