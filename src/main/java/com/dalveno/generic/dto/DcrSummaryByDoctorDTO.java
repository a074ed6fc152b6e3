/*
 * Pairs a doctor with a visit count; the count is a boxed Integer, so it is null rather than zero
 * when unset.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DcrSummaryByDoctorDTO extends BaseEntityDTO implements Serializable {

    private Integer visitCount;
    private DoctorDTO doctor;

    public Integer getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public DoctorDTO getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorDTO doctor) {
        this.doctor = doctor;
    }
}
