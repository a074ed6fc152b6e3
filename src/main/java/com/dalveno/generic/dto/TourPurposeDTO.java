/*
 * A tour purpose described by one settable purpose string, referenced from TourPlanDTO.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class TourPurposeDTO extends BaseEntityDTO implements Serializable {

    private String purpose;

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }
}
