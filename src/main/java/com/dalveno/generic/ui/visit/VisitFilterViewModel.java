/*
 * Fragment-scoped draft of the visit filter, together with the fixed list of approval statuses
 * offered in the spinner. The constructor derives the statuses' names and display labels once.
 */
package com.dalveno.generic.ui.visit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.DateRangeFilter2;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class VisitFilterViewModel extends ViewModel {

    private SingleLiveEvent<DateRangeFilter2> filter = new SingleLiveEvent<>();
    private List<ApprovalStatus> statuses = new ArrayList<>();
    private List<String> names;
    private List<String> displayNames;

    public VisitFilterViewModel() {
        super();
        // The add order fixes the spinner positions: ALL is position 0, and names and displayNames
        // follow the same order, so one index addresses all three lists.
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        this.names = ApprovalStatus.getNameList(statuses);
        this.displayNames = ApprovalStatus.getDisplayList(statuses);
    }

    public List<String> getDisplayNames() {
        return displayNames;
    }

    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getNames() {
        return names;
    }

    public LiveData<DateRangeFilter2> getFilter() {
        return filter;
    }

    public void setFilter(DateRangeFilter2 filter) {
        this.filter.setValue(filter);
    }

}
