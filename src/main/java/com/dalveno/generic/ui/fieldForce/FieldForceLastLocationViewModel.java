/*
 * Holds the last-location list for FieldForceLastLocationFragment as LiveData; setLocations uses
 * postValue, so it can be called from any thread and observers are updated later on the main
 * thread.
 */
package com.dalveno.generic.ui.fieldForce;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.LastLocationDTO;

import java.util.List;
import androidx.lifecycle.MutableLiveData;

public class FieldForceLastLocationViewModel extends ViewModel {

    private MutableLiveData<List<LastLocationDTO>> locations = new MutableLiveData<>();

    public LiveData<List<LastLocationDTO>> getLocations() {
        return locations;
    }

    public void setLocations(List<LastLocationDTO> locations) {
        this.locations.postValue(locations);
    }
}
