/*
 * Fetches the active expense types from the server and hands them to the ResultListener.
 * onLoadMore builds the client and search criteria, shows a progress dialog and enqueues the call.
 * The callback hides the dialog, then either reports an EmptyResult on a transport error or passes
 * the body to handleResponse. Every outcome reaches the listener through onResult2, tagged with
 * taskId.
 */
package com.dalveno.generic.callback.expensetype;

import android.content.Context;

import com.dalveno.generic.api.ExpenseTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.ExpenseTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.ExpenseTypeListResponse;
import com.dalveno.generic.response.ExpenseTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpenseTypeLoader extends BasePresenter {
    /**
     * Tag carried by every Result so a listener shared by several presenters can tell which one
     * answered. It is the hash of the fully qualified class name, so all instances share it.
     */
    public static Integer taskId = ExpenseTypeLoader.class.getName().hashCode();

    public ExpenseTypeLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Checks the body in layers: checkResponse, then data, then the content list. A null at each
     * step raises a ResponseException naming the missing part. Any exception, including a
     * NullPointerException from a null body, lands in the catch, which shows an error dialog and
     * sends an EmptyResult. If the listener itself throws from onResult2, that is caught too, and
     * it then also receives the EmptyResult.
     */
    private void handleResponse(ExpenseTypeListResponse response) {
        try {
            checkResponse(response);
            ExpenseTypeListResponseData tmpData = response.getData();
            if (tmpData == null)
                throw new ResponseException(errorMessage, "Data");
            List<ExpenseTypeDTO> tmpList = tmpData.getContent();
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
        ExpenseTypeApi tmpApi = tmpRetrofit.create(ExpenseTypeApi.class);

        SearchCriteriaDTO tmpDTO = new SearchCriteriaDTO();
        tmpDTO.setActive(Boolean.TRUE);
        // Comma-separated field names; a parenthesised group lists the fields wanted from a nested
        // object, so FieldList entries carry only Id, FieldName and Required.
        tmpDTO.setResponseFields("Id,Name,FieldList(Id,FieldName,Required),ImageRequired");
        Call<ExpenseTypeListResponse> tmpCall = tmpApi.list(tmpDTO);
        showProgressDialog();
        setErrorMessage(tmpCall);
        tmpCall.enqueue(new ApiCallback<ExpenseTypeListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), taskId));
            }

            @Override
            public void onSuccess(Response<ExpenseTypeListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
