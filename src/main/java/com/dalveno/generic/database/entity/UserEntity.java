/*
 * Stores one user's profile as a mutable bean of boxed fields, most with a getter and setter. The
 * email, employeeId and phone fields have getters only, so outside code can read them but not
 * assign them. Nothing links id to pk or userRoleId to userRoleName, so a caller changing one must
 * change its partner too.
 */
package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class UserEntity {
    private String name;
    private String code;
    private String designation;
    private Long id;
    private String image;
    /**
     * One string, not a list; this class never splits it, so its separator is whatever the writer
     * used.
     */
    private String allMarketIdList;
    private String email;
    private String employeeId;
    private Long marketLevelId;
    private String phone;
    /**
     * Kept apart from id; neither setter touches the other field.
     */
    private Long pk;
    /**
     * Boxed Integer: null means unset, and comparing two ranks with < after auto-unboxing throws
     * NullPointerException if either is null.
     */
    private Integer rank;
    private Long userRoleId;
    private String userRoleName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAllMarketIdList() {
        return allMarketIdList;
    }

    public void setAllMarketIdList(String allMarketIdList) {
        this.allMarketIdList = allMarketIdList;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public Long getMarketLevelId() {
        return marketLevelId;
    }

    public void setMarketLevelId(Long marketLevelId) {
        this.marketLevelId = marketLevelId;
    }

    public String getPhone() {
        return phone;
    }

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Long getUserRoleId() {
        return userRoleId;
    }

    public void setUserRoleId(Long userRoleId) {
        this.userRoleId = userRoleId;
    }

    public String getUserRoleName() {
        return userRoleName;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }
}
