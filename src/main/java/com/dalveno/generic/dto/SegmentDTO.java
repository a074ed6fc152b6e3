/*
 * Holds a settable segment name and three read-only Boolean flags: forChemist, forDoctor and
 * forProduct.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class SegmentDTO extends BaseEntityDTO implements Serializable {

    private String name;
    /**
     * The flags are Boolean wrappers with no setters here, so an unassigned flag reads as null,
     * not false.
     */
    private Boolean forChemist;
    private Boolean forDoctor;
    private Boolean forProduct;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getForChemist() {
        return forChemist;
    }

    public Boolean getForDoctor() {
        return forDoctor;
    }

    public Boolean getForProduct() {
        return forProduct;
    }
}
