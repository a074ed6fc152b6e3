/*
 * Describes a site on top of ApproveDTO. It carries its identity (name, code, secondaryCode),
 * contact and owner details, coordinates, an image string, its site type and owner type, and the
 * markets and product lines linked to it. Linked markets and product lines are held as lists of
 * SiteMarketDTO and SiteProductLineDTO wrappers rather than MarketDTO and ProductLineDTO directly.
 * canApprove and secondaryCode can only be read, while ownerMobile and ownerEmail can only be
 * written through this class.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class SiteDTO extends ApproveDTO implements Serializable {

    private String name;
    private List<SiteMarketDTO> siteMarketList;
    private String address;
    private Boolean canApprove;
    private String code;
    /**
     * image is stored as a plain string; no encoding or size limit is applied here.
     */
    private String image;
    /**
     * Latitude and longitude are independent boxed Doubles with no range check; either may be null
     * while the other is set.
     */
    private Double latitude;
    private Double longitude;
    private String mobile;
    private String ownerName;
    private SiteOwnerTypeDTO ownerType;
    /**
     * secondaryCode is separate from code and has no setter, so it is never changed through this
     * class.
     */
    private String secondaryCode;
    private List<SiteProductLineDTO> siteProductLineList;
    private SiteTypeDTO siteType;
    private String ownerMobile;
    private String ownerEmail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SiteMarketDTO> getSiteMarketList() {
        return siteMarketList;
    }

    /**
     * Stores the given list reference without copying it, so later edits by the caller show
     * through.
     */
    public void setSiteMarketList(List<SiteMarketDTO> siteMarketList) {
        this.siteMarketList = siteMarketList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public SiteOwnerTypeDTO getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(SiteOwnerTypeDTO ownerType) {
        this.ownerType = ownerType;
    }

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public List<SiteProductLineDTO> getSiteProductLineList() {
        return siteProductLineList;
    }

    public void setSiteProductLineList(List<SiteProductLineDTO> siteProductLineList) {
        this.siteProductLineList = siteProductLineList;
    }

    public SiteTypeDTO getSiteType() {
        return siteType;
    }

    public void setSiteType(SiteTypeDTO siteType) {
        this.siteType = siteType;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }
}
