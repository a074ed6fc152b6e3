/*
 * Fetches one page of doctor visit plans and delivers the plan list to a ResultListener. The
 * setters choose whose plans, which doctor and which date window to query. They must run before
 * onLoadMore, which reads them into the search criteria. The request is enqueued behind a progress
 * dialog. A successful body is checked in handleResponse, which runs processLast on the page data
 * and passes the content on, while errors produce an EmptyResult, both under requestCode.
 */
package com.dalveno.generic.j.visitplan;

import android.content.Context;

import com.dalveno.generic.api.DoctorVisitPlanApi;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.DoctorVisitPlanListResponse;
import com.dalveno.generic.response.DoctorVisitPlanListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DoctorVisitPlanListTask extends BasePresenter {
    public static Integer requestCode = DoctorVisitPlanListTask.class.getName().hashCode();
    /**
     * When null, onLoadMore falls back to the logged-in user's id from UserSession.
     */
    private Long userId;
    /**
     * When null, no month, year or date range is sent, whatever filterMode is.
     */
    private Calendar date;
    /**
     * Defaults to 0, which filters by month just as 1 does; 2 filters by the exact day, and any
     * other value adds no date criteria.
     */
    private int filterMode;
    /**
     * Passed to the criteria as it is, null included.
     */
    private Long doctorId;

    public DoctorVisitPlanListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * Any exception, including a null data object or content list turned into a ResponseException,
     * shows an error dialog and sends an EmptyResult instead of the list.
     */
    private void handleResponse(DoctorVisitPlanListResponse response) {
        try {
            checkResponse(response);
            DoctorVisitPlanListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<DoctorVisitPlanDTO> content = data.getContent();
            if (content == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            processLast(data);
            if (listener != null) {
                listener.onResult2(new Result(content, requestCode));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        criteria.setUserId(userId == null ? UserSession.getUserId(context) : userId);
        criteria.setDoctorId(doctorId);
        if (date != null) {
            // modes 0 and 1 filter by the date's month; mode 2 by the single day, approved plans only
            switch (filterMode) {
                case 0:
                case 1:
                    // Calendar.MONTH is zero-based, hence the +1: a date in March gives MONTH 2
                    // and sends month 3, with the year taken from the same date.
                    criteria.setMonth(1 + date.get(Calendar.MONTH));
                    criteria.setYear(date.get(Calendar.YEAR));
                    break;
                case 2:
                    // Both bounds are the same formatted date, so the range covers one day.
                    criteria.setFromDate(DateUtils.formatDate(date));
                    criteria.setToDate(DateUtils.formatDate(date));
                    criteria.setApproveFilter(ApprovalStatus.APPROVED.getName());

                    break;
            }
        }
        criteria.setResponseFields("Id,ScheduleDate,IsVisited,VisitId,Doctor(Id,Name,Code),VisitPlanBrandList(Id,Brand(Id,Name)),VisitPlanProductList(Id,Product(Id,Name,Code,Gift,Sample),Quantity),IsApproved");
        Call<DoctorVisitPlanListResponse> call = retrofit.create(DoctorVisitPlanApi.class).list(criteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<DoctorVisitPlanListResponse>(context) {
            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<DoctorVisitPlanListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
