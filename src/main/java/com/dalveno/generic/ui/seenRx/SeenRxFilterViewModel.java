/*
 * Holds the dialog's draft filter and the fixed status choices. nameList and displayList are built
 * from statusList in one order, so one spinner position indexes all three.
 */
package com.dalveno.generic.ui.seenRx;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.EventFilter;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class SeenRxFilterViewModel extends ViewModel {
    private final SingleLiveEvent<EventFilter> filterLiveData = new SingleLiveEvent<>();
    private final List<ApprovalStatus> statusList = new ArrayList<>();
    private final List<String> nameList;
    private final List<String> displayList;

    public SeenRxFilterViewModel() {
        // This order is the spinner order, with ALL at position 0; the dialog maps positions back
        // through getStatusList.
        statusList.add(ApprovalStatus.ALL);
        statusList.add(ApprovalStatus.PENDING);
        statusList.add(ApprovalStatus.APPROVED);
        statusList.add(ApprovalStatus.REJECTED);
        statusList.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        nameList = ApprovalStatus.getNameList(statusList);
        displayList = ApprovalStatus.getDisplayList(statusList);
    }

    public List<String> getDisplayList() {
        return displayList;
    }

    public List<ApprovalStatus> getStatusList() {
        return statusList;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public LiveData<EventFilter> getFilterLiveData() {
        return filterLiveData;
    }

    public void setFilter(EventFilter filter) {
        // setValue must run on the main thread, which holds for the dialog's callers.
        this.filterLiveData.setValue(filter);
    }
}
