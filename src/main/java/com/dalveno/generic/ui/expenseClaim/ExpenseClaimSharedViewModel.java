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
     * applied filter and a filterApplied flag that the dialog sets on Apply.
     */
    private SingleLiveEvent<ActivityFilter> selectedClaim;
    private MutableLiveData<Boolean> filterApplied;
    private MutableLiveData<Boolean> claimChanged;

    public ExpenseClaimSharedViewModel() {
        super();
        this.selectedClaim = new SingleLiveEvent<>();
        filterApplied = new MutableLiveData<>();
        claimChanged = new MutableLiveData<>();
    }

    public LiveData<Boolean> getClaimChanged() {
        return claimChanged;
    }

    public LiveData<Boolean> getFilterApplied() {
        return filterApplied;
    }

    public LiveData<ActivityFilter> getSelectedClaim() {
        return selectedClaim;
    }

    public void setClaimChanged(Boolean value) {
        claimChanged.setValue(value);
    }

    public void setFilterApplied(Boolean value) {
        this.filterApplied.setValue(value);
    }

    /**
     * Called from the filter dialog's Apply with the dialog's edited filter.
     */
    public void setSelectedClaim(ActivityFilter selectedClaim) {
        this.selectedClaim.setValue(selectedClaim);
    }

}
