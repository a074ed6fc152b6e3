/*
 * Builds the fixed choices and holds the draft filter for the summary filter dialog. The five
 * statuses are added in a set order with ALL first, and the name and display lists are derived
 * from them, so a row index picks the same status in each. The current year is fixed when the
 * model is created, and both the year list and the dialog's year arithmetic use that one value.
 */
package com.dalveno.generic.ui.expenseClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.ReminderFilter;
import com.dalveno.generic.util.SingleLiveEvent;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ExpenseClaimSummaryFilterViewModel extends ViewModel {
    /**
     * The draft ReminderFilter the dialog edits; it is null until the dialog seeds it from the
     * shared model.
     */
    private SingleLiveEvent<ReminderFilter> selectedFilter;
    private List<ApprovalStatus> statuses;
    private List<String> statusNames;
    private List<String> statusDisplayNames;
    private List<String> monthNames;
    private List<String> yearNames;
    private int currentYear;

    public ExpenseClaimSummaryFilterViewModel() {
        super();
        this.selectedFilter = new SingleLiveEvent<>();
        statuses = new ArrayList<>();
        statuses.add(ApprovalStatus.ALL);
        statuses.add(ApprovalStatus.PENDING);
        statuses.add(ApprovalStatus.APPROVED);
        statuses.add(ApprovalStatus.REJECTED);
        statuses.add(ApprovalStatus.WAITING_FOR_APPROVAL);
        statusNames = ApprovalStatus.getNameList(statuses);
        statusDisplayNames = ApprovalStatus.getDisplayList(statuses);
        Calendar today = Calendar.getInstance();
        currentYear = today.get(Calendar.YEAR);
        // getMonths has a thirteenth, possibly empty, entry for thirteen-month calendars;
        // subList(0, 12) keeps January to December in default-locale names.
        monthNames = Arrays.asList((new DateFormatSymbols()).getMonths()).subList(0, Calendar.DECEMBER + 1);
        yearNames = new ArrayList<>();
        // Rows 0, 1 and 2 hold the previous, current and next year, formatted with Locale.US so
        // the digits stay ASCII.
        yearNames.add(String.format(Locale.US, "%d", currentYear - 1));
        yearNames.add(String.format(Locale.US, "%d", currentYear));
        yearNames.add(String.format(Locale.US, "%d", currentYear + 1));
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

    public int getCurrentYear() {
        return currentYear;
    }

    public LiveData<ReminderFilter> getSelectedFilter() {
        return selectedFilter;
    }

    public List<String> getMonthNames() {
        return monthNames;
    }

    public List<String> getYearNames() {
        return yearNames;
    }

    public void setSelectedFilter(ReminderFilter selectedFilter) {
        this.selectedFilter.setValue(selectedFilter);
    }
}
