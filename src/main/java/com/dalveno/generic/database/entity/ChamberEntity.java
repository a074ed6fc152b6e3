/*
 * Holds one chamber row with location, contact and type details, all as nullable wrappers. Because
 * every field is a Long, Double or String, an instance can be written whole with Java
 * serialization. Type information is exposed twice: getType and getChamberTypeName read the same
 * field.
 */
package com.dalveno.generic.database.entity;

import java.io.Serializable;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class ChamberEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
     * removing a field changes it, and forms serialized earlier then stop reading.
     */
    private Long id;
    private String name;
    /**
     * latitude and longitude are independent nullable Doubles, so one can be set without the
     * other.
     */
    private Double latitude;
    private Double longitude;
    private String address;
    private Long doctorId;
    private String image;
    private String phone;
    private Long chamberTypeId;
    private String chamberTypeName;
    private Long localId;
    private Long productId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * An alias of getChamberTypeName, so setChamberTypeName changes what both return.
     */
    public String getType() {
        return chamberTypeName;
    }

    /**
     * chamberTypeId and chamberTypeName are set separately, and nothing here keeps them
     * consistent.
     */
    public Long getChamberTypeId() {
        return chamberTypeId;
    }

    public void setChamberTypeId(Long chamberTypeId) {
        this.chamberTypeId = chamberTypeId;
    }

    public String getChamberTypeName() {
        return chamberTypeName;
    }

    public void setChamberTypeName(String chamberTypeName) {
        this.chamberTypeName = chamberTypeName;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    /**
     * productId can be set, but this class has no getter for it.
     */
    public void setProductId(Long productId) {
        this.productId = productId;
    }
}
