/*
 * Holds the state of a chamber details screen: an observable image string, the selected image
 * item, an id and coordinates, plus LiveData of all chamber types, which is loaded from the
 * chamber type repository when the ViewModel is built. Screens read and write the plain fields
 * through getters and setters. A finished save is published through saveResult, which the screen
 * observes through getSaveResult.
 */
package com.dalveno.generic.ui.doctor.chamber;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.ChamberTypeEntity;
import com.dalveno.generic.model.ImageItem;
import com.dalveno.generic.repository.ChamberTypeRepository;

import java.util.List;

public class ChamberDetailsViewModel extends AndroidViewModel {

    private final ObservableField<String> image;
    private ImageItem selected;
    private LiveData<List<ChamberTypeEntity>> chamberTypes;
    private Long id;
    private Double latitude;
    private Double longitude;
    private MutableLiveData<ChamberTypeEntity> saveResult;

    public ChamberDetailsViewModel(Application application) {
        super(application);
        this.image = new ObservableField<>();
        saveResult = new MutableLiveData<>();
        // The application must be a DalveNoApplication, otherwise this cast throws.
        ChamberTypeRepository repo = ChamberTypeRepository
                .getInstance(((DalveNoApplication) application).getDatabase());
        // The query runs once, in the constructor, and the getter always returns this same
        // LiveData, so observers that attach again after a configuration change keep reading the
        // same source.
        chamberTypes = repo.getAll();
    }

    public ObservableField<String> getImage() {
        return image;
    }

    public LiveData<List<ChamberTypeEntity>> getChamberTypes() {
        return chamberTypes;
    }

    public Long getId() {
        return id;
    }

    public ImageItem getSelected() {
        return selected;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public LiveData<ChamberTypeEntity> getSaveResult() {
        return saveResult;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSelected(ImageItem selected) {
        this.selected = selected;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * postValue may be called from any thread and delivers the value on the main thread. If
     * several values are posted before delivery, observers receive only the last one.
     */
    public void postSaveResult(ChamberTypeEntity entity) {
        this.saveResult.postValue(entity);
    }
}
