/*
 * Loads every active site, with its nested markets and product lines, and passes the list to the
 * ResultListener tagged with taskId. onLoadMore builds the criteria and enqueues the call behind a
 * progress dialog. The callbacks hide the dialog, and only a successful call reaches
 * handleResponse. Any failure along the way reaches the listener as an EmptyResult instead of a
 * list.
 */
package com.dalveno.generic.callback.site;

import android.content.Context;

import com.dalveno.generic.api.SiteApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.SiteListResponse;
import com.dalveno.generic.response.SiteListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SiteListLoader extends BasePresenter {
    /**
     * Hash of the class name, shared by all instances; the listener compares it to tell this
     * loader's results from others.
     */
    public static Integer taskId = SiteListLoader.class.getName().hashCode();

    public SiteListLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * The list is handed over only after checkResponse passes and both data and content are
     * non-null. Otherwise the exception message is shown in an error dialog and an EmptyResult is
     * sent. An empty but non-null list counts as success.
     */
    private void handleResponse(SiteListResponse response) {
        try {
            checkResponse(response);
            SiteListResponseData tmpData = response.getData();
            if (tmpData == null)
                throw new ResponseException(errorMessage, "Data");
            List<SiteDTO> tmpList = tmpData.getContent();
            if (tmpList == null)
                throw new ResponseException(errorMessage, "List");
            if (listener != null) listener.onResult2(new Result(tmpList, taskId));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), taskId));
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit tmpRetrofit = ApiClient.createRetrofit(context);
        SiteApi tmpApi = tmpRetrofit.create(SiteApi.class);

        SearchCriteriaDTO tmpDTO = new SearchCriteriaDTO();
        tmpDTO.setActive(Boolean.TRUE);
        // Nesting can go several levels deep.
        // SiteMarketList(Id,Market(Id,Code,Name,ParentList(Id))) asks for each site market's Id,
        // its Market's Id, Code and Name, and only the Id of each parent.
        tmpDTO.setResponseFields("Id,Name,Code,Address,Mobile,SiteType(Id,Name),OwnerType(Id,Name),OwnerName,Latitude,Longitude,SiteMarketList(Id,Market(Id,Code,Name,ParentList(Id))),SiteProductLineList(Id,ProductLine(Id,Name)),Image,IsApproved");
        Call<SiteListResponse> tmpCall = tmpApi.list(tmpDTO);
        showProgressDialog();
        setErrorMessage(tmpCall);
        tmpCall.enqueue(new ApiCallback<SiteListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), taskId));
            }

            @Override
            public void onSuccess(Response<SiteListResponse> response) {
                hideProgressDialog();
                // body() may be null, since Retrofit gives no body for unsuccessful responses.
                // handleResponse routes that case to its catch.
                handleResponse(response.body());
            }
        });
    }
}
