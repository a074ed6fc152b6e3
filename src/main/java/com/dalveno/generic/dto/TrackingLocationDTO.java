/*
 * One location sample made of latitude, longitude and a location time, all readable and settable.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class TrackingLocationDTO extends BaseEntityDTO implements Serializable {

    /**
     * Coordinates are boxed Doubles with no range check, so values outside valid degree ranges are
     * kept as given.
     */
    private Double latitude;
    /**
     * locationTime is a raw string; it is neither parsed nor checked against any format.
     */
    private String locationTime;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
