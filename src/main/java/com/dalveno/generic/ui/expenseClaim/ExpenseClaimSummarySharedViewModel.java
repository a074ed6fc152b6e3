/*
 * Shares the summary filter and two Boolean signals between the summary screen and its filter
 * dialog within one activity.
 */
package com.dalveno.generic.ui.expenseClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.ReminderFilter;
import com.dalveno.generic.util.SingleLiveEvent;

public class ExpenseClaimSummarySharedViewModel extends ViewModel {
    /**
     * Activity-scoped state linking the summary screen and its filter dialog. It holds the applied
     * filter and the filterApplied flag set on Apply.
     */
    private SingleLiveEvent<ReminderFilter> selectedSummaryFilter;
    private MutableLiveData<Boolean> filterApplied;
    private MutableLiveData<Boolean> refreshRequested;

    public ExpenseClaimSummarySharedViewModel() {
        super();
        this.selectedSummaryFilter = new SingleLiveEvent<>();
        filterApplied = new MutableLiveData<>();
        refreshRequested = new MutableLiveData<>();
    }

    public LiveData<Boolean> getRefreshRequested() {
        return refreshRequested;
    }

    public LiveData<Boolean> getFilterApplied() {
        return filterApplied;
    }

    public LiveData<ReminderFilter> getSelectedSummaryFilter() {
        return selectedSummaryFilter;
    }

    public void setRefreshRequested(Boolean value) {
        // Posted, so several requests made before dispatch collapse into a single delivered value.
        refreshRequested.postValue(value);
    }

    public void setFilterApplied(Boolean value) {
        // postValue can be called from any thread and reaches observers later on the main thread,
        // so after the dialog's Apply the filter, set with setValue, is already in place when
        // filterApplied arrives.
        this.filterApplied.postValue(value);
    }

    public void setSelectedSummaryFilter(ReminderFilter selectedSummaryFilter) {
        this.selectedSummaryFilter.setValue(selectedSummaryFilter);
    }

}
