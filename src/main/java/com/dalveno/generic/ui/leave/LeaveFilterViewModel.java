/*
 * Holds the choices and current value for the leave filter: a fixed list of approval statuses with
 * names and display texts built from it, and the PeriodFilter last chosen.
 */
package com.dalveno.generic.ui.leave;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.PeriodFilter;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class LeaveFilterViewModel extends ViewModel {

    /**
     * Exposed only as read-only LiveData and written only by setFilter; setValue must be called on
     * the main thread.
     */
    private SingleLiveEvent<PeriodFilter> filterLiveData;
    private List<ApprovalStatus> statuses;
    private List<String> nameList;
    private List<String> displayList;

    public LeaveFilterViewModel() {
        filterLiveData = new SingleLiveEvent<>();
        statuses = new ArrayList<>();
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        statuses.add(ApprovalStatus.REJECTED);
        // Both lists are built once, here, from statuses in the order ALL, APPROVED, PENDING,
        // WAITING_FOR_APPROVAL, REJECTED; the getters return these same list objects.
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

    public LiveData<PeriodFilter> getFilterLiveData() {
        return filterLiveData;
    }

    public void setFilter(PeriodFilter filter) {
        this.filterLiveData.setValue(filter);
    }
}
