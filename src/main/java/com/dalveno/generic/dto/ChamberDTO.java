/*
 * Mutable transfer object for a chamber with name, coordinates, address, nested type, image and
 * phone; every field but phone has a setter, so phone can only be read.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ChamberDTO extends BaseEntityDTO implements Serializable {

    private String name;
    /**
     * Latitude and longitude are separate boxed values; setting one does not set the other, so a
     * chamber can hold one coordinate without the other.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private ChamberTypeDTO chamberType;
    private String image;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ChamberTypeDTO getChamberType() {
        return chamberType;
    }

    /**
     * Stores the given reference, not a copy, so later edits to that ChamberTypeDTO show through
     * this chamber.
     */
    public void setChamberType(ChamberTypeDTO chamberType) {
        this.chamberType = chamberType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }
}
