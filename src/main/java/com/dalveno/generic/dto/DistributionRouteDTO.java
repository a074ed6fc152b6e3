/*
 * Names a distribution route and links it to a sales center; the code and sales center have
 * getters only, while the name can also be set.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;

public class DistributionRouteDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private String code;
    private SalesCenterDTO salesCenter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public SalesCenterDTO getSalesCenter() {
        return salesCenter;
    }
}
