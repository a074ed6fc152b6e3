/*
 * Activity-scoped state for the monthly tour plan screen, shared with the filter sheet.
 * handleResponse merges the received plans into those already held and copies the response's
 * summary and edit and approve flags into LiveData. buildDays then sorts the current plans into
 * one bucket per day of the selected month and derives hasData, editable, approvable and
 * submittable from those plans, the user's permissions, the status and the response flags. Because
 * the plan list is published with postValue, buildDays should run after observers have seen the
 * new list, and on the main thread, since setHasData uses setValue. dateValid is worked out from
 * selectedDate on its own.
 */
package com.dalveno.generic.ui.tourPlan;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.model.TourPlanHolder;
import com.dalveno.generic.response.TourPlanListOthers;
import com.dalveno.generic.response.TourPlanListResponseData;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TourPlanListViewModel extends AndroidViewModel {

  /** Tour Plan ID */
  private Long tourPlanId;

  /** Tour Plan Status */
  private int status = 0;

  /** Whether tour plan is editable or not */
  private MutableLiveData<Boolean> editable = new MutableLiveData<>();

  /** Whether tour plan is approvable or not */
  private MutableLiveData<Boolean> approvable = new MutableLiveData<>();

  /** Whether tour plan status can be reset */
  private final MutableLiveData<Boolean> submittable = new MutableLiveData<>();

  /** Date for which tour plan is being manipulated */
  private MutableLiveData<Calendar> selectedDate = new MutableLiveData<>();

  /** List of tour plans */
  private MutableLiveData<List<TourPlanDTO>> tourPlans = new MutableLiveData<>();
  /**
   * Updated at once in setTourPlans, unlike the posted LiveData, so consecutive merges build on
   * the latest list even before the post arrives.
   */
  private List<TourPlanDTO> currentTourPlans;

  /** List of days for tour plans */
  private MutableLiveData<List<TourPlanHolder>> days = new MutableLiveData<>();

  /** Summary for tour plan response */
  private MutableLiveData<Map<String, String>> summary = new MutableLiveData<>();

  /** Edit flag from the tour plan response */
  private final MutableLiveData<Boolean> canEdit = new MutableLiveData<>();

  /** Approve flag from the tour plan response */
  private final MutableLiveData<Boolean> canApproveOthers = new MutableLiveData<>();

  /** Tour plan response others */
  private final MutableLiveData<TourPlanListOthers> others = new MutableLiveData<>();

  /** Whether there are tour plans or not */
  private final MutableLiveData<Boolean> hasData = new MutableLiveData<>();

  /** Whether view model is loading or not */
  private MutableLiveData<Boolean> loading = new MutableLiveData<>();

  /** Whether date selected is a valid one or not */
  private LiveData<Boolean> dateValid;

  /** Whether current user has the approve tour plan permission */
  private boolean canApprove;

  /** Whether current user has the manage tour plan permission */
  private boolean canManage;

  /** Whether current user can reset tour plan status */
  private boolean canReset;

  public TourPlanListViewModel(Application application) {
    super(application);
    // The comparison is by month: any date in the current month or a later one is valid, an
    // earlier month is not, and a null date gives false.
    this.dateValid =
        Transformations.map(
            selectedDate,
            calendar -> {
              if (calendar != null) {
                Calendar today = DateUtils.startOfMonth(Calendar.getInstance());
                return DateUtils.startOfMonth(calendar).compareTo(today) >= 0;
              }
              return false;
            });
    Context context = application.getApplicationContext();
    // Permissions are read once here, so a permission change is only seen by a new instance.
    loadPermissions(context);
  }

  private void loadPermissions(Context context) {
    canManage = PermissionUtil.hasPermission(context, Permission.MANAGE_TOUR_PLAN);
    canApprove = PermissionUtil.hasPermission(context, Permission.APPROVE_TOUR_PLAN);
    canReset = PermissionUtil.hasPermission(context, Permission.RESET_TOUR_PLAN_STATUS);
  }

  public void setSubmittable(Boolean value) {
    this.submittable.postValue(value);
  }

  /**
   * A null response clears plans, others and summary, sets canEdit to false and canApproveOthers
   * to null. A response without others still merges its plans but keeps the previous flags and
   * summary.
   */
  public void handleResponse(TourPlanListResponseData response) {
    if (response != null) {
      List<TourPlanDTO> content = response.getContent();
      // The incoming content is combined with the current list through CommonUtils.mergeLists
      // instead of replacing it, and clear() resets that current list to null.
      mergeTourPlans(content);
      TourPlanListOthers others = response.getOthers();
      if (others == null) {
        return;
      }
      setOthers(others);
      setSummary(others.getSummary());
      setCanEdit(others.getCanEdit());
      setCanApproveOthers(others.getCanApprove());
    } else {
      setTourPlans(null);
      setOthers(null);
      setSummary(null);
      setCanEdit(false);
      setCanApproveOthers(null);
    }
  }

  public void setLoading(Boolean loading) {
    this.loading.postValue(loading);
  }

  public void setHasData(Boolean value) {
    // setValue must run on the main thread, and buildDays calls this, so buildDays has the same
    // requirement.
    this.hasData.setValue(value);
  }

  public void setTourPlans(List<TourPlanDTO> tourPlansList) {
    this.currentTourPlans = tourPlansList;
    this.tourPlans.postValue(tourPlansList);
  }

  public void setOthers(TourPlanListOthers others) {
    this.others.setValue(others);
  }

  public void setCanApproveOthers(Boolean canApproveOthers) {
    this.canApproveOthers.setValue(canApproveOthers);
  }

  public void setCanEdit(Boolean canEdit) {
    this.canEdit.setValue(canEdit);
  }

  public void setSummary(Map<String, String> summary) {
    this.summary.postValue(summary);
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTourPlanId(Long tourPlanId) {
    this.tourPlanId = tourPlanId;
  }

  public void mergeTourPlans(List<TourPlanDTO> tourPlans) {
    setTourPlans(CommonUtils.mergeLists(this.currentTourPlans, tourPlans));
  }

  public LiveData<Calendar> getSelectedDate() {
    return selectedDate;
  }

  public LiveData<Boolean> getApprovable() {
    return approvable;
  }

  public LiveData<Boolean> getEditable() {
    return editable;
  }

  public LiveData<Boolean> getSubmittable() {
    return submittable;
  }

  public LiveData<Boolean> getLoading() {
    return loading;
  }

  public LiveData<Boolean> getDateValid() {
    return dateValid;
  }

  public LiveData<List<TourPlanHolder>> getDays() {
    return days;
  }

  public LiveData<Boolean> getHasData() {
    return hasData;
  }

  public LiveData<List<TourPlanDTO>> getTourPlans() {
    return tourPlans;
  }

  public LiveData<TourPlanListOthers> getOthers() {
    return others;
  }

  public LiveData<Map<String, String>> getSummary() {
    return summary;
  }

  public Long getTourPlanId() {
    return tourPlanId;
  }

  public void buildDays() {
    List<TourPlanHolder> days = new ArrayList<>();
    // The date is cloned so that stepping through the days does not change the Calendar held by
    // selectedDate. With no date selected, the current month is used.
    Calendar selectedDate =
        this.selectedDate.getValue() != null ? (Calendar) this.selectedDate.getValue().clone()
            : Calendar.getInstance();
    // The number of buckets is the length of the selected month, for example 29 for February of a
    // leap year.
    int minDays = selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);
    for (int i = 1; i <= minDays; i++) {
      selectedDate.set(Calendar.DATE, i);
      TourPlanHolder day = new TourPlanHolder(selectedDate);
      days.add(day);
    }
    Boolean isApproved = null;
    List<TourPlanDTO> tourPlans = this.tourPlans.getValue();
    boolean hasData = false;
    if (CommonUtils.isNotEmpty(tourPlans)) {
      hasData = true;
      for (TourPlanDTO tourPlan : tourPlans) {
        if (tourPlan == null) {
          continue;
        }
        // After the loop, isApproved holds the value from the last non-null plan only, and
        // submittable checks just that one value.
        isApproved = tourPlan.getIsApproved();
        Calendar tourPlanDate = DateUtils.parseDate(tourPlan.getTourDate());
        if (tourPlanDate != null) {
          // A plan goes into a bucket by its day of the month alone, so a plan from another month
          // lands on the same-numbered day. Day 31 in a 30-day month is out of range, and the
          // catch below drops that plan after printing the stack trace.
          int pos = tourPlanDate.get(Calendar.DAY_OF_MONTH) - 1;
          try {
            TourPlanHolder day = days.get(pos);
            day.getTourPlans().add(tourPlan);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    setHasData(hasData);
    setEditable(canManage && CommonUtils.isTrue(canEdit.getValue()));
    // Status 3 is the only value counted as pending.
    boolean isPending = status == 3;
    // Approving needs the approve permission, pending status, at least one plan and the response's
    // approve flag, all at once.
    setApprovable(
        canApprove && isPending && hasData && CommonUtils.isTrue(this.canApproveOthers.getValue())
    );
    // Resetting needs the reset permission, pending status, at least one plan and a non-null
    // approval value on the last plan.
    setSubmittable(canReset && isPending
        && hasData
        && isApproved != null);
    this.days.postValue(days);
  }

  public void clear() {
    // Clearing goes through the null-response path of handleResponse.
    this.handleResponse(null);
  }

  public void setSelectedDate(Calendar date) {
    this.selectedDate.setValue(date);
  }

  public void setApprovable(Boolean value) {
    this.approvable.postValue(value);
  }

  public void setEditable(Boolean value) {
    this.editable.postValue(value);
  }
}
