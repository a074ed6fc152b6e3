/*
 * Links a doctor entry to an institute; the institute can be set but has no getter here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class InstituteDoctorDTO extends BaseEntityDTO implements Serializable {

    private InstituteDTO institute;

    public void setInstitute(InstituteDTO institute) {
        this.institute = institute;
    }
}
