/*
 * Holds the site whose location is being updated, the chosen latitude and longitude, and a message
 * stream. Only the message is observable; the other values are plain fields that callers set and
 * read directly.
 */
package com.dalveno.generic.ui.site;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.database.entity.Customer;

public class SiteUpdateLocationViewModel extends ViewModel {
    private MutableLiveData<String> message = new MutableLiveData<>();

    /**
     * Plain fields; changing them notifies no one.
     */
    private Customer site;
    private Double latitude;
    private Double longitude;

    public LiveData<String> getMessage() {
        return message;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Customer getSite() {
        return site;
    }

    /**
     * postValue can be called from any thread; if several messages are posted before the main
     * thread runs, observers see only the last.
     */
    public void setMessage(String msg) {
        this.message.postValue(msg);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setSite(Customer site) {
        this.site = site;
    }
}
