/*
 * Fetches survey responses one page at a time for a ResultListener, narrowed by setters that take
 * effect on the next onLoadMore. The setters store ids, a CategoryFilter, a filter mode and a
 * required-type code. onLoadMore copies these, with the inherited page number and page size, into
 * search criteria and enqueues the call behind a progress dialog. On success handleResponse checks
 * the body, calls processLast with the page data and then reports the list. Any failure reports an
 * EmptyResult under the same requestId.
 */
package com.dalveno.generic.j.surveyrespondent;

import android.content.Context;

import com.dalveno.generic.api.SurveyRespondentApi;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.callback.BasePresenter;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.response.SurveyRespondentListResponse;
import com.dalveno.generic.response.SurveyRespondentListResponseData;
import com.dalveno.generic.bindable.CategoryFilter;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SurveyRespondentLister extends BasePresenter {
    public static Integer requestId = SurveyRespondentLister.class.getName().hashCode();

    /**
     * The values 4 and 5 switch the list to subordinates only. Any other value, including the
     * default 0, limits the list to the signed-in user.
     */
    private int filterMode;
    /**
     * Optional; when it is null, no keyword, date range or survey type is sent.
     */
    private CategoryFilter filter;
    /**
     * Values 1 to 4 ask the server to require a customer, site, doctor or employee in that order.
     * The default 0, or any other value, adds no such requirement.
     */
    private int requiredType;

    /**
     * These ids are copied into the criteria on every load, even when null, so passing null to a
     * setter removes that id from the next request's criteria.
     */
    private Long chemistId;
    private Long siteId;
    private Long employeeId;
    private Long doctorId;

    public SurveyRespondentLister(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(SurveyRespondentListResponse response) {
        // Any exception in this block, a null body included, goes to the catch branch, which shows
        // an error dialog and sends an EmptyResult.
        try {
            checkResponse(response);
            SurveyRespondentListResponseData data = response.getData();
            if (data == null) {
                throw new ResponseException(errorMessage, "Data");
            }
            List<SurveyRespondentDTO> dtos = data.getContent();
            if (dtos == null) {
                throw new ResponseException(errorMessage, "Details");
            }
            // processLast runs before the listener is called, so any state it takes from this page
            // is already in place when the listener reacts.
            processLast(data);
            if (listener != null) {
                listener.onResult2(new Result(dtos, requestId));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult2(new Result(new EmptyResult(), requestId));
            }
        }
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setFilter(CategoryFilter filter) {
        this.filter = filter;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    public void setRequiredType(int requiredType) {
        this.requiredType = requiredType;
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    @Override
    public void onLoadMore() {
        Retrofit retrofit = ApiClient.createRetrofit(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        // pageNumber and recordsPerPage come from BasePresenter; this method reads them but does
        // not change them.
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordsPerPage);
        criteria.setChemistId(chemistId);
        criteria.setSiteId(siteId);
        criteria.setDoctorId(doctorId);
        criteria.setEmployeeId(employeeId);
        if (filter != null) {
            // The filter's keyword is sent as the approval filter, and its start and end dates are
            // formatted by DateUtils.formatDate into the from and to dates.
            criteria.setApproveFilter(filter.getKeyword());
            criteria.setFromDate(DateUtils.formatDate(filter.getStartDate()));
            criteria.setToDate(DateUtils.formatDate(filter.getEndDate()));
            // The survey type id is sent only when a category is chosen.
            if (filter.getCategory() != null) {
                criteria.setSurveyTypeId(filter.getCategory().getId());
            }
        }
        // filter modes 4 and 5 list the subordinates' responses instead of the current user's
        if (filterMode != 4
                &&
                filterMode != 5
        ) {
            criteria.setUserId(UserSession.getUserId(context));
        } else {
            criteria.setSubOrdinatesOnly(true);
        }
        // At most one of the four required flags is set. For example, requiredType 3 sets only
        // doctorRequired, and requiredType 0 sets none.
        if (requiredType == 1) {
            criteria.setCustomerRequired(true);
        } else if (requiredType == 2) {
            criteria.setSiteRequired(true);
        } else if (requiredType == 3) {
            criteria.setDoctorRequired(true);
        } else if (requiredType == 4) {
            criteria.setEmployeeRequired(true);
        }
        // The sort order is sent as descending.
        criteria.setSortOrder("desc");
        // Each response comes back with its author, creation time, survey, and the linked chemist,
        // site, doctor and employee. It also carries the questions with their answers, the score,
        // the approval state, and the CanEdit and CanApprove flags.
        criteria.setResponseFields("Id,CreatedBy(Id,Name,Code),CreatedAt"
                + ",Survey(Id,Name)"
                + ",Chemist(Id,Name)"
                + ",Site(Id,Name)"
                + ",Doctor(Id,Name)"
                + ",Employee(Id,Name)"
                + ",QuestionList(Id,QuestionType,Question,AnswerList(Id,Option(Id,Option),Selected,Answer,ImageOrFile,Caption))"
                + ",AchievedScore,IsApproved,ApprovalList(Id)"
                + ",CanEdit,CanApprove"
        );
        SurveyRespondentApi api = retrofit.create(SurveyRespondentApi.class);
        Call<SurveyRespondentListResponse> call = api.listSurveyRespondents(criteria);
        // Shown before enqueueing so that both callbacks can hide it.
        showProgressDialog();
        setErrorMessage(call);
        call.enqueue(new ApiCallback<SurveyRespondentListResponse>(context) {
                   @Override
                   public void onSuccess(Response<SurveyRespondentListResponse> response) {
                       hideProgressDialog();
                       handleResponse(response.body());
                   }

                   @Override
                   public void onError(Throwable t) {
                       hideProgressDialog();
                       if (listener != null) {
                           listener.onResult2(new Result(new EmptyResult(), requestId));
                       }
                   }
               }
        );
    }
}
