/*
 * Holds the filter dialog's draft TaskFilter and its fixed status choices. statuses, statusNames
 * and statusDisplayNames are built from one list in the order ALL, PENDING, APPROVED, REJECTED.
 * The dialog uses one index across all three to map between spinner positions, enum names and
 * labels.
 */
package com.dalveno.generic.ui.prescription;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.TaskFilter;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionListFilterViewModel extends ViewModel {

    private SingleLiveEvent<TaskFilter> filter;
    private List<ApprovalStatus> statuses;
    private List<String> statusNames;
    private List<String> statusDisplayNames;

    public PrescriptionListFilterViewModel() {
        this.filter = new SingleLiveEvent<>();
        statuses = new ArrayList<>();
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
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

    public LiveData<TaskFilter> getFilter() {
        return filter;
    }

    public void setFilter(TaskFilter filter) {
        // Uses setValue, so call from the main thread; the dialog's observer then resyncs the
        // status spinner.
        this.filter.setValue(filter);
    }
}
