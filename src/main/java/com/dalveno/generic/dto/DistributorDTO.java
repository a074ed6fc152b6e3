/*
 * Holds a distributor's identity, contact details, location, credit figures and the product brands
 * and lines it is linked to. Every accessor reads or replaces a field directly, with no validation
 * or calculation, so a value such as due is whatever the caller last stored. Unlike the customer
 * record, it keeps previous-month invoice and payment amounts beside the current month's. It also
 * holds brands and lines directly rather than through wrapper objects.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class DistributorDTO extends BaseEntityDTO implements Serializable {

    private String code;
    private String name;
    private String address;
    private String image;
    /**
     * Money fields are boxed Double and may be null. Nothing here keeps balance, due and the
     * monthly amounts consistent, so setting currentMonthPaymentAmount to 200.0 leaves due
     * unchanged.
     */
    private Double balance;
    private Double creditLimit;
    private Double currentMonthInvoicedAmount;
    private Double currentMonthPaymentAmount;
    private Double due;
    private String mobile;
    private Double previousMonthInvoicedAmount;
    private Double previousMonthPaymentAmount;
    private DistributorTypeDTO distributorType;
    /**
     * Coordinates are separate boxed values, and either may be null on its own.
     */
    private Double latitude;
    private Double longitude;
    private OrganizationDTO organization;
    /**
     * checkCredit is boxed, so it can be null as well as true or false; using it directly in an if
     * statement throws when it is null.
     */
    private Boolean checkCredit;
    private String email;
    private String ownerName;
    private String phone;
    /**
     * The brand and line lists have getters but no setters, so these accessors alone cannot
     * replace them.
     */
    private List<ProductBrandDTO> productBrandList;
    private List<ProductLineDTO> productLineList;
    /**
     * imageType has a setter only and is independent of image; changing one leaves the other as it
     * was.
     */
    private String imageType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public Double getCurrentMonthInvoicedAmount() {
        return currentMonthInvoicedAmount;
    }

    public void setCurrentMonthInvoicedAmount(Double currentMonthInvoicedAmount) {
        this.currentMonthInvoicedAmount = currentMonthInvoicedAmount;
    }

    public Double getCurrentMonthPaymentAmount() {
        return currentMonthPaymentAmount;
    }

    public void setCurrentMonthPaymentAmount(Double currentMonthPaymentAmount) {
        this.currentMonthPaymentAmount = currentMonthPaymentAmount;
    }

    public Double getDue() {
        return due;
    }

    public void setDue(Double due) {
        this.due = due;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Double getPreviousMonthInvoicedAmount() {
        return previousMonthInvoicedAmount;
    }

    public void setPreviousMonthInvoicedAmount(Double previousMonthInvoicedAmount) {
        this.previousMonthInvoicedAmount = previousMonthInvoicedAmount;
    }

    public Double getPreviousMonthPaymentAmount() {
        return previousMonthPaymentAmount;
    }

    public void setPreviousMonthPaymentAmount(Double previousMonthPaymentAmount) {
        this.previousMonthPaymentAmount = previousMonthPaymentAmount;
    }

    public DistributorTypeDTO getDistributorType() {
        return distributorType;
    }

    public void setDistributorType(DistributorTypeDTO distributorType) {
        this.distributorType = distributorType;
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

    public OrganizationDTO getOrganization() {
        return organization;
    }

    /**
     * Stores the reference as passed, so later changes to that OrganizationDTO are visible through
     * this distributor.
     */
    public void setOrganization(OrganizationDTO organization) {
        this.organization = organization;
    }

    public Boolean getCheckCredit() {
        return checkCredit;
    }

    public void setCheckCredit(Boolean checkCredit) {
        this.checkCredit = checkCredit;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    /**
     * Returns the stored list itself, or null; changes made to it alter this distributor's list.
     */
    public List<ProductBrandDTO> getProductBrandList() {
        return productBrandList;
    }

    public List<ProductLineDTO> getProductLineList() {
        return productLineList;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
