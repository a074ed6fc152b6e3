package com.dalveno.generic.ui.seenRx;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.EventFilter;

/**
 * Both flags have no value until first set. selected is a plain field, not observable, and
 * lasts as long as the ViewModel.
 */
public class SeenRxViewModel extends ViewModel {

    private final MutableLiveData<Boolean> filterApplied = new MutableLiveData<>();
    private final MutableLiveData<Boolean> statusChanged =
        new MutableLiveData<>();

    private EventFilter selected;

    public LiveData<Boolean> getStatusChanged() {
        return statusChanged;
    }

    public LiveData<Boolean> getFilterApplied() {
        return filterApplied;
    }

    public EventFilter getSelected() {
        return selected;
    }

    public void setStatusChanged(Boolean statusChanged) {
        this.statusChanged.postValue(statusChanged);
    }

    public void setFilterApplied(Boolean filterApplied) {
        this.filterApplied.postValue(filterApplied);
    }

    public void setSelected(EventFilter requestFilter) {
        this.selected = requestFilter;
    }
}
