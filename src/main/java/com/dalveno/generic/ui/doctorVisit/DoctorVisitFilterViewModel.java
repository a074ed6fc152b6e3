/*
 * Holds the filter dialog's draft VisitFilter and the fixed approval statuses that the status
 * spinner offers, together with their names and display labels.
 */
package com.dalveno.generic.ui.doctorVisit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.VisitFilter;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class DoctorVisitFilterViewModel extends ViewModel {

    private SingleLiveEvent<VisitFilter> filter;
    private List<ApprovalStatus> statuses;
    private List<String> nameList;
    private List<String> displayList;

    public DoctorVisitFilterViewModel() {
        filter = new SingleLiveEvent<>();
        statuses = new ArrayList<>();
        // This order is the spinner order, with ALL at 0 through REJECTED at 3. The dialog uses
        // one index into statuses, nameList and displayList, so the three lists must stay in step.
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        nameList = ApprovalStatus.getNameList(statuses);
        displayList = ApprovalStatus.getDisplayList(statuses);
    }

    ///////////// GETTERS
    public List<String> getDisplayList() {
        return displayList;
    }

    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public LiveData<VisitFilter> getFilter() {
        return filter;
    }

    public void setFilter(VisitFilter filter) {
        // setValue must run on the main thread, and it updates getValue at once.
        this.filter.setValue(filter);
    }
}
