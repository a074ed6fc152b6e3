/*
 * Holds one chemist row: identity and codes, contact details, amounts, location, approval flags,
 * and market, route and area assignments. Every field is a nullable wrapper, so a missing value is
 * null rather than zero or false. Several getters are aliases that read a field already exposed
 * under another name, so a single setter can change what two or three getters return.
 */
package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class ChemistEntity {
    private Long id;
    private String name;
    private String address;
    /**
     * code and secondaryCode are separate Strings, and no link is kept between them.
     */
    private String code;
    private String secondaryCode;
    private String mobile;
    private String phone;
    /**
     * balance and creditLimit are nullable Doubles, where null means no value and is distinct from
     * 0.0.
     */
    private Double balance;
    private String chemistTypeName;
    private Double creditLimit;
    private String email;
    private String image;
    private Double latitude;
    private Double longitude;
    /**
     * canApprove, isApproved and canEdit are Boolean, so each has three states. Unboxing a null
     * one into boolean throws NullPointerException.
     */
    private Boolean canApprove;
    private Long chemistTypeId;
    private Long distributionRouteId;
    private String distributionRouteName;
    private Boolean isApproved;
    /**
     * marketId, parentId and territoryName have getters but no setters here, so this class gives
     * no way to assign them.
     */
    private Long marketId;
    private Long parentId;
    private Long priceListId;
    private Long salesCenterId;
    private String territoryName;
    private String ownerName;
    private String division;
    private String district;
    private String thana;
    private String union;
    /**
     * subSegments, markets, marketIds and approvalList each hold their whole value as one String,
     * and this class never parses them.
     */
    private String subSegments;
    private String markets;
    private String marketIds;
    private Boolean canEdit;
    private String approvalList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public void setSecondaryCode(String secondaryCode) {
        this.secondaryCode = secondaryCode;
    }

    /**
     * Reads markets, the same field as getMarkets, so setMarkets changes what both return.
     */
    public String getMarketName() {
        return markets;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getChemistTypeName() {
        return chemistTypeName;
    }

    public void setChemistTypeName(String chemistTypeName) {
        this.chemistTypeName = chemistTypeName;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * latitude and longitude are independent nullable Doubles, so one can be set without the
     * other.
     */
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

    public Boolean getCanApprove() {
        return canApprove;
    }

    public void setCanApprove(Boolean canApprove) {
        this.canApprove = canApprove;
    }

    public Long getChemistTypeId() {
        return chemistTypeId;
    }

    public void setChemistTypeId(Long chemistTypeId) {
        this.chemistTypeId = chemistTypeId;
    }

    /**
     * An alias of getDistributionRouteName, so setDistributionRouteName changes what both return.
     */
    public String getDistributionRoute() {
        return distributionRouteName;
    }

    public Long getDistributionRouteId() {
        return distributionRouteId;
    }

    public void setDistributionRouteId(Long distributionRouteId) {
        this.distributionRouteId = distributionRouteId;
    }

    public String getDistributionRouteName() {
        return distributionRouteName;
    }

    public void setDistributionRouteName(String distributionRouteName) {
        this.distributionRouteName = distributionRouteName;
    }

    /**
     * The getter keeps the field's is prefix, giving getIsApproved, and it returns null when the
     * flag was never set.
     */
    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public Long getMarketId() {
        return marketId;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getPriceListId() {
        return priceListId;
    }

    public void setPriceListId(Long priceListId) {
        this.priceListId = priceListId;
    }

    public Long getSalesCenterId() {
        return salesCenterId;
    }

    public void setSalesCenterId(Long salesCenterId) {
        this.salesCenterId = salesCenterId;
    }

    /**
     * getSubSegment, getSubSegmentName and getSubSegments all return subSegments, so
     * setSubSegments changes what all three return.
     */
    public String getSubSegment() {
        return subSegments;
    }

    public String getSubSegmentName() {
        return subSegments;
    }

    public String getTerritoryName() {
        return territoryName;
    }

    /**
     * An alias of getChemistTypeName, so setChemistTypeName changes what both return.
     */
    public String getType() {
        return chemistTypeName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getThana() {
        return thana;
    }

    public void setThana(String thana) {
        this.thana = thana;
    }

    public String getUnion() {
        return union;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    /**
     * The plain accessor pair for subSegments, which the two aliases above also read.
     */
    public String getSubSegments() {
        return subSegments;
    }

    public void setSubSegments(String subSegments) {
        this.subSegments = subSegments;
    }

    public String getMarkets() {
        return markets;
    }

    public void setMarkets(String markets) {
        this.markets = markets;
    }

    public String getMarketIds() {
        return marketIds;
    }

    public void setMarketIds(String marketIds) {
        this.marketIds = marketIds;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getApprovalList() {
        return approvalList;
    }

    public void setApprovalList(String approvalList) {
        this.approvalList = approvalList;
    }
}
