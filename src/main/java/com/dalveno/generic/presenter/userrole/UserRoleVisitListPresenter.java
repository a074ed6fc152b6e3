package com.dalveno.generic.presenter.userrole;

import android.content.Context;

import com.dalveno.generic.api.UserRoleApi;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.UserRoleVisitWithListResponse;
import com.dalveno.generic.response.UserRoleVisitWithListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;
import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Response;

public class UserRoleVisitListPresenter extends BasePresenter {
    /**
     * Derived only from the class name, so every instance tags its Result with the same id.
     */
    public static Integer requestId = UserRoleVisitListPresenter.class.getName().hashCode();

    public UserRoleVisitListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Loads the list of active user roles to visit with.
     */
    @Override
    public void onLoadMore() {
        //Initiate Retrofit Instance for API calls.
        Retrofit retrofit = ApiClient.createRetrofit(context);
        //Create Search criteria
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(Boolean.TRUE);
        // Asks for active roles only, and only for the Id and Name fields.
        searchCriteriaDTO.setResponseFields("Id,Name");
        Call<UserRoleVisitWithListResponse> userRoleApiInstance = retrofit.create(UserRoleApi.class).visitWithList(searchCriteriaDTO);
        //Add progress bar
        showProgressDialog();
        //Set Error Message if needed
        setErrorMessage(userRoleApiInstance);
        //Call API
        userRoleApiInstance.enqueue(new ApiCallback<UserRoleVisitWithListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                //If the call fails, EmptyResult is sent back to the listener as result
                if (listener != null) {
                    // The listener always hears back: an EmptyResult on call failure, here and in
                    // the catch below.
                    listener.onResult2(new Result(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onSuccess(Response<UserRoleVisitWithListResponse> response) {
                hideProgressDialog();
                handleUserRoleVisitList(response.body());
            }
        });
    }

    /**
     * Handles response from the user role visit-with list API
     *
     * @param userRoleListResponse response from API
     */
    private void handleUserRoleVisitList(UserRoleVisitWithListResponse userRoleListResponse) {
        try {
            checkResponse(userRoleListResponse);
            UserRoleVisitWithListResponseData data = userRoleListResponse.getData();
            if (data == null) {
                // The errorMessage prepared before the call is passed along with the missing
                // part's name.
                throw new ResponseException(errorMessage, "Data");
            }
            List<UserRoleDTO> content = data.getContent();
            // A null list is treated as an error, but an empty list is delivered as a normal
            // result.
            if (content == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            //If not error then content is sent back to the listener as result
            if (listener != null) {
                listener.onResult2(new Result(content, requestId));
            }
        } catch (Exception e) {
            // Shown through DialogUtils rather than showAlertText, then followed by an EmptyResult
            // so the listener is not left waiting.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            //If error occurs, EmptyResult is sent back to the listener as result
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestId));
            }
        }
    }
}
