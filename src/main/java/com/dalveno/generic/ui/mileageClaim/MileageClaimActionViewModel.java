package com.dalveno.generic.ui.mileageClaim;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.ScheduleFilter;
import com.dalveno.generic.util.SingleLiveEvent;

/**
 * Lives with the activity so the list fragment and the filter dialog share the chosen filter and
 * the approve and reject signals.
 */
public class MileageClaimActionViewModel extends ViewModel {
    private SingleLiveEvent<ScheduleFilter> filter = new SingleLiveEvent<>();
    private MutableLiveData<Boolean> approved = new MutableLiveData<>();
    private MutableLiveData<Boolean> rejected = new MutableLiveData<>();

    public LiveData<Boolean> getRejected() {
        return rejected;
    }

    public LiveData<Boolean> getApproved() {
        return approved;
    }

    public LiveData<ScheduleFilter> getFilter() {
        return filter;
    }

    public void setRejected(Boolean b) {
        rejected.setValue(b);
    }

    public void setApproved(Boolean b) {
        approved.setValue(b);
    }

    public void setFilter(ScheduleFilter filter) {
        this.filter.setValue(filter);
    }
}
