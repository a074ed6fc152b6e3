package com.dalveno.generic.database.entity;

/**
 * Row of the local database, with the columns its DAO and mappers use.
 */
public class ChemistEntity {
    private Long id;
    private String name;
    private String address;
    private String code;
    private String secondaryCode;
    private String marketName;
    private String mobile;
    private String phone;
    private Double balance;
    private String chemistTypeName;
    private Double creditLimit;
    private String email;
    private String image;
    private Double latitude;
    private Double longitude;
    private String adminEditIsShown;
    private String approvals;
    private Boolean approved;
    private Boolean busy;
    private Boolean canApprove;
    private Long chemistTypeId;
    private String city;
    private String contactPerson;
    private String distributionRoute;
    private Long distributionRouteId;
    private String distributionRouteName;
    private Boolean isApproved;
    private String landmark;
    private Long marketId;
    private Long parentId;
    private String pin;
    private Long priceListId;
    private String region;
    private String routeName;
    private Long routeServerId;
    private Long salesCenterId;
    private String state;
    private String subSegment;
    private String subSegmentName;
    private String subtitle;
    private Long taxId;
    private String territoryName;
    private String type;
    private String ownerName;
    private String division;
    private String district;
    private String thana;
    private String union;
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

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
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

    /** The stored image id, which the detail screen turns into a URL. */
    public String getImageId() {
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

    public String getAdminEditIsShown() {
        return adminEditIsShown;
    }

    public void setAdminEditIsShown(String adminEditIsShown) {
        this.adminEditIsShown = adminEditIsShown;
    }

    public String getApprovals() {
        return approvals;
    }

    public void setApprovals(String approvals) {
        this.approvals = approvals;
    }

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public Boolean getBusy() {
        return busy;
    }

    public void setBusy(Boolean busy) {
        this.busy = busy;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getDistributionRoute() {
        return distributionRoute;
    }

    public void setDistributionRoute(String distributionRoute) {
        this.distributionRoute = distributionRoute;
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

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public Long getMarketId() {
        return marketId;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public Long getPriceListId() {
        return priceListId;
    }

    public void setPriceListId(Long priceListId) {
        this.priceListId = priceListId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public Long getRouteServerId() {
        return routeServerId;
    }

    public void setRouteServerId(Long routeServerId) {
        this.routeServerId = routeServerId;
    }

    public Long getSalesCenterId() {
        return salesCenterId;
    }

    public void setSalesCenterId(Long salesCenterId) {
        this.salesCenterId = salesCenterId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSubSegment() {
        return subSegment;
    }

    public void setSubSegment(String subSegment) {
        this.subSegment = subSegment;
    }

    public String getSubSegmentName() {
        return subSegmentName;
    }

    public void setSubSegmentName(String subSegmentName) {
        this.subSegmentName = subSegmentName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Long getTaxId() {
        return taxId;
    }

    public void setTaxId(Long taxId) {
        this.taxId = taxId;
    }

    public String getTerritoryName() {
        return territoryName;
    }

    public void setTerritoryName(String territoryName) {
        this.territoryName = territoryName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
