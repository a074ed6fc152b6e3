/*
 * A visit type: its name, whether a visit must name a customer, doctor or site, and the fields it
 * collects; only the name has a setter.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class VisitTypeDTO extends BaseEntityDTO implements Serializable {

    private String name;
    /**
     * Boolean wrappers, so null (flag absent) differs from false; Boolean.TRUE.equals treats both
     * as not required.
     */
    private Boolean customerRequired;
    private Boolean doctorRequired;
    private List<VisitTypeFieldDTO> fieldList;
    private Boolean siteRequired;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getCustomerRequired() {
        return customerRequired;
    }

    public Boolean getDoctorRequired() {
        return doctorRequired;
    }

    public List<VisitTypeFieldDTO> getFieldList() {
        return fieldList;
    }

    public Boolean getSiteRequired() {
        return siteRequired;
    }
}
