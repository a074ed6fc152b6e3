package com.dalveno.generic.ui.doctor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.OrderFilter;

/**
 * Activity-scoped state shared between the doctor list and its filter dialog. The filter is a
 * plain field, so setFilter notifies no observer, and changes are signalled through
 * filterApplied and statusChanged.
 */
public class SharedFilterViewModel extends ViewModel {
    private MutableLiveData<Boolean> statusChanged = new MutableLiveData<>();
    private MutableLiveData<Boolean> filterApplied = new MutableLiveData<>();
    private OrderFilter filterModel;

    public LiveData<Boolean> getStatusChanged() {
        return statusChanged;
    }

    public LiveData<Boolean> getFilterApplied() {
        return filterApplied;
    }

    public OrderFilter getFilter() {
        return filterModel;
    }

    public void setStatusChanged(Boolean flag) {
        statusChanged.postValue(flag);
    }

    public void setFilterApplied(Boolean flag) {
        filterApplied.postValue(flag);
    }

    public void setFilter(OrderFilter orderFilter) {
        this.filterModel = orderFilter;
    }

}
