/*
 * Names a doctor image type and flags whether it is required; the boxed flag may be null, which is
 * neither true nor false.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DoctorImageTypeDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private Boolean required;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }
}
