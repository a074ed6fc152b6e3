/*
 * Describes a role by name, its market level, a hasSubordinates flag and its attached modules;
 * every field is read-only in this class, and the Boolean flag reads as null when unassigned.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class UserRoleDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private MarketLevelDTO marketLevel;
    private Boolean hasSubordinates;
    private List<ModuleDTO> moduleList;

    public String getName() {
        return name;
    }

    public MarketLevelDTO getMarketLevel() {
        return marketLevel;
    }

    public Boolean getHasSubordinates() {
        return hasSubordinates;
    }

    public List<ModuleDTO> getModuleList() {
        return moduleList;
    }
}
