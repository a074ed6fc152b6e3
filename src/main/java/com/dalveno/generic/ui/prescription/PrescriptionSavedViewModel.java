/*
 * Wraps the repository's LiveData in a MediatorLiveData owned by this view model. The mediator
 * only pulls from the repository while it has an active observer, and it forwards every value
 * unchanged.
 */
package com.dalveno.generic.ui.prescription;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.Prescription;
import com.dalveno.generic.repository.PrescriptionRepository;

import java.util.List;

/**
 * Exposes every row from PrescriptionRepository.getAll as the saved prescriptions.
 */
public class PrescriptionSavedViewModel extends AndroidViewModel {
    private MediatorLiveData<List<Prescription>> savedPrescriptions = new MediatorLiveData<>();

    public PrescriptionSavedViewModel(@NonNull Application application) {
        super(application);
        // Setting null gives the LiveData a value, so an observer that attaches before the
        // repository emits receives null first. The list fragment turns that into an empty list.
        savedPrescriptions.setValue(null);
        // Requires the Application to be DalveNoApplication to reach the database.
        savedPrescriptions.addSource(
                PrescriptionRepository.getInstance(
                        ((DalveNoApplication) application).getDatabase()
                ).getAll(),
                savedPrescriptions::setValue
        );
    }

    public LiveData<List<Prescription>> getSavedPrescriptions() {
        return savedPrescriptions;
    }
}
