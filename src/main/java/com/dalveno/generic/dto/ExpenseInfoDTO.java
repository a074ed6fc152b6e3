/*
 * Pairs an expense field definition with the string value entered for it; both parts are readable
 * and settable.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class ExpenseInfoDTO extends BaseEntityDTO implements Serializable {

    /**
     * Field definition this value belongs to; whether the value is required is kept on the field,
     * not here.
     */
    private ExpenseFieldDTO field;
    private String value;

    public ExpenseFieldDTO getField() {
        return field;
    }

    public void setField(ExpenseFieldDTO field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
