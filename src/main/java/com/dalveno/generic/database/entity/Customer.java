package com.dalveno.generic.database.entity;

import java.io.Serializable;

/**
 * Every field is Serializable (Long, String, Double, Boolean). No serialVersionUID is declared, so
 * adding or removing a field changes the computed id, and previously serialized instances then
 * fail to deserialize.
 */
public class Customer implements Serializable {
    private String allMarketIdList;
    private Boolean approved;
    private Boolean canApprove;
    private String code;
    private Long id;
    private String image;
    private String market;
    private String marketList;
    private String mobile;
    private String name;
    private String ownerName;
    private String ownerType;
    private Long ownerTypeId;
    private String ownerTypeName;
    private String secondaryCode;
    private Boolean showStatus;
    private String siteType;
    private Long siteTypeId;
    private String siteTypeName;
    private Long serverId;
    /**
     * The serverId and customerId are separate fields, and nothing here keeps them equal or links
     * them.
     */
    private Long customerId;
    private String customerName;
    private String address;
    private String phone;
    private String email;
    private String taxCode;
    /**
     * Coordinates are Double and start null. No range is checked, so any value, including NaN, is
     * stored as given.
     */
    private Double latitude;
    private Double longitude;
    private Long regionId;
    /**
     * The regionName and zoneName are stored beside regionId and zoneId. Nothing here keeps each
     * name in step with its id.
     */
    private String regionName;
    private Long zoneId;
    private String zoneName;
    private String districtName;
    private String city;
    private String province;
    private String country;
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

    public String getAllMarketIdList() {
        return allMarketIdList;
    }

    public void setAllMarketIdList(String allMarketIdList) {
        this.allMarketIdList = allMarketIdList;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public void setCanApprove(Boolean canApprove) {
        this.canApprove = canApprove;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getMarket() {
        return market;
    }

    public String getMarketList() {
        return marketList;
    }

    public void setMarketList(String marketList) {
        this.marketList = marketList;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public Long getOwnerTypeId() {
        return ownerTypeId;
    }

    public void setOwnerTypeId(Long ownerTypeId) {
        this.ownerTypeId = ownerTypeId;
    }

    public String getOwnerTypeName() {
        return ownerTypeName;
    }

    public void setOwnerTypeName(String ownerTypeName) {
        this.ownerTypeName = ownerTypeName;
    }

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public void setSecondaryCode(String secondaryCode) {
        this.secondaryCode = secondaryCode;
    }

    public Boolean getShowStatus() {
        return showStatus;
    }

    public String getSiteType() {
        return siteType;
    }

    public Long getSiteTypeId() {
        return siteTypeId;
    }

    public void setSiteTypeId(Long siteTypeId) {
        this.siteTypeId = siteTypeId;
    }

    public String getSiteTypeName() {
        return siteTypeName;
    }

    public void setSiteTypeName(String siteTypeName) {
        this.siteTypeName = siteTypeName;
    }
}
