/*
 * Read-only totals of doctor visits, prescriptions, orders and order amount; there are only
 * getters, so values arrive by reflective filling such as JSON deserialization, and otherwise each
 * stays null.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class VisitPrescriptionAndOrderCountDTO extends BaseEntityDTO implements Serializable {

    /**
     * Wrapper types let a missing total read as null rather than zero.
     */
    private Integer doctorVisitCount;
    private Double orderAmount;
    private Integer orderCount;
    private Integer prescriptionCount;

    public Integer getDoctorVisitCount() {
        return doctorVisitCount;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public Integer getPrescriptionCount() {
        return prescriptionCount;
    }
}
