/*
 * Fetches one notice board entry by id and delivers it to the listener. loadDetails sends the
 * request through an ApiCallback with a progress dialog. On success handleResponse requires a
 * body, its data and a NoticeBoardDTO before passing the DTO on. A transport error or a bad reply
 * gives the listener an EmptyResult under messageId, and a bad reply also shows an error dialog
 * first.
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
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.NoticeBoardDetailsResponse;
import com.dalveno.generic.response.NoticeBoardDetailsResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NoticeBoardDetailsLoader extends BasePresenter {

    public static Integer messageId = NoticeBoardDetailsLoader.class.getName().hashCode();

    public NoticeBoardDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(NoticeBoardDetailsResponse response) {
        try {
            // A null body ends in the catch, through checkResponse or through the getData call.
            checkResponse(response);
            NoticeBoardDetailsResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // Missing data and a missing entry throw with different labels, Data and Details, so
            // the dialog shows which part was absent.
            NoticeBoardDTO details = responseData.getNoticeBoard();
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

    public void loadDetails(Long noticeBoardId) {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        NoticeBoardApi api = retrofit.create(NoticeBoardApi.class);
        // The id goes to the API unchanged; a null id is not checked here.
        Call<NoticeBoardDetailsResponse> call = api.getNoticeBoard(noticeBoardId);
        showProgressDialog();
        // Set before enqueue so errorMessage is ready for the exceptions in handleResponse.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<NoticeBoardDetailsResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), messageId));
                }
            }

            @Override
            public void onSuccess(Response<NoticeBoardDetailsResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
