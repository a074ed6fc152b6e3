/*
 * Fetches one page of user leaves, newest first, either for the current user or for their
 * subordinates, and hands the list to a ResultListener. Callers set an optional PeriodFilter and a
 * scope through the setters before onLoadMore runs. onLoadMore reads both fields to build the
 * criteria together with the inherited pageNumber and recordsPerPage. handleResponse checks the
 * response, updates the paging state with processLast and delivers the list tagged with
 * callbackId. On any failure the listener gets an EmptyResult, with an error dialog only when a
 * check fails.
 */
package com.dalveno.generic.j.userleave;

import com.dalveno.generic.helper.UserSession;
import android.content.Context;

import com.dalveno.generic.api.UserLeaveApi;
import com.dalveno.generic.bindable.PeriodFilter;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.UserLeaveListResponse;
import com.dalveno.generic.response.UserLeaveListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserLeaveListTask extends BasePresenter {
    /**
     * Built from the class name, so a listener can tell this task's Results apart from those of
     * other leave tasks.
     */
    public static Integer callbackId = UserLeaveListTask.class.getName().hashCode();

    /**
     * Defaults to 0, which selects the current user's own leaves.
     */
    private int scope;
    /**
     * Stays null until setFilter is called; while null, no approval or date filter is sent.
     */
    private PeriodFilter filter;

    public UserLeaveListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(UserLeaveListResponse response) {
        try {
            checkResponse(response);
            UserLeaveListResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // A null list is tagged "Details" here, unlike the other list tasks, which use "List".
            List<UserLeaveDTO> userLeaveList = responseData.getContent();
            if (userLeaveList == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            // Only processLast runs here, with no updateCounts call, and it runs before the
            // listener is notified, so a listener that loads more sees this page accounted for.
            processLast(responseData);
            if (this.listener != null) {
                Result result = new Result(userLeaveList, callbackId);
                listener.onResult(result);
            }
        } catch (Exception e) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (this.listener != null) {
                Result result = new Result(new EmptyResult(), callbackId);
                listener.onResult(result);
            }
        }
    }

    /**
     * Takes effect on the next onLoadMore; a request already sent is not changed.
     */
    public void setFilter(PeriodFilter filter) {
        this.filter = filter;
    }

    /**
     * Read only by onLoadMore. Setting it after a load affects only the later pages.
     */
    public void setScope(int scope) {
        this.scope = scope;
    }

    @Override
    public void onLoadMore() {
        final Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        // The page position and size come from state inherited from the presenter, which
        // processLast works on after each reply.
        dto.setPageNumber(pageNumber);
        dto.setRecordsPerPage(recordsPerPage);
        if (filter != null) {
            // The filter's keyword becomes the approval filter, and its start and end dates are
            // sent as formatted from and to dates.
            dto.setApproveFilter(filter.getKeyword());
            dto.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            dto.setToDate(DateUtils.formatDate(filter.getEndDate()));
        }
        // Scopes 4 and 5 list the subordinates' leaves, any other scope the current user's own
        if (scope == 4 || scope == 5) {
            // For example, setScope(5) sends the subordinates-only flag and no user id, while
            // setScope(2) sends the signed-in user's id from the session.
            dto.setSubOrdinatesOnly(true);
        } else {
            dto.setUserId(UserSession.getUserId(context));
        }
        // Sorting is always descending, which the overview reads as newest first.
        dto.setSortOrder("desc");
        // Asks for nested data so the list can show the applicant, their role's market level and
        // rank, the leave type and the approval list ids without further calls.
        String responseFields =
                "Id,CreatedAt,IsApproved,ApprovalList(Id),User(Id,Name,Code,UserType,UserRole(Id,MarketLevel(Id,Rank))),LeaveType(Id,Name),FromDate,ToDate,Note";
        dto.setResponseFields(responseFields);
        Call<UserLeaveListResponse> call =
                retrofit.create(UserLeaveApi.class).listUserLeaves(dto);
        showProgressDialog();
        // Runs before enqueue so it is in place before a callback reaches handleResponse.
        setErrorMessage(call);
        call.enqueue(new ApiCallback<UserLeaveListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // A call error reports an EmptyResult and leaves the paging state untouched.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), callbackId);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<UserLeaveListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
