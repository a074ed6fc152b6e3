/*
 * Holds the dialog's working DateRangeFilter in a SingleLiveEvent, along with three lists built
 * once in the constructor. The lists run in parallel: statuses, their names and their display
 * names, in the order ALL, PENDING, APPROVED, REJECTED. A spinner position or a name's index
 * therefore means the same status in every list.
 */
package com.dalveno.generic.ui.attendance;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.DateRangeFilter;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class MonthlyReportViewModel extends ViewModel {
    /**
     * Exposed only as LiveData, so writes go through setSelectedReport.
     */
    private SingleLiveEvent<DateRangeFilter> selectedReport = new SingleLiveEvent<>();
    private List<ApprovalStatus> statuses = new ArrayList<>();
    private List<String> statusNames;
    private List<String> statusDisplayNames;

    public List<String> getStatusDisplayNames() {
        return statusDisplayNames;
    }

    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public LiveData<DateRangeFilter> getSelectedReport() {
        return selectedReport;
    }

    public void setSelectedReport(DateRangeFilter selectedReport) {
        this.selectedReport.setValue(selectedReport);
    }

    public MonthlyReportViewModel() {
        // initialize
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        // Derived from statuses after all four are added, so their indices stay aligned with it.
        this.statusNames = ApprovalStatus.getNameList(
                statuses
        );
        this.statusDisplayNames = ApprovalStatus.getDisplayList(
                statuses
        );
    }
}
