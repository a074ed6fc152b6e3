/*
 * Holds the picked doctor in LiveData so that screens sharing one instance can pass it along.
 * setSelectedDoctor uses setValue, so call it on the main thread; passing null clears the
 * selection.
 */
package com.dalveno.generic.ui.doctor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.database.entity.Outlet;

public class SharedDoctorViewModel extends ViewModel {
    private final MutableLiveData<Outlet> selectedDoctor = new MutableLiveData<>();

    public LiveData<Outlet> getSelectedDoctor() {
        return selectedDoctor;
    }

    public void setSelectedDoctor(Outlet doctor) {
        this.selectedDoctor.setValue(doctor);
    }
}
