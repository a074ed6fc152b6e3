/*
 * One entered value of a visit, linked to the VisitTypeFieldDTO that defines its field and
 * carrying a description alongside.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class VisitFieldDTO extends BaseEntityDTO implements Serializable {

    private VisitTypeFieldDTO field;
    private String fieldDescription;
    /**
     * Kept as text, whatever dataType the linked field definition names.
     */
    private String value;

    public VisitTypeFieldDTO getField() {
        return field;
    }

    public void setField(VisitTypeFieldDTO field) {
        this.field = field;
    }

    public String getFieldDescription() {
        return fieldDescription;
    }

    public void setFieldDescription(String fieldDescription) {
        this.fieldDescription = fieldDescription;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
