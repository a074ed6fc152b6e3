/*
 * Pages through orders for the ResultListener, narrowed by a chemist, an optional CampaignFilter
 * and a list type. Callers set chemistId, filter and listType through the setters before calling
 * onLoadMore. Each onLoadMore reads them, together with the inherited page number and page size,
 * into a SearchCriteriaDTO. It then enqueues listOrders while a progress dialog shows and routes
 * the body through handleResponse. The listener gets the page's OrderDTO list or an EmptyResult,
 * tagged with requestTag.
 */
package com.dalveno.generic.j.order;

import com.dalveno.generic.helper.UserSession;
import android.content.Context;

import com.dalveno.generic.api.OrderApi;
import com.dalveno.generic.bindable.CampaignFilter;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.response.OrderListResponse;
import com.dalveno.generic.response.OrderListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderListPresenter extends BasePresenter {

    public static Integer requestTag = OrderListPresenter.class.getName().hashCode();
    /**
     * Selects whose orders are listed. Values 4 and 5 ask for orders by others; every other value,
     * including the default 0, limits the list to the signed-in user.
     */
    private int listType = 0;
    /**
     * Optional; when null, no approval, date or territory constraint is sent.
     */
    private CampaignFilter filter;
    /**
     * Sent as is on every page, so null leaves the chemist unset in the criteria.
     */
    private Long chemistId;

    public OrderListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The setters only store values. They take effect on the next onLoadMore, not on a request
     * already in flight.
     */
    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void setFilter(CampaignFilter filter) {
        this.filter = filter;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * processLast runs before the listener is called, so any paging state it keeps from this page
     * is current when the listener reacts. A null content list is an error, but an empty list
     * passes through as a normal result.
     */
    private void handleResponse(OrderListResponse response) {
        try {
            checkResponse(response);
            OrderListResponseData data = response.getData();
            if (data == null) throw new ResponseException(errorMessage, "Data");
            List<OrderDTO> list = data.getContent();
            if (list == null) throw new ResponseException(errorMessage, "Details");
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
        searchCriteria.setChemistId(chemistId);
        if (filter != null) {
            // The filter keyword becomes the approval filter, and the start and end dates are
            // formatted with DateUtils. A selected territory becomes a market id list of one
            // element.
            searchCriteria.setApproveFilter(filter.getKeyword());
            searchCriteria.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            searchCriteria.setToDate(DateUtils.formatDate(filter.getEndDate()));
            if (filter.getTerritory() != null) {
                // singletonList yields an immutable list holding only the territory id.
                searchCriteria.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
            }
        }

        // List types 4 and 5 show orders made by others instead of the user's own
        if (listType == 4 || listType == 5) {
            searchCriteria.setByOthers(true);
        } else {
            // Example: listType 4 sets byOthers and leaves userId unset, while listType 0 sets
            // userId from UserSession and leaves byOthers unset.
            searchCriteria.setUserId(UserSession.getUserId(context));
        }
        // Results are sorted in descending order. The response fields limit each order to summary
        // values: chemist, creator, creation time, approval flag, approval list ids, total amount,
        // HasCampaign and CanApprove.
        searchCriteria.setSortOrder("desc");
        searchCriteria.setResponseFields("Id,Chemist(Id,Name),CreatedBy(Id,Name,Code),CreatedAt,IsApproved,ApprovalList(Id),TotalAmount,HasCampaign,CanApprove");

        // Call the rest api
        Call<OrderListResponse> call = retrofit.create(OrderApi.class)
                .listOrders(searchCriteria);
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<OrderListResponse>(context) {

            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null)
                    listener.onResult2(new Result(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<OrderListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }
        });
    }
}
