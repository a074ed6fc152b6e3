/*
 * Activity-scoped state shared between the field-force list and its filter dialog: the applied
 * TargetFilter as a plain field, plus apply and reset signals as LiveData. The signals use
 * postValue, so observers receive them later on the main thread, while setFilter takes effect at
 * once.
 */
package com.dalveno.generic.ui.fieldForce;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.TargetFilter;

public class FieldForceFilterViewModel extends ViewModel {
    private final MutableLiveData<Boolean> applySignal = new MutableLiveData<>();
    private final MutableLiveData<Boolean> resetSignal = new MutableLiveData<>();
    private TargetFilter filter;

    /**
     * reset signal
     */
    public LiveData<Boolean> getResetSignal() {
        return resetSignal;
    }

    /**
     * gets apply signal
     */
    public LiveData<Boolean> getApplySignal() {
        return applySignal;
    }

    public TargetFilter getFilter() {
        return filter;
    }

    public void setResetSignal(Boolean signal) {
        resetSignal.postValue(signal);
    }

    public void setApplySignal(Boolean signal) {
        applySignal.postValue(signal);
    }


    public void setFilter(TargetFilter filter) {
        this.filter = filter;
    }
}
