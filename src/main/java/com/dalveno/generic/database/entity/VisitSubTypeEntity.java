/*
 * Stores one visit sub-type: its id, name and code plus three boxed flags for whether a customer,
 * doctor or site is required, with code readable through a getter only.
 */
package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class VisitSubTypeEntity {
    private Long id;
    private String name;
    private String code;
    /**
     * Boxed: a flag never set is null, not false. Boolean.TRUE.equals(flag) reads null as false,
     * while unboxing it throws NullPointerException. Each setter changes only its own flag, and
     * nothing stops all three being true at once.
     */
    private Boolean customerRequired;
    private Boolean doctorRequired;
    private Long localId;
    private Boolean siteRequired;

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

    public String getCode() {
        return code;
    }

    public Boolean getCustomerRequired() {
        return customerRequired;
    }

    public void setCustomerRequired(Boolean customerRequired) {
        this.customerRequired = customerRequired;
    }

    public Boolean getDoctorRequired() {
        return doctorRequired;
    }

    public void setDoctorRequired(Boolean doctorRequired) {
        this.doctorRequired = doctorRequired;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Boolean getSiteRequired() {
        return siteRequired;
    }

    public void setSiteRequired(Boolean siteRequired) {
        this.siteRequired = siteRequired;
    }
}
