/*
 * Wraps one speciality reference; the getter and setter read and replace it without copying.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DoctorSpecialityDTO extends BaseEntityDTO implements Serializable {

    private SpecialityDTO speciality;

    public SpecialityDTO getSpeciality() {
        return speciality;
    }

    public void setSpeciality(SpecialityDTO speciality) {
        this.speciality = speciality;
    }
}
