/*
 * Holds one read-only prescription type name on BaseEntityDTO.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class PrescriptionTypeDTO extends BaseEntityDTO implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
