/*
 * Fetches active contact types and delivers them to the listener as a Result tagged with this
 * class's tag. onLoadMore shows a progress dialog and enqueues the request. The callback hides the
 * dialog and then either reports an EmptyResult on error or hands the body to handleResponse,
 * which checks it one layer at a time.
 */
package com.dalveno.generic.callback.contacttype;

import android.content.Context;

import com.dalveno.generic.api.ContactTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ContactTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.ContactTypeListResponse;
import com.dalveno.generic.response.ContactTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ContactTypeListLoader extends BasePresenter {
    /**
     * Hash of the fully qualified class name. Every Result this loader sends carries it, so a
     * listener shared by several presenters can tell which one answered.
     */
    public static Integer tag = ContactTypeListLoader.class.getName().hashCode();

    public ContactTypeListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);

        // prepare search criteria
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // The request asks for active contact types only, with just these four fields.
        searchCriteria.setActive(Boolean.TRUE);
        searchCriteria.setResponseFields(
                "Id,Name,RequiredForDoctor,RequiredForChemist"
        );

        ContactTypeApi service = retrofit.create(ContactTypeApi.class);
        Call<ContactTypeListResponse> call = service.list(searchCriteria);

        // Both callback branches hide the progress dialog, so it closes whether the request fails
        // or returns.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<ContactTypeListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<ContactTypeListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });

    }

    private void handleResponse(ContactTypeListResponse response) {
        try {
            // A missing layer throws a ResponseException that carries errorMessage and the name of
            // the absent part. An empty list is still delivered.
            checkResponse(response);

            ContactTypeListResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }

            List<ContactTypeDTO> list = responseData.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "Details");
            }

            if (listener != null) {
                listener.onResult2(new Result(list, tag));
            }
        } catch (Exception ex) {
            // Any failure, including one raised by checkResponse, ends here. The exception message
            // is shown in an error dialog, and the listener still gets an EmptyResult, so it is
            // answered on both paths.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
