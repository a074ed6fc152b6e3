package com.dalveno.generic.ui.taDa;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.NoteFilter;

/**
 * Activity-scoped state shared by the claim list, its filter dialog and the details screen: the
 * applied filter, the apply event raised by the dialog and the status-changed event raised after an
 * approve or reject.
 */
public class TaDaListener extends ViewModel {
    private final MutableLiveData<NoteFilter> filterLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> applyEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> statusChanged = new MutableLiveData<>();

    public LiveData<NoteFilter> getFilterLiveData() {
        return filterLiveData;
    }

    public void setFilter(NoteFilter filter) {
        filterLiveData.setValue(filter);
    }

    public LiveData<Boolean> getApplyEvent() {
        return applyEvent;
    }

    public void setApplyEvent(Boolean value) {
        applyEvent.setValue(value);
    }

    public LiveData<Boolean> getStatusChanged() {
        return statusChanged;
    }

    public void setStatusChanged(Boolean value) {
        statusChanged.setValue(value);
    }
}
