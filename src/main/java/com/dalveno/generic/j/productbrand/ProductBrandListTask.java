/*
 * Fetches one page of active product brands, each with its product lines, and passes the brand
 * list to the listener. onLoadMore copies the inherited pageNumber and recordsPerPage into the
 * criteria at call time, so whatever they hold then decides which page is requested.
 * handleResponse validates the body, runs updateCounts and processLast on the page data, then
 * publishes the list under requestId. Failures publish an EmptyResult instead.
 */
package com.dalveno.generic.j.productbrand;

import android.content.Context;

import com.dalveno.generic.api.ProductBrandApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.ProductBrandListResponse;
import com.dalveno.generic.response.ProductBrandListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductBrandListTask extends BasePresenter {


    /**
     * Hash of the class name, attached to every Result from this task so a shared listener can
     * tell which task produced it.
     */
    public static Integer requestId = ProductBrandListTask.class.getName().hashCode();


    /**
     * Instantiates a new Product brand list task.
     *
     * @param context  the context
     * @param listener the listener
     */
    public ProductBrandListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    // HANDLE RESPONSE
    private void handleResponse(final ProductBrandListResponse response) {
        // A null body, null data or a null content list ends in the catch; an empty page is
        // published as an empty list.
        try {
            checkResponse(response);
            // GET DETAILS OBJECT
            final ProductBrandListResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            final List<ProductBrandDTO> list = data.getContent();
            if (list == null)
                throw new ResponseException(errorMessage, "List");

            // UPDATE COUNTS
            updateCounts(data);
            // Both updateCounts and processLast run before the listener is called, so any state
            // they change on this presenter is already updated when the listener reacts to the
            // page.
            processLast(data);
            // PUBLISH RESULT
            Result result;
            if (listener != null) {
                result = new Result(list, requestId);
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
        // Page number and page size are read from the inherited fields each time, so changing them
        // between calls changes which page is requested.
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        // Asks only for the brand's id and name, plus, for each entry of BrandProductLineList, its
        // id and the product line's id and name.
        criteria.setResponseFields("Id,Name,BrandProductLineList(Id,ProductLine(Id,Name))");
        // MAKE A SERVICE CALL
        ProductBrandApi productBrandApi = retrofit.create(ProductBrandApi.class);
        Call<ProductBrandListResponse> call = productBrandApi.listProductBrands(criteria);

        showProgressDialog();
        // Runs before enqueue, so whatever it sets is in place before either callback can fire.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<ProductBrandListResponse>(context) {
            @Override
            public void onSuccess(Response<ProductBrandListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                // A transport error publishes an EmptyResult but shows no dialog, unlike a bad
                // response.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), requestId);
                    listener.onResult2(result);
                }
            }
        });
    }

}
