/*
 * Keeps the dialog's draft filter together with fixed option lists for the status, month and year
 * spinners. All option lists are built once in the constructor and live as long as the view model,
 * so they stay the same across recreation of the dialog.
 */
package com.dalveno.generic.ui.mileageClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.ScheduleFilter;
import com.dalveno.generic.util.SingleLiveEvent;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MileageClaimFilterViewModel extends ViewModel {
    /**
     * Holds the dialog's draft filter. It starts with no value until the dialog sets one.
     */
    private SingleLiveEvent<ScheduleFilter> filterData = new SingleLiveEvent<>();
    // status spinner
    private List<ApprovalStatus> statuses = new ArrayList<>();
    private List<String> statusNames;
    private List<String> statusLabels;
    // month spinner
    private List<String> monthNames;
    private int currentYear;
    private List<String> yearOptions;

    /**
     * The order in which statuses are added fixes the spinner positions. statusNames and
     * statusLabels are derived from this same list, so index i refers to one status in all three
     * lists.
     */
    public MileageClaimFilterViewModel() {
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        statusNames = ApprovalStatus.getNameList(statuses);
        statusLabels = ApprovalStatus.getDisplayList(statuses);

        // month spinner

        Calendar now = Calendar.getInstance();
        // Fixed at construction, so all three year options and the position arithmetic in the
        // dialog share one reference year.
        currentYear = now.get(Calendar.YEAR);
        // getMonths is cut to Calendar.DECEMBER + 1, which is twelve entries, so each month name's
        // index equals its Calendar.MONTH value.
        monthNames = Arrays.asList(Arrays.copyOf(new DateFormatSymbols().getMonths(), Calendar.DECEMBER + 1));

        // year spinner
        yearOptions = new ArrayList<>();
        // Locale.US keeps the year digits as ASCII whatever the device locale. The three entries
        // are currentYear - 1, currentYear and currentYear + 1, and the dialog relies on that
        // order.
        yearOptions.add(String.format(Locale.US, "%d", currentYear - 1));
        yearOptions.add(String.format(Locale.US, "%d", currentYear));
        yearOptions.add(String.format(Locale.US, "%d", currentYear + 1));
    }

    public List<String> getStatusLabels() {
        return statusLabels;
    }

    public List<ApprovalStatus> getStatuses() {
        return statuses;
    }

    public List<String> getStatusNames() {
        return statusNames;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public LiveData<ScheduleFilter> getFilterData() {
        return filterData;
    }

    public List<String> getMonthNames() {
        return monthNames;
    }

    public List<String> getYearOptions() {
        return yearOptions;
    }

    public void setFilter(ScheduleFilter filter) {
        filterData.setValue(filter);
    }
}
