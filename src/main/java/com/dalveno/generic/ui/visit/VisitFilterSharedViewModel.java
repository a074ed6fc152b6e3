/*
 * Activity-scoped hand-off between the filter sheet and its host. The visit field holds the
 * applied filter as a plain field, so writing it notifies nobody. The apply and reset events are
 * Boolean LiveData that can be posted from any thread and are delivered on the main thread.
 */
package com.dalveno.generic.ui.visit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.DateRangeFilter2;

public class VisitFilterSharedViewModel extends ViewModel {

    private MutableLiveData<Boolean> applyEvent = new MutableLiveData<>();
    private MutableLiveData<Boolean> resetEvent = new MutableLiveData<>();
    private DateRangeFilter2 visit;

    public VisitFilterSharedViewModel() {
        super();
    }

    public LiveData<Boolean> getResetEvent() {
        return resetEvent;
    }

    public LiveData<Boolean> getApplyEvent() {
        return applyEvent;
    }

    public DateRangeFilter2 getVisit() {
        return visit;
    }

    public void postReset(Boolean reset) {
        this.resetEvent.postValue(reset);
    }

    public void postApply(Boolean apply) {
        this.applyEvent.postValue(apply);
    }

    public void setVisit(DateRangeFilter2 visit) {
        this.visit = visit;
    }
}
