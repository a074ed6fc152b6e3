/*
 * Holds the state that the mileage claim list and its filter dialog share. The dialog stores a
 * chosen filter with setFilter and then raises filterApplied. The list observes filterApplied and
 * statusChanged, reloads when either turns true, and sets it back to false. All setters use
 * setValue, so they must be called on the main thread.
 */
package com.dalveno.generic.ui.mileageClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.ScheduleFilter;
import com.dalveno.generic.util.SingleLiveEvent;

/**
 * Lives with the activity so the list fragment and the filter dialog share the chosen filter and
 * the filter-applied and status-changed signals.
 */
public class MileageClaimActionViewModel extends ViewModel {
    /**
     * Exposed only as LiveData through getFilter, so the filter can be replaced only through
     * setFilter.
     */
    private SingleLiveEvent<ScheduleFilter> filter = new SingleLiveEvent<>();
    private MutableLiveData<Boolean> filterApplied = new MutableLiveData<>();
    private MutableLiveData<Boolean> statusChanged = new MutableLiveData<>();

    public LiveData<Boolean> getStatusChanged() {
        return statusChanged;
    }

    public LiveData<Boolean> getFilterApplied() {
        return filterApplied;
    }

    public LiveData<ScheduleFilter> getFilter() {
        return filter;
    }

    public void setStatusChanged(Boolean b) {
        statusChanged.setValue(b);
    }

    public void setFilterApplied(Boolean b) {
        filterApplied.setValue(b);
    }

    public void setFilter(ScheduleFilter filter) {
        this.filter.setValue(filter);
    }
}
