/*
 * Holds the filter dialog's draft ContactFilter and a fixed list of four approval statuses. Their
 * names and display strings are derived once, in the same order, so one spinner position indexes
 * all three lists alike.
 */
package com.dalveno.generic.ui.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.ContactFilter;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * View Model for order filtering
 */
public class OrderSummaryFilterViewModel extends ViewModel {

    private SingleLiveEvent<ContactFilter> filter;
    private List<ApprovalStatus> statuses;
    private List<String> nameList;
    private List<String> displayList;

    /**
     * The order of the adds fixes the spinner order: position 0 is ALL and position 3 is REJECTED.
     */
    public OrderSummaryFilterViewModel() {
        filter = new SingleLiveEvent<>();
        statuses = new ArrayList<>();
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        nameList = ApprovalStatus.getNameList(statuses);
        displayList = ApprovalStatus.getDisplayList(statuses);
    }

    public List<String> getDisplayList() {
        return displayList;
    }

    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public LiveData<ContactFilter> getFilter() {
        return filter;
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    public void setFilter(ContactFilter filter) {
        this.filter.setValue(filter);
    }
}
