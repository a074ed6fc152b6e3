/*
 * Carries one customer or site record in twenty fields with plain getters and setters. A second
 * set of accessors reads and writes the same fields under other names. Because each pair shares
 * storage, a write through either name shows through both, and the last write wins. getMarket,
 * getOwnerType and getSiteType are read-only names that return the same field as getMarketList,
 * getOwnerTypeName and getSiteTypeName.
 */
package com.dalveno.generic.database.entity;

import java.io.Serializable;

/**
 * Every field is Serializable (Long, String, Double, Boolean). No serialVersionUID is declared, so
 * adding or removing a field changes the computed id, and previously serialized instances then
 * fail to deserialize. A site is held in the fields SiteMapper fills; its other names (id, name,
 * code, mobile, ...), which SiteDaoImpl and the site screens use, read and write those fields.
 */
public class Customer implements Serializable {
    /**
     * showStatus is the one field that no other name maps to; only getShowStatus reads it.
     */
    private Boolean showStatus;
    private Long serverId;
    private Long customerId;
    private String customerName;
    private String address;
    private String phone;
    private String email;
    private String taxCode;
    /**
     * latitude and longitude are boxed Doubles, so an unset position reads as null, not 0.0.
     */
    private Double latitude;
    private Double longitude;
    private Long regionId;
    private String regionName;
    private Long zoneId;
    private String zoneName;
    private String districtName;
    private String city;
    private String province;
    private String country;
    /**
     * verified and blocked are boxed Booleans. Reading a null one into a boolean context, such as
     * an if condition, throws NullPointerException, whichever alias it is read through.
     */
    private Boolean verified;
    private Boolean blocked;

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setZoneId(Long zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public String getEmail() {
        return email;
    }

    public String getProvince() {
        return province;
    }

    public Boolean getVerified() {
        return verified;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public String getAddress() {
        return address;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCountry() {
        return country;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public Long getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getPhone() {
        return phone;
    }

    public Long getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Shares province: setAllMarketIdList overwrites the province, and setProvince changes the
     * market id list.
     */
    public String getAllMarketIdList() {
        return province;
    }

    public void setAllMarketIdList(String allMarketIdList) {
        this.province = allMarketIdList;
    }

    /**
     * approved and verified are one field, so setApproved(false) makes getVerified() return false.
     */
    public Boolean getApproved() {
        return verified;
    }

    public void setApproved(Boolean approved) {
        this.verified = approved;
    }

    /**
     * canApprove is stored in blocked, so setCanApprove(true) also makes getBlocked() return true.
     */
    public Boolean getCanApprove() {
        return blocked;
    }

    public void setCanApprove(Boolean canApprove) {
        this.blocked = canApprove;
    }

    /**
     * The code lives in address. After setAddress("Main St") and then setCode("C12"), both
     * getAddress() and getCode() return "C12".
     */
    public String getCode() {
        return address;
    }

    public void setCode(String code) {
        this.address = code;
    }

    /**
     * id and customerId are one value, so setId and setCustomerId replace each other.
     */
    public Long getId() {
        return customerId;
    }

    public void setId(Long id) {
        this.customerId = id;
    }

    /**
     * image shares country, so setting either one replaces the other.
     */
    public String getImage() {
        return country;
    }

    public void setImage(String image) {
        this.country = image;
    }

    /**
     * getMarket and getMarketList both read city, and setMarketList overwrites the city.
     */
    public String getMarket() {
        return city;
    }

    public String getMarketList() {
        return city;
    }

    public void setMarketList(String marketList) {
        this.city = marketList;
    }

    /**
     * mobile is held in taxCode, so setMobile replaces any tax code and setTaxCode replaces the
     * mobile.
     */
    public String getMobile() {
        return taxCode;
    }

    public void setMobile(String mobile) {
        this.taxCode = mobile;
    }

    /**
     * name and customerName are one field.
     */
    public String getName() {
        return customerName;
    }

    public void setName(String name) {
        this.customerName = name;
    }

    /**
     * ownerName is kept in districtName, so setDistrictName changes getOwnerName() too.
     */
    public String getOwnerName() {
        return districtName;
    }

    public void setOwnerName(String ownerName) {
        this.districtName = ownerName;
    }

    /**
     * getOwnerType and getOwnerTypeName both return zoneName.
     */
    public String getOwnerType() {
        return zoneName;
    }

    /**
     * ownerTypeId is zoneId, so setOwnerTypeId changes getZoneId().
     */
    public Long getOwnerTypeId() {
        return zoneId;
    }

    public void setOwnerTypeId(Long ownerTypeId) {
        this.zoneId = ownerTypeId;
    }

    public String getOwnerTypeName() {
        return zoneName;
    }

    public void setOwnerTypeName(String ownerTypeName) {
        this.zoneName = ownerTypeName;
    }

    /**
     * secondaryCode is stored in phone, so setSecondaryCode replaces the number that getPhone
     * returns.
     */
    public String getSecondaryCode() {
        return phone;
    }

    public void setSecondaryCode(String secondaryCode) {
        this.phone = secondaryCode;
    }

    public Boolean getShowStatus() {
        return showStatus;
    }

    /**
     * getSiteType and getSiteTypeName both return regionName.
     */
    public String getSiteType() {
        return regionName;
    }

    /**
     * siteTypeId is regionId, so setSiteTypeId(4L) makes getRegionId() return 4.
     */
    public Long getSiteTypeId() {
        return regionId;
    }

    public void setSiteTypeId(Long siteTypeId) {
        this.regionId = siteTypeId;
    }

    public String getSiteTypeName() {
        return regionName;
    }

    public void setSiteTypeName(String siteTypeName) {
        this.regionName = siteTypeName;
    }
}
