/*
 * Holds the monthly summary DTO shown on the summary screen together with a selected index that
 * starts at 0 for each new model.
 */
package com.dalveno.generic.ui.expenseClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;

/**
 * View Model for Expense
 */
public class ExpenseClaimSummaryViewModel extends ViewModel {
    private MutableLiveData<MonthlyTaDaAndMileageSummaryDTO> summary;
    private int selectedIndex;

    public ExpenseClaimSummaryViewModel() {
        super();
        selectedIndex = 0;
        summary = new MutableLiveData<>();
    }

    public LiveData<MonthlyTaDaAndMileageSummaryDTO> getSummary() {
        return summary;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSummary(MonthlyTaDaAndMileageSummaryDTO claim) {
        // postValue lets callers set the summary off the main thread; observers receive it later,
        // and only the last of several quick posts.
        this.summary.postValue(claim);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}
