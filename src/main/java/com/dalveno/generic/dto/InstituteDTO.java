/*
 * Describes an institute by name and address, its type, and the list of market links it holds;
 * only the name has a setter.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class InstituteDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private String address;
    /**
     * Each entry wraps one MarketDTO, so reaching a market takes getInstituteMarketList() and then
     * getMarket() on each entry.
     */
    private List<InstituteMarketDTO> instituteMarketList;
    private InstituteTypeDTO instituteType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public List<InstituteMarketDTO> getInstituteMarketList() {
        return instituteMarketList;
    }

    public InstituteTypeDTO getInstituteType() {
        return instituteType;
    }
}
