package com.dalveno.generic.dto;

import java.io.Serializable;

public class MonthlyAllowanceDTO extends BaseEntityDTO implements Serializable {

    private Boolean allowance;
    private String name;

    public Boolean getAllowance() {
        return allowance;
    }

    public void setAllowance(Boolean allowance) {
        this.allowance = allowance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
