/*
 * Mutable transfer object for one chemist: contact and address fields, location, money figures,
 * permission flags, and nested DTOs for type, route, sales centre and price list, plus lists tying
 * the chemist to markets, sub-segments, product lines and approvals. Most fields have a getter and
 * a setter, but approvalList, canEdit and productPriceList have getters only, so outside code can
 * read them and not replace them. Every field is boxed or a reference and starts null, and nothing
 * here checks one field against another.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class ChemistDTO extends ApproveDTO implements Serializable {

    private String name;
    /**
     * The getter returns this stored list and the setter keeps the caller's list, not a copy, so
     * adding to either side changes what this chemist holds; the other list fields work the same
     * way.
     */
    private List<ChemistMarketDTO> chemistMarketList;
    private List<ChemistSubSegmentDTO> chemistSubSegmentList;
    /**
     * Held by reference: setDistributionRoute stores the given object, so later changes to it show
     * here.
     */
    private DistributionRouteDTO distributionRoute;
    private SalesCenterDTO salesCenter;
    private String address;
    private List<ApprovalDTO> approvalList;
    /**
     * Balance and creditLimit are set separately; nothing here compares them or keeps the balance
     * within the limit.
     */
    private Double balance;
    /**
     * Boxed: null, true and false differ, and writing if (getCanApprove()) throws
     * NullPointerException when the flag was never set; canEdit behaves the same way.
     */
    private Boolean canApprove;
    private Boolean canEdit;
    private List<ChemistProductLineDTO> chemistProductLineList;
    private ChemistTypeDTO chemistType;
    /**
     * Kept apart from secondaryCode; setting one never changes the other.
     */
    private String code;
    private Double creditLimit;
    private String district;
    private String division;
    private String email;
    private String image;
    /**
     * The two coordinates are set one at a time, so a chemist can carry a latitude with a null
     * longitude or the reverse.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Mobile and phone are separate fields with no format check on either.
     */
    private String mobile;
    private String ownerName;
    private String phone;
    private ProductPriceListDTO productPriceList;
    private String secondaryCode;
    private String thana;
    /**
     * Division, district, thana and union are independent strings; nothing here checks that they
     * fit inside each other.
     */
    private String union;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChemistMarketDTO> getChemistMarketList() {
        return chemistMarketList;
    }

    public void setChemistMarketList(List<ChemistMarketDTO> chemistMarketList) {
        this.chemistMarketList = chemistMarketList;
    }

    public List<ChemistSubSegmentDTO> getChemistSubSegmentList() {
        return chemistSubSegmentList;
    }

    public void setChemistSubSegmentList(List<ChemistSubSegmentDTO> chemistSubSegmentList) {
        this.chemistSubSegmentList = chemistSubSegmentList;
    }

    public DistributionRouteDTO getDistributionRoute() {
        return distributionRoute;
    }

    public void setDistributionRoute(DistributionRouteDTO distributionRoute) {
        this.distributionRoute = distributionRoute;
    }

    public SalesCenterDTO getSalesCenter() {
        return salesCenter;
    }

    public void setSalesCenter(SalesCenterDTO salesCenter) {
        this.salesCenter = salesCenter;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public void setCanApprove(Boolean canApprove) {
        this.canApprove = canApprove;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public List<ChemistProductLineDTO> getChemistProductLineList() {
        return chemistProductLineList;
    }

    public void setChemistProductLineList(List<ChemistProductLineDTO> chemistProductLineList) {
        this.chemistProductLineList = chemistProductLineList;
    }

    public ChemistTypeDTO getChemistType() {
        return chemistType;
    }

    public void setChemistType(ChemistTypeDTO chemistType) {
        this.chemistType = chemistType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ProductPriceListDTO getProductPriceList() {
        return productPriceList;
    }

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public void setSecondaryCode(String secondaryCode) {
        this.secondaryCode = secondaryCode;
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
}
