/*
 * Loads the active doctor categories in a single request and hands the list to the listener.
 * onLoadMore builds search criteria that ask only for Id and Name, shows progress and enqueues the
 * call. handleResponse validates the body and publishes the category list tagged with requestId.
 * Unlike the paged list tasks, it sends no page number or page size and updates no counts. A bad
 * response or a transport error publishes an EmptyResult under the same tag instead.
 */
package com.dalveno.generic.j.doctorcategory;

import android.content.Context;

import com.dalveno.generic.api.DoctorCategoryApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.DoctorCategoryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.DoctorCategoryListResponse;
import com.dalveno.generic.response.DoctorCategoryListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorCategoryListTask extends BasePresenter {


    /**
     * Hash of the class name, used to tag every Result from this task so a shared listener can
     * tell it apart from other tasks' results.
     */
    public static Integer requestId = DoctorCategoryListTask.class.getName().hashCode();


    /**
     * Instantiates a new Doctor category list.
     *
     * @param context  the context
     * @param listener the listener
     */
    public DoctorCategoryListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    // HANDLE RESPONSE
    private void handleResponse(final DoctorCategoryListResponse response) {
        // A null body or null data ends in the catch; an empty list is still published, and only a
        // null list counts as an error.
        try {
            checkResponse(response);
            // GET DETAILS OBJECT
            final DoctorCategoryListResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            final List<DoctorCategoryDTO> list = data.getContent();
            if (list == null)
                throw new ResponseException(errorMessage, "Details");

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
        // Limits what the server returns to the id and name of each category.
        criteria.setResponseFields("Id,Name");
        // MAKE A SERVICE CALL
        DoctorCategoryApi doctorCategoryApi = retrofit.create(DoctorCategoryApi.class);
        Call<DoctorCategoryListResponse> call = doctorCategoryApi.listDoctorCategories(criteria);

        showProgressDialog();
        // Runs before enqueue, so whatever it sets is in place before either callback can fire.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<DoctorCategoryListResponse>(context) {
            @Override
            public void onSuccess(Response<DoctorCategoryListResponse> response) {
                // The progress dialog is hidden first, so it is gone before any error dialog from
                // handleResponse appears.
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                // A transport error publishes the EmptyResult without the error dialog that a bad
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
