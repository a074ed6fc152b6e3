/*
 * A named tour type used by TourPlanDTO and TaDaClaimDTO, with a settable name.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class TourTypeDTO extends BaseEntityDTO implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
