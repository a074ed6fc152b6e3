/*
 * Loads payments page by page and hands each page's response data to the listener. Callers set the
 * optional range filter, user type and chemist id before calling onLoadMore. onLoadMore builds the
 * search criteria from these and the inherited paging fields, enqueues the request and passes the
 * body to handleResponse. After checking a page, handleResponse asks for the next page until one
 * is marked last, so a single onLoadMore call can produce several Results.
 */
package com.dalveno.generic.callback.payment;

import android.content.Context;

import com.dalveno.generic.api.PaymentApi;
import com.dalveno.generic.bindable.RangeFilter;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.response.PaymentListResponse;
import com.dalveno.generic.response.PaymentListResponseData;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaymentListLoader extends BasePresenter {
    public static Integer tag = PaymentListLoader.class.getName().hashCode();
    /**
     * Optional. When it is null, no approval keyword or date range is added to the criteria.
     */
    private RangeFilter filter;
    /**
     * Chooses between the subordinates-only flag and the own-user id in onLoadMore. Its default of
     * 0 takes the own-user branch.
     */
    private int userType;
    /**
     * Copied into the criteria as it is, null included.
     */
    private Long chemistId;

    public PaymentListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);

        // prepare search criteria
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(Boolean.TRUE);
        // These are read fresh on every call, including the repeat calls that loadNextPageIfNeeded
        // makes after nextPage.
        searchCriteria.setPageNumber(pageNumber);
        searchCriteria.setRecordsPerPage(recordsPerPage);
        searchCriteria.setChemistId(chemistId);

        // filter
        if (filter != null) {
            searchCriteria.setApproveFilter(filter.getKeyword());
            searchCriteria.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            searchCriteria.setToDate(DateUtils.formatDate(filter.getEndDate()));
        }

        // user perspective: user types 4 and 5 see their subordinates' payments
        if (userType == 4 ||
                userType == 5) {
            searchCriteria.setSubOrdinatesOnly(Boolean.TRUE);
        } else {
            // Every other user type, including the default 0, sends the session user's id instead
            // of the subordinates flag.
            Long userId = UserSession.getUserId(context);
            searchCriteria.setUserId(userId);
        }

        // other search parameters
        searchCriteria.setSortOrder("desc");
        // The request asks for descending order and only these fields, including the nested
        // chemist, creator and approval list.
        searchCriteria.setResponseFields("Id,Chemist(Id,Name),CreatedBy(Id,Name,Code),CollectionTime,Amount,IsApproved,ApprovalList(Id)");

        PaymentApi service = retrofit.create(PaymentApi.class);
        Call<PaymentListResponse> call = service.listPayments(searchCriteria);

        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<PaymentListResponse>(context) {
            @Override
            public void onError(Throwable error) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<PaymentListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });

    }

    private void handleResponse(PaymentListResponse response) {
        try {
            checkResponse(response);

            PaymentListResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ResponseException(errorMessage, "Data");
            }

            // The content list and the stat block are both required. A missing one throws a
            // ResponseException labelled Details or Stat.
            if (responseData.getContent() == null) {
                throw new ResponseException(errorMessage, "Details");
            }

            if (responseData.getStat() == null) {
                throw new ResponseException(errorMessage, "Stat");
            }

            // The next page is requested before this page is delivered. The follow-up call is only
            // enqueued, so this page's Result is sent without waiting for it.
            loadNextPageIfNeeded(responseData);

            if (listener != null) {
                listener.onResult2(new Result(responseData, tag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), tag));
            }
        }
    }

    private void loadNextPageIfNeeded(PaymentListResponseData responseData) {
        Boolean isLast = responseData.getLast();
        // Paging continues only while CommonUtils.isFalse accepts the last flag. Example: a first
        // page with last false and a second with last true give two requests and two Results.
        if (CommonUtils.isFalse(isLast)) {
            nextPage();
            onLoadMore();
        }
    }

    public void setFilter(RangeFilter filter) {
        this.filter = filter;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }
}
