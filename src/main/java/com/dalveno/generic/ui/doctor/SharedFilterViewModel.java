package com.dalveno.generic.ui.doctor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.OrderFilter;

/**
 * Activity-scoped state shared between the doctor list and its filter dialog. The filter is a
 * plain field, so setFilter notifies no observer, and changes are signalled through the visible
 * and enabled flags.
 */
public class SharedFilterViewModel extends ViewModel {
    private MutableLiveData<Boolean> enabledFlag = new MutableLiveData<>();
    private MutableLiveData<Boolean> visibleFlag = new MutableLiveData<>();
    private OrderFilter filterModel;

    public LiveData<Boolean> getEnabledFlag() {
        return enabledFlag;
    }

    public LiveData<Boolean> getVisibleFlag() {
        return visibleFlag;
    }

    public OrderFilter getFilter() {
        return filterModel;
    }

    public void setEnabled(Boolean flag) {
        enabledFlag.postValue(flag);
    }

    public void setVisible(Boolean flag) {
        visibleFlag.postValue(flag);
    }

    public void setFilter(OrderFilter orderFilter) {
        this.filterModel = orderFilter;
    }

}
