/*
 * Fetches one page of active academic degrees from the server and hands the list to the
 * ResultListener. onLoadMore builds search criteria from the paging values held in BasePresenter,
 * shows a progress dialog and enqueues the call. The callback hides the dialog, then either
 * reports an EmptyResult on a transport error or passes the body to handleDegreeListResponse. That
 * handler checks the body, feeds the page to updateCounts and processLast, and reports the list;
 * on any failure it shows an error dialog and reports an EmptyResult instead. Every Result carries
 * requestCode.
 */
package com.dalveno.generic.degree;

import android.content.Context;

import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.AcademicDegreeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.api.AcademicDegreeApi;
import com.dalveno.generic.response.DegreeListResponse;
import com.dalveno.generic.response.DegreeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Presenter for Academic degree
 */
public class AcademicDegreePresenter extends BasePresenter {

    /**
     * Tags each Result this presenter sends; String.hashCode of the fully qualified class name
     * gives the same value on every run.
     */
    public static Integer requestCode = AcademicDegreePresenter.class.getName().hashCode();

    /**
     * Constructor
     *
     * @param ctx      Context
     * @param listener Listener {@link ResultListener}
     */
    public AcademicDegreePresenter(Context ctx, ResultListener listener) {
        super(ctx, listener);
    }

    /**
     * Every exception raised here ends in the catch below, so the listener is still answered:
     * exceptions from checkResponse, the explicit null checks, or a NullPointerException from a
     * null body that gets past checkResponse.
     */
    private void handleDegreeListResponse(DegreeListResponse response) {
        try {
            checkResponse(response);
            DegreeListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<AcademicDegreeDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "List");
            }
            // updateCounts and processLast both run on the page data before the listener is told,
            // so their effects are already in place when the listener reacts to the list.
            updateCounts(data);
            processLast(data);
            if (listener != null)
                listener.onResult2(new Result(list, AcademicDegreePresenter.requestCode));
        } catch (Exception ex) {
            // The dialog shows the exception's message, which for the checks above comes from the
            // ResponseException built with errorMessage.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), AcademicDegreePresenter.requestCode));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // Only active degrees are asked for, using the current pageNumber and recordsPerPage, and
        // only the Id and Name fields of each.
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        dto.setPageNumber(pageNumber);
        dto.setRecordsPerPage(recordsPerPage);
        dto.setResponseFields("Id,Name");
        AcademicDegreeApi academicDegreeApi = retrofit.create(AcademicDegreeApi.class);
        Call<DegreeListResponse> call = academicDegreeApi.listAcademicDegrees(dto);
        showProgressDialog();
        // setErrorMessage runs before enqueue, so whatever it prepares is ready before either
        // callback can fire.
        setErrorMessage(call);
        // Both callbacks hide the progress dialog first, so it is dismissed whichever way the call
        // ends.
        call.enqueue(new ApiCallback<DegreeListResponse>(this.context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), AcademicDegreePresenter.requestCode));
            }

            @Override
            public void onSuccess(Response<DegreeListResponse> response) {
                hideProgressDialog();
                handleDegreeListResponse(response.body());
            }
        });
    }
}
