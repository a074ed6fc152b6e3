/*
 * Shares whether a chamber save succeeded, as LiveData that the update fragment posts to at
 * activity scope and other screens observe.
 */
package com.dalveno.generic.ui.doctor.chamber;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UpdateStatusViewModel extends ViewModel {

    private MutableLiveData<Boolean> saveStatus;

    public UpdateStatusViewModel() {
        saveStatus = new MutableLiveData<>();
    }

    public LiveData<Boolean> getSaveStatus() {
        return saveStatus;
    }

    /**
     * postValue can be called from any thread. Only the last value posted before delivery reaches
     * observers.
     */
    public void postSaveStatus(Boolean status) {
        this.saveStatus.postValue(status);
    }
}
