/*
 * Names an expense type together with the list of field definitions it uses and whether an image
 * must accompany it.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class ExpenseTypeDTO extends BaseEntityDTO implements Serializable {

    private String name;
    /**
     * Read-only here: the class exposes no setter for the field list.
     */
    private List<ExpenseFieldDTO> fieldList;
    private Boolean imageRequired;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ExpenseFieldDTO> getFieldList() {
        return fieldList;
    }

    public Boolean getImageRequired() {
        return imageRequired;
    }
}
