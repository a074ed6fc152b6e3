/*
 * Carries only a name, which can be read but not set here.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class SpecialityDTO extends BaseEntityDTO implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
