/*
 * Fetches one page of active products and passes the whole page data object, not only its content
 * list, to the listener. onLoadMore sends the inherited pageNumber and recordsPerPage with a field
 * list that covers prices, brand, flags and images. handleResponse checks the body, requires a
 * non-null content list, calls updateCounts and publishes. Unlike the brand task, it does not call
 * processLast. Failures publish an EmptyResult under requestId.
 */
package com.dalveno.generic.j.productlist;

import android.content.Context;

import com.dalveno.generic.api.ProductApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.ProductListResponse;
import com.dalveno.generic.response.ProductListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductListTask extends BasePresenter {


    /**
     * Hash of the class name that tags each Result from this task for a listener serving several
     * tasks.
     */
    public static Integer requestId = ProductListTask.class.getName().hashCode();


    /**
     * Instantiates a new Product list task.
     *
     * @param context  the context
     * @param listener the listener
     */
    public ProductListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    // HANDLE RESPONSE
    private void handleResponse(final ProductListResponse response) {
        // Content is only checked for null; an empty page still passes and is published.
        try {
            checkResponse(response);
            // GET DETAILS OBJECT
            final ProductListResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            if (data.getContent() == null)
                throw new ResponseException(errorMessage, "List");

            // UPDATE COUNTS
            updateCounts(data);
            // PUBLISH RESULT
            Result result;
            if (listener != null) {
                // The Result carries the ProductListResponseData object itself, whereas the other
                // list tasks send a List, so a listener reads the products out of it.
                result = new Result(data, requestId);
                listener.onResult2(result);
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error,
                    ex.getMessage());
            // PUBLISH EMPTY RESULT
            if (listener != null) {
                Result result = new Result(new EmptyResult(), requestId);
                listener.onResult2(result);
            }
        }
    }

    @Override
    public void onLoadMore() {

        // CREATE RETROFIT OBJECT
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // The page values are read at call time from the inherited fields, so they must be set
        // before onLoadMore for the intended page.
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        // Nested names such as ProductBrand(Id,Name) and ProductImageList(Id,Image) ask for only
        // those sub-fields of the related records.
        criteria.setResponseFields("Id,Name,Code,TradePrice,Mrp,Vat,ProductBrand(Id,Name),Commercial,Sample,Gift,Description,ProductImageList(Id,Image)");
        // MAKE A SERVICE CALL
        ProductApi productApi = retrofit.create(ProductApi.class);
        Call<ProductListResponse> call = productApi.list(criteria);

        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<ProductListResponse>(context) {
            @Override
            public void onSuccess(Response<ProductListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                // A transport error publishes an EmptyResult without the error dialog that a bad
                // response gets.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), requestId);
                    listener.onResult2(result);
                }
            }
        });
    }

}
