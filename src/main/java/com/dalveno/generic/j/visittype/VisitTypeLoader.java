/*
 * Loads active visit types, including each type's field definitions, in one request and passes
 * them to a ResultListener. onLoadMore sets only the active flag and a field list, shows a
 * progress dialog and enqueues the Retrofit call, and both callbacks hide the dialog.
 * handleResponse checks the body, data block and content list before handing the list on. Failures
 * produce an EmptyResult tagged with requestTag. No page number or page size is sent, and the
 * inherited paging state is not updated.
 */
package com.dalveno.generic.j.visittype;

import android.content.Context;

import com.dalveno.generic.api.VisitTypeApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.VisitTypeListResponse;
import com.dalveno.generic.response.VisitTypeListResponseData;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VisitTypeLoader extends BasePresenter {

    /**
     * Hash of the class name, attached to every Result so a listener shared with other loaders can
     * identify these results.
     */
    public static Integer requestTag = VisitTypeLoader.class.getName().hashCode();

    public VisitTypeLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception from checkResponse or from a null data block or content list is caught. The
     * user sees its message in a dialog, and the listener gets an EmptyResult.
     */
    private void handleResponse(VisitTypeListResponse response) {
        try {
            checkResponse(response);
            VisitTypeListResponseData data = response.getData();
            if(data==null) throw new ResponseException(errorMessage, "Data");
            List<VisitTypeDTO> infoList = data.getContent();
            if(infoList==null) throw new ResponseException(errorMessage, "List");
            if(listener!=null) listener.onResult2(new Result(infoList, requestTag));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener!=null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // Nested parentheses name the sub-fields wanted for each FieldList entry: Id, Name,
        // Required, DataType and Sequence.
        criteria.setResponseFields("Id,Name,CustomerRequired,DoctorRequired,SiteRequired,FieldList(Id,Name,Required,DataType,Sequence)");
        Call<VisitTypeListResponse> call = retrofit.create(VisitTypeApi.class).list(criteria);
        showProgressDialog();
        setErrorMessage(call);
        // Each callback hides the progress dialog first; only onSuccess hands the body to
        // handleResponse.
        call.enqueue(new ApiCallback<VisitTypeListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<VisitTypeListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
