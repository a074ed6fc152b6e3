/*
 * Holds one filter value and two observable flags, cleared and applied. The filter is a plain
 * field that notifies no one, so a caller sets it before posting applied; observers then read it
 * with getFilter when the flag arrives.
 */
package com.dalveno.generic.ui.chemist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.ProductFilter;

public class ChemistFilterSharedViewModel extends ViewModel {
    private MutableLiveData<Boolean> cleared = new MutableLiveData<>();
    private MutableLiveData<Boolean> applied = new MutableLiveData<>();
    private ProductFilter filter;

    public LiveData<Boolean> getCleared() {
        return cleared;
    }

    public LiveData<Boolean> getApplied() {
        return applied;
    }

    public ProductFilter getFilter() {
        return filter;
    }

    public void setCleared(Boolean cleared) {
        this.cleared.postValue(cleared);
    }

    /**
     * postValue delivers on the main thread later, and several posts made before delivery collapse
     * into the last one.
     */
    public void setApplied(Boolean applied) {
        this.applied.postValue(applied);
    }

    public void setFilter(ProductFilter filter) {
        this.filter = filter;
    }
}
