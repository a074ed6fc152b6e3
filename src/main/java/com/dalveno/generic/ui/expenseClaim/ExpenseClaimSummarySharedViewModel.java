package com.dalveno.generic.ui.expenseClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.ReminderFilter;
import com.dalveno.generic.util.SingleLiveEvent;

public class ExpenseClaimSummarySharedViewModel extends ViewModel {
    /**
     * Activity-scoped state linking the summary screen and its filter dialog. It holds the applied
     * filter and the done flag set on Apply.
     */
    private SingleLiveEvent<ReminderFilter> selectedSummaryFilter;
    private MutableLiveData<Boolean> done;
    private MutableLiveData<Boolean> dismissRequested;

    public ExpenseClaimSummarySharedViewModel() {
        super();
        this.selectedSummaryFilter = new SingleLiveEvent<>();
        done = new MutableLiveData<>();
        dismissRequested = new MutableLiveData<>();
    }

    public LiveData<Boolean> getDismissRequested() {
        return dismissRequested;
    }

    public LiveData<Boolean> getDone() {
        return done;
    }

    public LiveData<ReminderFilter> getSelectedSummaryFilter() {
        return selectedSummaryFilter;
    }

    public void setDismissRequested(Boolean value) {
        dismissRequested.postValue(value);
    }

    public void setDone(Boolean value) {
        this.done.postValue(value);
    }

    /**
     * Set from the summary filter dialog's Apply with its edited filter.
     */
    public void setSelectedSummaryFilter(ReminderFilter selectedSummaryFilter) {
        this.selectedSummaryFilter.setValue(selectedSummaryFilter);
    }

}
