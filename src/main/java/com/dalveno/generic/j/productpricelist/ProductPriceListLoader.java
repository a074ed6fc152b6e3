/*
 * Fetches the active product price lists for the current date and hands them to a ResultListener.
 * onLoadMore builds criteria with today's date as the starting date and showAll off, shows a
 * progress dialog and enqueues the Retrofit call. Both callbacks hide the dialog. handleResponse
 * checks the body, data block and content list before passing the list on, and any failure becomes
 * an EmptyResult tagged with requestTag. No paging fields are set, and the inherited paging state
 * is not updated.
 */
package com.dalveno.generic.j.productpricelist;

import android.content.Context;

import com.dalveno.generic.api.ProductPriceListApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ProductPriceListDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.ProductPriceListListResponse;
import com.dalveno.generic.response.ProductPriceListListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductPriceListLoader extends BasePresenter {

    /**
     * Hash of the class name, attached to every Result so a shared listener can tell which loader
     * produced it.
     */
    public static Integer requestTag = ProductPriceListLoader.class.getName().hashCode();

    public ProductPriceListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A failed checkResponse or a null data block or content list raises an exception that the
     * catch turns into an error dialog plus an EmptyResult.
     */
    private void handleResponse(ProductPriceListListResponse response) {
        try {
            checkResponse(response);
            ProductPriceListListResponseData data = response.getData();
            if (data == null) throw new ResponseException(errorMessage, "Data");
            List<ProductPriceListDTO> infoList = data.getContent();
            if (infoList == null) throw new ResponseException(errorMessage, "Details");
            if (listener != null) listener.onResult2(new Result(infoList, requestTag));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // Today's date is read from Calendar.getInstance() and formatted on every call, so a
        // loader that is kept alive sends the current date each time rather than the date it was
        // created.
        criteria.setFromDate(DateUtils.formatDate(Calendar.getInstance()));
        criteria.setShowAll(false);
        // Nested parentheses select sub-fields: for each PriceList entry the Product's Id, plus
        // Price and CalculateVat, alongside the list's own validity dates.
        criteria.setResponseFields("Id,Name,PriceList(Product(Id),Price,CalculateVat),ValidFrom,ValidTo");
        Call<ProductPriceListListResponse> call = retrofit.create(ProductPriceListApi.class).list(criteria);
        showProgressDialog();
        setErrorMessage(call);
        // Each callback dismisses the progress dialog first; only onSuccess parses the body.
        call.enqueue(new ApiCallback<ProductPriceListListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<ProductPriceListListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
