/*
 * Supplies the approval-status choices for a visit summary filter as three lists built once in the
 * constructor. It also carries the chosen ClaimFilter, which setFilter stores and screens read
 * back through getFilter.
 */
package com.dalveno.generic.ui.doctorVisit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.ClaimFilter;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class DoctorVisitSummaryFilterViewModel extends ViewModel {
  private SingleLiveEvent<ClaimFilter> filter = new SingleLiveEvent<>();
  private List<ApprovalStatus> statuses = new ArrayList<>();
  private List<String> statusNames;
  private List<String> statusDisplayNames;

  /**
   * This order fixes spinner positions: index i in statuses, statusNames and statusDisplayNames
   * refers to the same status.
   */
  public DoctorVisitSummaryFilterViewModel() {
    statuses.add(ApprovalStatus.ALL);
    statuses.add(ApprovalStatus.PENDING);
    statuses.add(ApprovalStatus.APPROVED);
    statuses.add(ApprovalStatus.REJECTED);
    // Both lists are derived only after statuses is complete; a status added to statuses later
    // would not appear in them.
    statusNames = ApprovalStatus.getNameList(statuses);
    statusDisplayNames = ApprovalStatus.getDisplayList(statuses);
  }

  public List<String> getStatusDisplayNames() {
    return statusDisplayNames;
  }

  public List<ApprovalStatus> getStatuses() {
    return statuses;
  }

  public List<String> getStatusNames() {
    return statusNames;
  }

  /**
   * Returned as plain LiveData, so callers can observe the filter but only setFilter can change
   * it.
   */
  public LiveData<ClaimFilter> getFilter() {
    return filter;
  }

  /**
   * Uses setValue, so callers must be on the main thread.
   */
  public void setFilter(ClaimFilter filter) {
    this.filter.setValue(filter);
  }
}
