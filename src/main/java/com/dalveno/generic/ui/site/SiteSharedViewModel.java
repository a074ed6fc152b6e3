/*
 * Activity-scoped hand-off between the filter dialog and the site list. It holds the applied
 * filter and apply and reset signals. The filter is a plain field rather than LiveData, so
 * observers read it when an event arrives.
 */
package com.dalveno.generic.ui.site;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.BrandFilter;

public class SiteSharedViewModel extends ViewModel {
    private MutableLiveData<Boolean> applyEvent = new MutableLiveData<>();
    private MutableLiveData<Boolean> resetEvent = new MutableLiveData<>();

    /**
     * Written by the dialog's Apply and copied into a new draft each time the dialog opens.
     */
    private BrandFilter filter;

    public LiveData<Boolean> getResetEvent() {
        return resetEvent;
    }

    public LiveData<Boolean> getApplyEvent() {
        return applyEvent;
    }

    public BrandFilter getFilter() {
        return filter;
    }

    public void setResetEvent(Boolean event) {
        this.resetEvent.postValue(event);
    }

    /**
     * postValue can be called from any thread; several posts before the main thread runs deliver
     * only the last value.
     */
    public void setApplyEvent(Boolean event) {
        this.applyEvent.postValue(event);
    }

    public void setFilter(BrandFilter filter){
        this.filter = filter;
    }
}
