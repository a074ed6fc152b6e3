/*
 * Wraps one academic degree reference; the getter and setter read and replace it without copying.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DoctorDegreeDTO extends BaseEntityDTO implements Serializable {

    private AcademicDegreeDTO degree;

    public AcademicDegreeDTO getDegree() {
        return degree;
    }

    public void setDegree(AcademicDegreeDTO degree) {
        this.degree = degree;
    }
}
