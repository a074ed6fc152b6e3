package com.dalveno.generic.ui.prescription;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.TaskFilter;

/** Prescription list filter shared view model */
public class PrescriptionListSharedViewModel extends ViewModel {

    private MutableLiveData<Boolean> filterApplied = new MutableLiveData<>();
    private MutableLiveData<Boolean> prescriptionEdited = new MutableLiveData<>();
    /**
     * A plain field, not LiveData; changes are signalled through filterApplied, and observers of
     * that should read this value.
     */
    private TaskFilter selectedFilter;

    public LiveData<Boolean> getPrescriptionEdited() {
        return prescriptionEdited;
    }

    public LiveData<Boolean> getFilterApplied() {
        return filterApplied;
    }

    public TaskFilter getSelectedFilter() {
        return selectedFilter;
    }

    public void setPrescriptionEdited(Boolean prescriptionEdited) {
        this.prescriptionEdited.postValue(prescriptionEdited);
    }

    /**
     * postValue may be called from any thread; the value reaches observers later on the main
     * thread.
     */
    public void setFilterApplied(Boolean filterApplied) {
        this.filterApplied.postValue(filterApplied);
    }

    public void setSelectedFilter(TaskFilter selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

}
