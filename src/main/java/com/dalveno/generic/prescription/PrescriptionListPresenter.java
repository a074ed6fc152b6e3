/*
 * Loads pages of prescriptions, scoped by doctor, filter and user level, and hands each page's
 * list to the ResultListener. The setters store the doctor id, TaskFilter and user level.
 * onLoadMore reads them, together with the paging values from BasePresenter, into a
 * SearchCriteriaDTO, shows a progress dialog and enqueues the request. handleListResponse checks
 * the reply, passes the page to processLast and reports the list. Transport errors and failed
 * checks report an EmptyResult; failed checks also show an error dialog first.
 */
package com.dalveno.generic.prescription;

import android.content.Context;

import com.dalveno.generic.api.PrescriptionApi;
import com.dalveno.generic.bindable.TaskFilter;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.response.PrescriptionListResponse;
import com.dalveno.generic.response.PrescriptionListResponseData;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Prescription List presenter
 */
public class PrescriptionListPresenter extends BasePresenter {
    public static Integer requestCode = PrescriptionListPresenter.class.getName().hashCode();
    /**
     * Defaults to 0, which takes the branch in onLoadMore that limits results to the session user.
     */
    private int userLevel = 0;
    /**
     * Put into the criteria on every load, null included.
     */
    private Long doctorId;
    /**
     * Optional; when null, no approval, date or territory criteria are set.
     */
    private TaskFilter filter;

    /**
     * Constructor
     *
     * @param context  Context
     * @param listener Listener
     */
    public PrescriptionListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Sets doctor id
     *
     * @param doctorId Doctor id
     */
    public void setDoctorId(Long doctorId) {
        // Takes effect on the next onLoadMore.
        this.doctorId = doctorId;
    }

    /**
     * sets filter
     * @param filter Filter {@link TaskFilter}
     */
    public void setFilter(TaskFilter filter) {
        this.filter = filter;
    }

    /**
     * Sets user level
     *
     * @param userLevel User level
     */
    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        dto.setPageNumber(pageNumber);
        dto.setRecordsPerPage(recordsPerPage);
        dto.setDoctorId(doctorId);
        // The filter's keyword is used as the approval filter. Its start and end dates are
        // formatted through DateUtils into the from and to dates.
        if (filter != null) {
            dto.setApproveFilter(filter.getKeyword());
            dto.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            dto.setToDate(DateUtils.formatDate(filter.getEndDate()));
            // Only the territory's id is sent, wrapped in a one-element list.
            if (filter.getTerritory() != null) {
                dto.setMarketIdList(Collections.singletonList(filter.getTerritory().getId()));
            }
        }
        // Levels 4 and 5 ask for subordinates' prescriptions and set no user id. For example,
        // level 5 sets subOrdinatesOnly, while levels 0 or 3 set userId from UserSession instead.
        if (userLevel == 4 || userLevel == 5) {
            dto.setSubOrdinatesOnly(true);
        } else {
            dto.setUserId(UserSession.getUserId(context));
        }
        // Results are asked for in descending order.
        dto.setSortOrder("desc");
        // Names the nested fields the server should return for each prescription, such as the
        // user's role and market level rank, the doctor, the chamber, the institute and the
        // approval flag.
        dto.setResponseFields("Id,CapturedAt,User(Id,Name,Code,UserType,UserRole(Id,MarketLevel(Id,Rank))),Doctor(Id,Name),Chamber(Id,Name),Institute(Id,Name),IsApproved");
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        Call<PrescriptionListResponse> call = api.listPrescriptions(dto);
        // The progress dialog stays visible until one of the callbacks hides it.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<PrescriptionListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgressDialog();
                if (listener != null) {
                    listener.onResult2(new Result(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<PrescriptionListResponse> response) {
                hideProgressDialog();
                handleListResponse(response.body());
            }
        });

    }

    /**
     * Any exception from checkResponse, the null checks or a null body reaching getData ends in
     * the catch, so the listener still gets an EmptyResult.
     */
    private void handleListResponse(PrescriptionListResponse response) {
        try {
            checkResponse(response);
            PrescriptionListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<PrescriptionDTO> list = data.getContent();
            if (list == null) {
                throw new ResponseException(errorMessage, "List");
            }
            // processLast sees the page data before the listener is notified, so its effect is in
            // place when the listener reacts.
            processLast(data);
            if (listener != null) {
                listener.onResult2(new Result(list, requestCode));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestCode));
            }
        }
    }
}
