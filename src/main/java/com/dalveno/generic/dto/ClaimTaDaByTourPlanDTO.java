/*
 * Carries a tour plan id and a free-text note; only setters are declared, so an instance is filled
 * in field by field and passed on whole.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ClaimTaDaByTourPlanDTO extends BaseEntityDTO implements Serializable {

    private Long tourPlanId;
    private String note;

    public void setTourPlanId(Long tourPlanId) {
        this.tourPlanId = tourPlanId;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
