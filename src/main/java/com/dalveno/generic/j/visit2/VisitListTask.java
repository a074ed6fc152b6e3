/*
 * Fetches one page of visits in descending order, narrowed by the filters set on the task, and
 * passes the visit list to the listener. Callers set the chemist, site, date filter, role type and
 * required type through the setters before calling onLoadMore. The fields persist, so later pages
 * reuse them until they are changed. onLoadMore turns them, together with the inherited page
 * number and page size, into a SearchCriteriaDTO and enqueues VisitApi.list. handleResponse
 * validates the page, runs processLast and publishes the list under requestId, and each failure
 * publishes an EmptyResult.
 */
package com.dalveno.generic.j.visit2;

import com.dalveno.generic.helper.UserSession;
import android.content.Context;

import com.dalveno.generic.api.VisitApi;
import com.dalveno.generic.bindable.DateRangeFilter2;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.response.VisitListResponse;
import com.dalveno.generic.response.VisitListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VisitListTask extends BasePresenter {


    /**
     * Hash of the class name that tags every Result from this task.
     */
    public static Integer requestId = VisitListTask.class.getName().hashCode();

    /**
     * Null siteId and chemistId values are passed to the criteria as they are.
     */
    private Long siteId;
    private Long chemistId;
    /**
     * Optional; when it is null, the request carries no approval filter and no date range.
     */
    private DateRangeFilter2 filter;
    /**
     * Defaults to 0, which falls into the branch that restricts the list to the signed-in user's
     * id.
     */
    private int roleType;
    /**
     * Defaults to 0, which sets none of the customer, site or doctor flags; any value other than
     * 1, 2 or 3 behaves the same way.
     */
    private int requiredType;


    /**
     * Instantiates a new Visit list.
     *
     * @param context  the context
     * @param listener the listener
     */
    public VisitListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    // HANDLE RESPONSE
    private void handleResponse(final VisitListResponse response) {
        // Only a null content list is an error; an empty page is still published.
        try {
            checkResponse(response);
            // GET DETAILS OBJECT
            final VisitListResponseData data = response.getData();
            if (data == null)
                throw new ResponseException(errorMessage, "Data");
            final List<VisitDTO> list = data.getContent();
            if (list == null)
                throw new ResponseException(errorMessage, "List");

            // processLast runs before the listener is called, so whatever it updates is current
            // when the listener sees the page; this task does not call updateCounts.
            processLast(data);
            // PUBLISH RESULT
            Result result;
            if (listener != null) {
                result = new Result(list, requestId);
                listener.onResult2(result);
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error,
                    ex.getMessage());
            // PUBLISH EMPTY RESULT
            if (listener != null) {
                Result result = new Result(new EmptyResult(), requestId);
                listener.onResult2(result);
            }
        }
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }


    /**
     * Sets filter.
     *
     * @param filter the filter
     */
    public void setFilter(DateRangeFilter2 filter) {
        this.filter = filter;
    }

    /**
     * Sets site id.
     *
     * @param siteId the site id
     */
    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    /**
     * Sets role type.
     *
     * @param roleType the role type
     */
    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    /**
     * Sets required type.
     *
     * @param requiredType the required type
     */
    public void setRequiredType(int requiredType) {
        this.requiredType = requiredType;
    }

    @Override
    public void onLoadMore() {

        // CREATE RETROFIT OBJECT
        Retrofit retrofit = ApiClient.createRetrofit(context);
        // A fresh criteria object is built on every call, so nothing from a previous page's
        // request carries over except the task's fields.
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        criteria.setChemistId(chemistId);
        criteria.setSiteId(siteId);
        // The filter supplies both the approval query and the date bounds; the start and end dates
        // each go through DateUtils.formatDate.
        if(filter != null){
            criteria.setApproveFilter(filter.getQuery());
            criteria.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            criteria.setToDate(DateUtils.formatDate(filter.getEndDate()));
        }

        // role types 4 and 5 list the subordinates' visits, others their own
        if (roleType == 4 ||
                roleType == 5) {
            // The subordinates flag is set instead of a user id, so these roles get no user
            // restriction from this task.
            criteria.setSubOrdinatesOnly(true);
        } else {
            // Outside roles 4 and 5, the list is limited to the id UserSession reports for the
            // signed-in user.
            criteria.setUserId(UserSession.getUserId(context));
        }
        // required type 1: customer, 2: site, 3: doctor
        if (requiredType == 1) {
            criteria.setCustomerRequired(true);
        } else if(requiredType == 2){
            criteria.setSiteRequired(true);
        } else if(requiredType == 3){
            criteria.setDoctorRequired(true);
        }
        // The sort order is always descending; no sort field is set here.
        criteria.setSortOrder("desc");
        // Requests the visit's related records, check-in and check-out times and coordinates,
        // custom field values, and its approval state and history.
        criteria.setResponseFields("Id,VisitType(Id,Name),Chemist(Id,Name),Site(Id,Name),User(Id,Name,Code),CreatedAt,CheckInTime,CheckOutTime,Duration,CheckInLatitude,CheckInLongitude,CheckOutLatitude,CheckOutLongitude,Note,FieldList(Field(Id,Name,DataType),Value),IsApproved,CanEdit,CanApprove,ApprovalList(Id,ApprovedBy(Id,Name,Code,Designation),CreatedAt)");
        // MAKE A SERVICE CALL
        VisitApi visitApi = retrofit.create(VisitApi.class);
        Call<VisitListResponse> call = visitApi.list(criteria);

        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<VisitListResponse>(context) {
            @Override
            public void onSuccess(Response<VisitListResponse> response) {
                hideProgressDialog();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable error) {
                // A transport error publishes an EmptyResult without a dialog, unlike a bad
                // response.
                hideProgressDialog();
                if (listener != null) {
                    Result result = new Result(new EmptyResult(), requestId);
                    listener.onResult2(result);
                }
            }
        });
    }

}
