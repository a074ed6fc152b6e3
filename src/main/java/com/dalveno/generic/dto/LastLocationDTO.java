/*
 * Extends UserDTO with a latitude, longitude and location time, so one object carries a user and
 * their last reported position.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class LastLocationDTO extends UserDTO implements Serializable {

    private Double latitude;
    /**
     * Stored as raw text; this class does not parse or check its format.
     */
    private String locationTime;
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public Double getLongitude() {
        return longitude;
    }
}
