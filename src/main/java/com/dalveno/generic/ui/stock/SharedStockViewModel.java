/*
 * Activity-scoped holder that carries the chosen PlanFilter from the stock filter dialog back to
 * the list screen. Observers of applied learn that a new filter is ready.
 */
package com.dalveno.generic.ui.stock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.PlanFilter;

public class SharedStockViewModel extends ViewModel {
    private MutableLiveData<Boolean> applied;
    private PlanFilter selectedFilter;

    public SharedStockViewModel() {
        this.applied = new MutableLiveData<>();
    }

    public LiveData<Boolean> getApplied() {
        return applied;
    }

    public PlanFilter getSelectedFilter() {
        return selectedFilter;
    }

    public void setApplied(Boolean applied) {
        // postValue delivers later on the main thread, so several posts made before delivery reach
        // observers only as the last value.
        this.applied.postValue(applied);
    }

    public void setSelectedFilter(PlanFilter selectedFilter) {
        this.selectedFilter = selectedFilter;
    }
}
