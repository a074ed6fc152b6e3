package com.dalveno.generic.ui.expenseClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.ActivityFilter;
import com.dalveno.generic.util.SingleLiveEvent;

/**
 * View Model for Expense
 */
public class ExpenseClaimSharedViewModel extends ViewModel {
    /**
     * Activity-scoped state shared by the claim list screen and its filter dialog. It holds the
     * applied filter and a done flag that the dialog sets on Apply.
     */
    private SingleLiveEvent<ActivityFilter> selectedClaim;
    private MutableLiveData<Boolean> done;
    private MutableLiveData<Boolean> dismissRequested;

    public ExpenseClaimSharedViewModel() {
        super();
        this.selectedClaim = new SingleLiveEvent<>();
        done = new MutableLiveData<>();
        dismissRequested = new MutableLiveData<>();
    }

    public LiveData<Boolean> getDismissRequested() {
        return dismissRequested;
    }

    public LiveData<Boolean> getDone() {
        return done;
    }

    public LiveData<ActivityFilter> getSelectedClaim() {
        return selectedClaim;
    }

    public void setDismissRequested(Boolean value) {
        dismissRequested.setValue(value);
    }

    public void setDone(Boolean value) {
        this.done.setValue(value);
    }

    /**
     * Called from the filter dialog's Apply with the dialog's edited filter.
     */
    public void setSelectedClaim(ActivityFilter selectedClaim) {
        this.selectedClaim.setValue(selectedClaim);
    }

}
