/*
 * Describes one named field of an expense entry and whether it is required; the name is settable,
 * the required flag only readable.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ExpenseFieldDTO extends BaseEntityDTO implements Serializable {

    private String fieldName;
    private Boolean required;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Boolean getRequired() {
        return required;
    }
}
