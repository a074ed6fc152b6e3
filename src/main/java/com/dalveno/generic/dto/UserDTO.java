/*
 * Describes a user by name, code, designation, image, user type and role, plus the market level
 * hierarchy, assigned markets and product lines. Markets appear twice, as UserMarketDTO wrappers
 * in userMarketList and as plain MarketDTO objects in marketList; nothing here keeps the two lists
 * consistent. Only name and image can be set through this class; the other fields are read-only.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class UserDTO extends BaseEntityDTO implements Serializable {

    private String name;
    private String code;
    private UserRoleDTO userRole;
    private String designation;
    /**
     * The order of levels is whatever the list holds; this class neither sorts nor checks it.
     */
    private List<MarketLevelDTO> marketLevelHierarchy;
    private String image;
    private List<UserMarketDTO> userMarketList;
    private List<UserProductLineDTO> userProductLineList;
    private String userType;
    private List<MarketDTO> marketList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public UserRoleDTO getUserRole() {
        return userRole;
    }

    public String getDesignation() {
        return designation;
    }

    public List<MarketLevelDTO> getMarketLevelHierarchy() {
        return marketLevelHierarchy;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<UserMarketDTO> getUserMarketList() {
        return userMarketList;
    }

    public List<UserProductLineDTO> getUserProductLineList() {
        return userProductLineList;
    }

    public String getUserType() {
        return userType;
    }

    public List<MarketDTO> getMarketList() {
        return marketList;
    }
}
