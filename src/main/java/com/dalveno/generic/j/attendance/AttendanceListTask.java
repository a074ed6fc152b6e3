/*
 * Fetches a page of attendance records filtered by date range, approval status and whose records
 * they are, and hands the list to a ResultListener. Callers set the filters through the setters,
 * then call onLoadMore. It turns the current values into a SearchCriteriaDTO, shows a progress
 * dialog and enqueues the request. handleResponse checks the reply, passes the page data to
 * processLast and then reports the list. Every failure path reports an EmptyResult under the same
 * requestId when a listener is set.
 */
package com.dalveno.generic.j.attendance;

import android.content.Context;

import com.dalveno.generic.api.AttendanceApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.response.AttendanceListResponse;
import com.dalveno.generic.response.AttendanceListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import timber.log.Timber;

public class AttendanceListTask extends BasePresenter {

    public static Integer requestId = AttendanceListTask.class.getName().hashCode();
    private Calendar fromDate;
    private Calendar toDate;
    /**
     * Selects whose attendances are listed; any value other than 1 to 4 leaves both user filters
     * unset.
     */
    private int type;
    /**
     * Passed unchanged to the server as the approval filter; null when never set.
     */
    private String approveFilter;

    public AttendanceListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(AttendanceListResponse response) {
        try {
            checkResponse(response);
            AttendanceListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<UserAttendanceDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "List");
            }
            // processLast runs before the listener is called, so whatever it updates in the base
            // class is in place when the listener handles the page.
            processLast(data);
            if (listener != null) {
                listener.onResult2(new Result<>(list, requestId));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult2(new Result<>(new EmptyResult(), requestId));
            }
        }
    }

    /**
     * The setters only store values; they take effect on the next onLoadMore, which reads all four
     * fields when it builds the request.
     */
    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // For types 1 to 4 exactly one of these two is set, and for any other type both stay null.
        // Example: with type 3 and a session user id of 42, the request carries notUserId 42 and
        // userId null.
        Long userId = null;
        Long notUserId = null;
        Timber.d("type: %d", type);
        // Types 1 and 2 list the current user's attendances, types 3 and 4 everyone else's
        switch (type) {
            case 1:
            case 2:
                userId = UserSession.getUserId(context);
                break;
            case 3:
            case 4:
                notUserId = UserSession.getUserId(context);
                break;
            default:
        }
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        // pageNumber and recordsPerPage are base-class fields, so the paging position is kept
        // there, not in this class.
        searchCriteria.setPageNumber(pageNumber);
        searchCriteria.setRecordsPerPage(recordsPerPage);
        searchCriteria.setUserId(userId);
        searchCriteria.setNotUserId(notUserId);
        searchCriteria.setFromDate(DateUtils.formatDate(fromDate));
        searchCriteria.setToDate(DateUtils.formatDate(toDate));
        searchCriteria.setApproveFilter(approveFilter);
        // Newest-first ordering, fixed for every request.
        searchCriteria.setSortOrder("desc");
        // Only these fields are requested. Parentheses select nested fields, such as the creator's
        // role and its market level.
        searchCriteria.setResponseFields("Id,CreatedBy(Id,Name,Code,UserType,UserRole(Id,MarketLevel(Id,Rank))),AttendanceTime,IsApproved,ApprovedBy(Id,Name),ApprovedAt,Shift(Id,Name),AttendanceType,Latitude,Longitude,SelfieImage");
        AttendanceApi api = retrofit.create(AttendanceApi.class);
        Call<AttendanceListResponse> call = api.listAttendances(searchCriteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<AttendanceListResponse>(context) {
            @Override
            public void onSuccess(Response<AttendanceListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result<>(new EmptyResult(), requestId));
                }
            }
        });
    }
}
