/*
 * Loads the notice board entries for the current day and hands the list to the listener.
 * onLoadMore fills a SearchCriteriaDTO with an active flag, a one-day date range and the response
 * fields, then enqueues the call with a progress dialog. handleResponse requires a body, its data
 * and a content list before delivering the list. Any failure gives the listener an EmptyResult
 * under messageId, plus an error dialog when the reply itself is bad.
 */
package com.dalveno.generic.noticeboard;

import android.content.Context;

import com.dalveno.generic.api.NoticeBoardApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.NoticeBoardDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.NoticeBoardListResponse;
import com.dalveno.generic.response.NoticeBoardListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NoticeBoardListLoader extends BasePresenter {

    public static Integer messageId = NoticeBoardListLoader.class.getName().hashCode();

    public NoticeBoardListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(NoticeBoardListResponse response) {
        try {
            // A null body ends in the catch, through checkResponse or through the getData call.
            checkResponse(response);
            NoticeBoardListResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<NoticeBoardDTO> details = responseData.getContent();
            // Only a missing list is an error; an empty list is delivered like any other.
            if (details == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            if (listener != null) {
                Result result = new Result(details, messageId);
                listener.onResult2(result);
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), messageId));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        // Calendar.getInstance uses the device's default time zone, so the day is the device's
        // local date; one instant is formatted twice, so from and to are always equal and the
        // range never spans midnight.
        Calendar now = Calendar.getInstance();
        searchCriteria.setFromDate(DateUtils.formatDate(now));
        searchCriteria.setToDate(DateUtils.formatDate(now));
        // The names are comma-separated with no spaces, the same form the other loaders use.
        searchCriteria.setResponseFields("Id,Title,Announcement,Image,Seen");
        NoticeBoardApi api = retrofit.create(NoticeBoardApi.class);
        Call<NoticeBoardListResponse> call = api.listNoticeBoards(searchCriteria);
        showProgressDialog();
        // Set before enqueue so errorMessage is ready for handleResponse.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<NoticeBoardListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), messageId));
                }
            }

            @Override
            public void onSuccess(Response<NoticeBoardListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
