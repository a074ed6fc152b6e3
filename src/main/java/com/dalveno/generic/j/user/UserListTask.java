/*
 * Loads one page of active users with their role, market level, market assignments and image, and
 * hands the UserDTO list to a ResultListener. onLoadMore fills the criteria from the inherited
 * pageNumber and recordsPerPage, shows a progress dialog and enqueues UserApi.allUserList. The
 * callback hides the dialog and passes the body to handleResponse. After validation,
 * handleResponse advances the inherited paging state and delivers the list. Failures produce an
 * EmptyResult under the same tag.
 */
package com.dalveno.generic.j.user;

import android.content.Context;

import com.dalveno.generic.api.UserApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserListTask extends BasePresenter {

    /**
     * Identifier derived from the class name, so it stays the same between runs and lets a
     * listener recognise this task's results.
     */
    public static Integer tag = UserListTask.class.getName().hashCode();

    public UserListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        searchCriteria.setPageNumber(pageNumber);
        searchCriteria.setRecordsPerPage(recordsPerPage);
        // Requests nested data for each user: the role with its market level Id and Rank, and each
        // assigned market with the Ids of its parent list, alongside the image.
        searchCriteria.setResponseFields("Id,Name,Code,Designation,UserRole(Id,Name,MarketLevel(Id,Rank)),UserMarketList(Id,Name,ParentList(Id)),Image");
        UserApi api = retrofit.create(UserApi.class);
        Call<UserListResponse> call = api.allUserList(searchCriteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<UserListResponse>(context) {
            @Override
            public void onSuccess(Response<UserListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request leaves pageNumber and the counts untouched, since updateCounts
                // and processLast are only reached through handleResponse.
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }
        });
    }

    /**
     * updateCounts and processLast run only after the data and content checks pass, so a rejected
     * page leaves the inherited paging state as it was. The error dialog shows ex.getMessage() of
     * whatever was thrown.
     */
    private void handleResponse(UserListResponse response) {
        try {
            checkResponse(response);
            UserListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<UserDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            updateCounts(data);
            processLast(data);
            if (listener != null) {
                listener.onResult2(new Result(list, tag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }
}
