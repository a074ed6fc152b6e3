/*
 * Keeps the state of the location and image update screen: the chamber id, the latest coordinates
 * and the chosen image file path. The path is held as LiveData so the screen can observe it. The
 * other values are plain fields that the fragment reads when it validates and submits.
 */
package com.dalveno.generic.ui.doctor.chamber;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LocationImageViewModel extends ViewModel {

    private Long id;
    private Double latitude;
    private Double longitude;
    private MutableLiveData<String> image;

    public LocationImageViewModel() {
        image = new MutableLiveData<>();
    }

    public Long getId() {
        return id;
    }

    public LiveData<String> getImage() {
        return image;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The path is posted, not set. A getValue call straight after this, on the main thread, still
     * returns the old path until the post is delivered.
     */
    public void postImage(String imagePath) {
        this.image.postValue(imagePath);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
