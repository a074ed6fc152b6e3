package com.dalveno.generic.ui.prescription;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.Prescription;
import com.dalveno.generic.repository.ChemistSubSegmentRepository;

import java.util.List;

/**
 * Exposes every row from ChemistSubSegmentRepository.getAll as the saved prescriptions.
 */
public class PrescriptionSavedViewModel extends AndroidViewModel {
    private MediatorLiveData<List<Prescription>> savedPrescriptions = new MediatorLiveData<>();

    public PrescriptionSavedViewModel(@NonNull Application application) {
        super(application);
        savedPrescriptions.m(null);
        // The source is added once per view model, so a recreated fragment reuses it instead of
        // querying again.
        savedPrescriptions.addSource(
                ChemistSubSegmentRepository.getInstance(
                        ((DalveNoApplication) application).getDatabase()
                ).getAll(),
                savedPrescriptions::m
        );
    }

    public LiveData<List<Prescription>> getSavedPrescriptions() {
        return savedPrescriptions;
    }
}
