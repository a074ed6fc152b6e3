/*
 * Holds a named monthly allowance amount, both parts readable and settable.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class MonthlyAllowanceDTO extends BaseEntityDTO implements Serializable {

    /**
     * Boxed Double, null until set, so summing these needs a null check first.
     */
    private Double allowance;
    private String name;

    public Double getAllowance() {
        return allowance;
    }

    public void setAllowance(Double allowance) {
        this.allowance = allowance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
