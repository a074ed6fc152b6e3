/*
 * Keeps the prescription list for display, growing it page by page. currentPrescriptions is set
 * synchronously alongside each postValue, so appendPrescriptions merges onto the latest list even
 * when an earlier post has not reached the LiveData yet, as when two pages are appended back to
 * back.
 */
package com.dalveno.generic.ui.prescription;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class PrescriptionListViewModel extends ViewModel {

    private final MutableLiveData<List<PrescriptionDTO>> prescriptions;
    private List<PrescriptionDTO> currentPrescriptions;

    public PrescriptionListViewModel() {
        prescriptions = new MutableLiveData<>();
    }

    /**
     * Appends a page to the current list.
     */
    public void appendPrescriptions(List<PrescriptionDTO> prescriptionList) {
        List<PrescriptionDTO> currentList = currentPrescriptions;
        List<PrescriptionDTO> list = CommonUtils.mergeLists(currentList, prescriptionList);
        setPrescriptions(list);
    }

    public LiveData<List<PrescriptionDTO>> getPrescriptions() {
        return prescriptions;
    }

    public void clearPrescriptions() {
        // Posts null and resets the merge base, so the next append merges onto null.
        setPrescriptions(null);
    }

    public void setPrescriptions(List<PrescriptionDTO> prescriptions) {
        this.currentPrescriptions = prescriptions;
        this.prescriptions.postValue(prescriptions);
    }
}
