/*
 * Carries the leave-list filter between the filter dialog and the list screen within one activity.
 * The filter is a plain field, while applied and cleared are LiveData flags that tell observers
 * when to read it.
 */
package com.dalveno.generic.ui.leave;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.PeriodFilter;

public class SharedLeaveFilterViewModel extends ViewModel {

    /**
     * Not observable, so it must be set before the applied flag changes for observers to read the
     * new filter.
     */
    private PeriodFilter filter;

    private MutableLiveData<Boolean> applied = new MutableLiveData<>();
    private MutableLiveData<Boolean> cleared = new MutableLiveData<>();

    public LiveData<Boolean> getApplied() {
        return this.applied;
    }

    public void setApplied(Boolean applied) {
        // setValue must run on the main thread and notifies observers synchronously.
        this.applied.setValue(applied);
    }

    public PeriodFilter getFilter() {
        return this.filter;
    }

    public void setFilter(PeriodFilter filter) {
        this.filter = filter;
    }

    public LiveData<Boolean> getCleared() {
        return this.cleared;
    }

    public void setCleared(Boolean cleared) {
        this.cleared.setValue(cleared);
    }
}
