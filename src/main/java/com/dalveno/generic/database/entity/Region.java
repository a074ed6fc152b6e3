/*
 * Plain holder of a region's local id, countryId and name. Each setter stores its argument
 * unchecked, so any of the three may be null.
 */
package com.dalveno.generic.database.entity;

public class Region {
    private Long localId;
    private Long countryId;
    private String name;

    public Long getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }
}
