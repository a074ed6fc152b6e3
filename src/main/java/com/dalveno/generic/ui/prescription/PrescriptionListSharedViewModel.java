package com.dalveno.generic.ui.prescription;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.TaskFilter;

/** Prescription list filter shared view model */
public class PrescriptionListSharedViewModel extends ViewModel {

    private MutableLiveData<Boolean> applyEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> resetEnabled = new MutableLiveData<>();
    /**
     * A plain field, not LiveData; changes are signalled through applyEnabled, and observers of
     * that should read this value.
     */
    private TaskFilter selectedFilter;

    public LiveData<Boolean> getResetEnabled() {
        return resetEnabled;
    }

    public LiveData<Boolean> getApplyEnabled() {
        return applyEnabled;
    }

    public TaskFilter getSelectedFilter() {
        return selectedFilter;
    }

    public void setResetEnabled(Boolean resetEnabled) {
        this.resetEnabled.postValue(resetEnabled);
    }

    /**
     * postValue may be called from any thread; the value reaches observers later on the main
     * thread.
     */
    public void setApplyEnabled(Boolean applyEnabled) {
        this.applyEnabled.postValue(applyEnabled);
    }

    public void setSelectedFilter(TaskFilter selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

}
