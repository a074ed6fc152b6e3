/*
 * Holds a sales center's code and name as read-only values, since this class declares getters but
 * no setters for either field.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class SalesCenterDTO extends BaseEntityDTO implements Serializable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
