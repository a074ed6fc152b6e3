/*
 * Loads pages of expense claims for the current user, or for their subordinates, and passes each
 * page to a ResultListener. onLoadMore builds a SearchCriteriaDTO from the inherited paging
 * fields, the optional ActivityFilter and userRole, and then enqueues the list call.
 * handleListResponse validates the data, content and stat. It then calls loadMoreIfNeeded, which
 * advances the page and re-enters onLoadMore while the response is not marked last. setFilter and
 * setUserRole must be called before onLoadMore for their values to take effect.
 */
package com.dalveno.generic.expenseclaim;

import android.content.Context;

import com.dalveno.generic.api.ExpenseClaimApi;
import com.dalveno.generic.bindable.ActivityFilter;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.response.ExpenseClaimListResponse;
import com.dalveno.generic.response.ExpenseClaimListResponseData;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExpenseClaimList extends BasePresenter {
    // Flag
    public static Integer requestCode = ExpenseClaimList.class.getName().hashCode();
    /**
     * Defaults to 0 when setUserRole is never called, which takes the else branch and lists only
     * the session user's claims.
     */
    private int userRole;
    /**
     * Stays null until setFilter is called; with no filter, no approval, date or territory
     * criteria are sent.
     */
    private ActivityFilter filter;

    public ExpenseClaimList(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoadMore() {
        // The request asks for the page in pageNumber with recordsPerPage rows; loadMoreIfNeeded
        // re-enters this method after nextPage for each following page.
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(true);
        searchCriteriaDTO.setPageNumber(pageNumber);
        searchCriteriaDTO.setRecordsPerPage(recordsPerPage);
        if (filter != null) {
            searchCriteriaDTO.setApproveFilter(filter.getKeyword());
            // Both bounds come from the filter's single start date, so the query spans the month
            // that contains it; no end date from the filter is used.
            searchCriteriaDTO.setFromDate(DateUtils.formatDate(DateUtils.startOfMonth(filter.getStartDate())));
            searchCriteriaDTO.setToDate(DateUtils.formatDate(DateUtils.endOfMonth(filter.getStartDate())));
            if (filter.getTerritory() != null) {
                // Only one territory id is sent, wrapped as a one-element market list.
                searchCriteriaDTO.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
            }
        }
        // Roles 4 and 5 list their subordinates' claims instead of their own
        if (userRole == 4 || userRole == 5) {
            searchCriteriaDTO.setSubOrdinatesOnly(true);
        } else {
            // Any role other than 4 or 5 is restricted to the session's own user id rather than to
            // subordinates.
            searchCriteriaDTO.setUserId(UserSession.getUserId(context));
        }
        // The field list names what the list screen reads: id, claim date, expense type, user,
        // expense, approval flag and approval list ids.
        searchCriteriaDTO.setResponseFields("Id,ClaimDate,ExpenseType(Id,Name),User(Id,Name,Code),Expense,IsApproved,ApprovalList(Id)");
        ExpenseClaimApi api = retrofit.create(ExpenseClaimApi.class);
        Call<ExpenseClaimListResponse> call = api.list(searchCriteriaDTO);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<ExpenseClaimListResponse>(context) {
            @Override
            public void onSuccess(Response<ExpenseClaimListResponse> response) {
                hideProgressDialog();
                ExpenseClaimListResponse expenseClaimListResponse = response.body();
                handleListResponse(expenseClaimListResponse);
            }

            /**
             * Handle any errors here
             */
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }
        });
    }

    /**
     * Handles response from server
     *
     * @param response input response from server
     */
    private void handleListResponse(ExpenseClaimListResponse response) {
        try {
            checkResponse(response);
            ExpenseClaimListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            // Content and stat are both required; a page missing either is reported as a failure
            // instead of being delivered partly.
            if (data.getContent() == null) {
                throw new ResponseException(errorMessage, "List");
            }
            if (data.getStat() == null) {
                throw new ResponseException(errorMessage, "Stat");
            }
            // The next page is requested before this page reaches the listener, so the listener
            // sees results one page per callback in request order.
            loadMoreIfNeeded(data);
            if (listener != null) {
                listener.onResult2(new Result(data, requestCode));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }

    public void setFilter(ActivityFilter filter) {
        this.filter = filter;
    }

    /**
     * Checks and loads more, if needed
     */
    private void loadMoreIfNeeded(ExpenseClaimListResponseData data) {
        Boolean last = data.getLast();
        // The page is advanced and another request is made only when CommonUtils.isFalse accepts
        // the last flag; otherwise loading stops at this page.
        if (CommonUtils.isFalse(last)) {
            nextPage();
            onLoadMore();
        }
    }

    /**
     * The role controls whether onLoadMore sends setSubOrdinatesOnly or the session user id.
     */
    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }


}
