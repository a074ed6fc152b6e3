/*
 * Describes a contact type by name, with two flags for whether it is required for chemists and for
 * doctors.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ContactTypeDTO extends BaseEntityDTO implements Serializable {

    private String name;
    /**
     * These flags are boxed Boolean values, so each stays null until set; unboxing a null flag in
     * a plain condition throws, so compare against Boolean.TRUE.
     */
    private Boolean requiredForChemist;
    private Boolean requiredForDoctor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getRequiredForChemist() {
        return requiredForChemist;
    }

    public void setRequiredForChemist(Boolean requiredForChemist) {
        this.requiredForChemist = requiredForChemist;
    }

    public Boolean getRequiredForDoctor() {
        return requiredForDoctor;
    }

    public void setRequiredForDoctor(Boolean requiredForDoctor) {
        this.requiredForDoctor = requiredForDoctor;
    }
}
