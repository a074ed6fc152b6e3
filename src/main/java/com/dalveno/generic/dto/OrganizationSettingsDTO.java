/*
 * Holds one setting as name, value and value type, all strings and read-only; the value is kept as
 * text whatever its declared type.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class OrganizationSettingsDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private String value;
    private String valueType;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getValueType() {
        return valueType;
    }
}
