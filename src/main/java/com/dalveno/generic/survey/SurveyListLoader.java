/*
 * Loads one page of active surveys for the current date and delivers them as a List of SurveyDTO
 * tagged with requestCode. The search is narrowed by whichever of the site, chemist, doctor and
 * employee ids have been set. The setters only store ids; onLoadMore reads them together with the
 * inherited pageNumber and recordsPerPage when it builds the search. handleResponse validates the
 * body, passes the page data to processLast, then notifies the listener, and failures send an
 * EmptyResult under the same code.
 */
package com.dalveno.generic.survey;

import android.content.Context;

import com.dalveno.generic.api.SurveyApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.SurveyListResponse;
import com.dalveno.generic.response.SurveyListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SurveyListLoader extends BasePresenter {

    public static Integer requestCode = SurveyListLoader.class.getName().hashCode();

    /**
     * Each id stays null until its setter runs, and a null id is passed into the search criteria
     * as is.
     */
    private Long siteId;
    private Long chemistId;
    private Long doctorId;
    private Long employeeId;

    public SurveyListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(SurveyListResponse response){
        try{
            checkResponse(response);
            SurveyListResponseData responseData = response.getData();
            if(responseData == null) throw new ResponseException(errorMessage,"Data");
            List<SurveyDTO> list = responseData.getContent();
            if(list == null) throw new ResponseException(errorMessage,"List");
            // Runs only once both null checks pass and before the listener is told, so the page
            // data is handled before the list goes out.
            processLast(responseData);
            if(listener != null) listener.onResult2(new Result<List<SurveyDTO>>(list,requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context,R.string.dialog_title_error,ex.getMessage());
            if(listener != null) listener.onResult2(new Result<EmptyResult>(new EmptyResult(),requestCode));
        }
    }
    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SurveyApi service = retrofit.create(SurveyApi.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        // Paging values come from inherited fields; nothing in this class changes them.
        searchCriteria.setPageNumber(pageNumber);
        searchCriteria.setRecordsPerPage(recordsPerPage);
        searchCriteria.setChemistId(chemistId);
        searchCriteria.setSiteId(siteId);
        searchCriteria.setDoctorId(doctorId);
        searchCriteria.setEmployeeId(employeeId);
        // The same Calendar formats both ends, so the search range is the current day.
        Calendar date = Calendar.getInstance();
        searchCriteria.setFromDate(DateUtils.formatDate(date));
        searchCriteria.setToDate(DateUtils.formatDate(date));
        // Only ids and names are requested for each survey.
        searchCriteria.setResponseFields("Id,Name");
        Call<SurveyListResponse> call = service.listSurveys(searchCriteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<SurveyListResponse>(context) {
            @Override
            public void onError(Throwable th) {
                hideProgressDialog();
                // Sends an EmptyResult rather than the throwable, so failures reach the listener
                // through the same onResult2 method as data.
                if(listener != null) listener.onResult2(new Result<EmptyResult>(new EmptyResult(),requestCode));
            }

            @Override
            public void onSuccess(Response<SurveyListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
