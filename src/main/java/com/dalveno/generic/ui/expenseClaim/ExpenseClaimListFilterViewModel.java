/*
 * Supplies the fixed option lists and the draft filter for the claim list filter dialog. The
 * constructor builds five statuses in a set order, ALL first, and derives the name and display
 * lists from them in that same order, so one spinner position means the same status in all three.
 * It also reads the current year once, at construction, and builds the month and year choices from
 * it.
 */
package com.dalveno.generic.ui.expenseClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.ActivityFilter;
import com.dalveno.generic.util.SingleLiveEvent;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ExpenseClaimListFilterViewModel extends ViewModel {
    /**
     * The dialog's working filter; it stays null until the dialog seeds it.
     */
    private SingleLiveEvent<ActivityFilter> selectedFilter;
    private List<ApprovalStatus> statuses;
    private List<String> statusNames;
    private List<String> statusDisplayNames;
    private List<String> monthNames;
    private List<String> yearNames;
    private int currentYear;

    public ExpenseClaimListFilterViewModel() {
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
        // DateFormatSymbols.getMonths returns thirteen entries, the last for calendars with a
        // thirteenth month, so only the first twelve are kept; the names follow the default
        // locale.
        monthNames = Arrays.asList((new DateFormatSymbols()).getMonths()).subList(0, Calendar.DECEMBER + 1);
        yearNames = new ArrayList<>();
        // Three years, previous, current and next, at positions 0, 1 and 2; Locale.US keeps the
        // digits ASCII whatever the device locale.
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

    public LiveData<ActivityFilter> getSelectedFilter() {
        return selectedFilter;
    }

    public List<String> getMonthNames() {
        return monthNames;
    }

    public List<String> getYearNames() {
        return yearNames;
    }

    public void setSelectedFilter(ActivityFilter selectedFilter) {
        this.selectedFilter.setValue(selectedFilter);
    }

}
