/*
 * Pages through TaDaClaim records for the ResultListener, shaped by an optional NoteFilter and a
 * list type. Callers set filter and listType first. onLoadMore builds a SearchCriteriaDTO from
 * them and the inherited paging values, picks the fields to fetch, and enqueues listTaDaClaims
 * while a progress dialog shows. The callback passes the body to handleResponse. The listener
 * receives the page's TaDaClaimDTO list or an EmptyResult, tagged with requestTag.
 */
package com.dalveno.generic.j.tadaclaim;

import com.dalveno.generic.helper.UserSession;
import android.content.Context;

import com.dalveno.generic.api.TaDaClaimApi;
import com.dalveno.generic.bindable.NoteFilter;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TaDaClaimDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.response.TaDaClaimListResponse;
import com.dalveno.generic.response.TaDaClaimListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TaDaClaimListPresenter extends BasePresenter {

    public static Integer requestTag = TaDaClaimListPresenter.class.getName().hashCode();
    /**
     * Controls three things in onLoadMore. Type 5 forces the waiting-for-approval filter, types 4
     * and 5 switch to subordinates' claims, and type 1 fetches only ids. The default 0 lists the
     * user's own claims with full fields.
     */
    private int listType = 0;
    /**
     * Optional; when null, no approval, date or territory constraint is sent.
     */
    private NoteFilter filter;

    public TaDaClaimListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setFilter(NoteFilter filter) {
        this.filter = filter;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * A null content list is an error labelled List. processLast runs before the listener call, so
     * any state it keeps from this page is in place when the listener reacts.
     */
    private void handleResponse(TaDaClaimListResponse response) {
        try {
            checkResponse(response);
            TaDaClaimListResponseData data = response.getData();
            if (data == null) throw new ResponseException(errorMessage, "Data");
            List<TaDaClaimDTO> list = data.getContent();
            if (list == null) throw new ResponseException(errorMessage, "List");
            processLast(data);
            if (listener != null) listener.onResult2(new Result(list, requestTag));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult2(new Result(new EmptyResult(), requestTag));
        }
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // Create a search criteria
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setActive(true);
        searchCriteria.setPageNumber(pageNumber);
        searchCriteria.setRecordsPerPage(recordsPerPage);
        if (filter != null) {
            searchCriteria.setApproveFilter(filter.getKeyword());
            // Both bounds come from the filter's start date, as startOfMonth and endOfMonth of
            // that one date, and the filter's end date is never read. Example: two different start
            // dates in the same month send the same range.
            searchCriteria.setFromDate(DateUtils.formatDate(DateUtils.startOfMonth(filter.getStartDate())));
            searchCriteria.setToDate(DateUtils.formatDate(DateUtils.endOfMonth(filter.getStartDate())));
            if (filter.getTerritory() != null) {
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
            }
        }

        // List type 5 only shows claims waiting for approval
        if (listType == 5) {
            // This runs after the filter block, so for type 5 it overwrites any keyword the filter
            // set.
            searchCriteria.setApproveFilter(ApprovalStatus.WAITING_FOR_APPROVAL.getName());
        }

        // List types 4 and 5 show subordinates' claims instead of the user's own
        if (listType == 4 || listType == 5) {
            searchCriteria.setSubOrdinatesOnly(true);
        } else {
            // Example: type 4 sets subOrdinatesOnly and leaves userId unset, while type 0 or 1
            // sets userId from UserSession.
            searchCriteria.setUserId(UserSession.getUserId(context));
        }
        searchCriteria.setSortOrder("desc");
        // Response fields
        String responseFields;
        // Type 1 asks only for Id. Every other type asks for the full claim: user, market, tour
        // type, claim date, Ta, Da, note, approval state, approval history and CanApprove.
        if (listType == 1) {
            responseFields = "Id";
        } else {
            responseFields = "Id,User(Id,Name,Code),Market(Id,Name),TourType(Id,Name),ClaimDate,Ta,Da,Note,IsApproved,ApprovalList(Id,ApprovedBy(Id,Name,Code,Designation),CreatedAt),CanApprove";
        }
        searchCriteria.setResponseFields(responseFields);
        // setErrorMessage runs after the call is created and before enqueue, so whatever it
        // records is in place before any callback runs.
        Call<TaDaClaimListResponse> call = retrofit.create(TaDaClaimApi.class).listTaDaClaims(searchCriteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<TaDaClaimListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // A transport failure sends an EmptyResult without the error dialog.
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<TaDaClaimListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
