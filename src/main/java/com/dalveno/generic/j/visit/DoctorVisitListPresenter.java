/*
 * Builds a SearchCriteriaDTO from the inherited page counters, the doctor id, an optional
 * VisitFilter and the user type, sends it as a list request and reports the page's visits through
 * onResult2. The setters only store values, and onLoadMore reads them when it runs, so they must
 * be called before it to take effect. handleResponse checks the envelope, the data block and the
 * content list, passes the data to processLast and then publishes the list. Each failure publishes
 * an EmptyResult under requestCode instead.
 */
package com.dalveno.generic.j.visit;

import android.content.Context;

import com.dalveno.generic.api.DoctorVisitApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.bindable.VisitFilter;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.response.DoctorVisitListResponse;
import com.dalveno.generic.response.DoctorVisitListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads one page of doctor visits, newest first, and publishes its list. User types 4 and 5 list
 * the subordinates' visits, others the signed-in user's own.
 */
public class DoctorVisitListPresenter extends BasePresenter {

    public static Integer requestCode = DoctorVisitListPresenter.class.getName().hashCode();

    /**
     * Stays zero until setUserType is called. Zero falls into the else branch, so the request then
     * carries the signed-in user's id.
     */
    private int userType;
    /**
     * Copied into the criteria as is, so the request carries null when setDoctorId was never
     * called.
     */
    private Long doctorId;
    private VisitFilter filter;

    public DoctorVisitListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setFilter(VisitFilter filter) {
        this.filter = filter;
    }

    private void handleResponse(DoctorVisitListResponse response) {
        try {
            checkResponse(response);
            DoctorVisitListResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            List<DoctorVisitDTO> list = data.getContent();
            if (list == null)
                throw new ResponseException(errorMessage, "List");
            // Reached only after both null checks pass, so a page without data or without content
            // never gets here.
            processLast(data);
            if (listener != null)
                listener.onResult2(new Result(list, requestCode));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null)
                listener.onResult2(new Result(new EmptyResult(), requestCode));
        }
    }

    @Override
    public void onLoadMore() {
        // Example: userType 5 with no filter sends active true, the page counters, doctorId,
        // subOrdinatesOnly true and sort order desc. It sends no userId, no dates and no market
        // list.
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        criteria.setDoctorId(doctorId);
        // Keyword, both dates and territory are read only when a filter is set. A null territory
        // leaves the market list unset; otherwise its id goes in as a one-element list.
        if (filter != null) {
            criteria.setApproveFilter(filter.getKeyword());
            criteria.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            criteria.setToDate(DateUtils.formatDate(filter.getEndDate()));
            if (filter.getTerritory() != null)
                criteria.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
        }
        // Exactly one of subOrdinatesOnly or userId is set on the criteria, never both.
        if (userType == 4 || userType == 5) {
            criteria.setSubOrdinatesOnly(true);
        } else {
            criteria.setUserId(UserSession.getUserId(context));
        }
        criteria.setSortOrder("desc");
        Call<DoctorVisitListResponse> call = ApiClient.createRetrofit(context).create(DoctorVisitApi.class).list(criteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<DoctorVisitListResponse>(context) {
            @Override
            public void onSuccess(Response<DoctorVisitListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        });
    }
}
