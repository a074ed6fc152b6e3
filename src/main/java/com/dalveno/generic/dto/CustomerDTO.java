/*
 * Gathers a customer's identity, contact details, location, money figures and links to markets,
 * distributors, product brands and product lines into one mutable holder. Every setter assigns the
 * given reference directly and every getter returns the stored one, with no validation or
 * derivation. Several fields have setters but no getters, so fewer values can be read back through
 * accessors than can be written. Java serialization of an instance also walks every referenced DTO
 * and list, so those objects must be serializable too.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class CustomerDTO extends BaseEntityDTO implements Serializable {

    private String customerCode;
    private String customerName;
    private String address;
    /**
     * image and imageType are separate fields set independently, so updating one never changes the
     * other.
     */
    private String image;
    /**
     * marketList holds MarketDTO objects directly, while customerMarketList below holds
     * CustomerMarketDTO wrappers; the two lists are independent and nothing here keeps them in
     * step.
     */
    private List<MarketDTO> marketList;
    /**
     * The money fields are boxed Double and may be null. due is stored, not computed from balance
     * or the monthly amounts, so setting balance to 500.0 leaves due at whatever it was.
     */
    private Double balance;
    private Double creditLimit;
    private Double currentMonthInvoicedAmount;
    private Double currentMonthPaymentAmount;
    private Double due;
    private String mobile;
    private CustomerTypeDTO customerType;
    private String imageType;
    /**
     * Latitude and longitude are separate boxed values; either can be null on its own, so code
     * that needs a point should check both.
     */
    private Double latitude;
    private Double longitude;
    /**
     * customerPhone, mobile and ownerPhone are three distinct strings, with no shared validation
     * and no fallback from one to another.
     */
    private String customerPhone;
    private OrganizationDTO organization;
    private String ownerName;
    private String ownerPhone;
    /**
     * Each of these four lists holds wrapper DTOs that each point at one distributor, market,
     * brand or line; of the four, only customerDistributorList has a getter.
     */
    private List<CustomerDistributorDTO> customerDistributorList;
    private List<CustomerMarketDTO> customerMarketList;
    private List<CustomerProductBrandDTO> customerProductBrandList;
    private List<CustomerProductLineDTO> customerProductLineList;
    /**
     * tradeLicenseImage and tradeLicenseImageType, like imageType, have setters only.
     */
    private String tradeLicenseImage;
    private String tradeLicenseImageType;

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    public List<MarketDTO> getMarketList() {
        return marketList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * this customer.
     */
    public void setMarketList(List<MarketDTO> marketList) {
        this.marketList = marketList;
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

    public CustomerTypeDTO getCustomerType() {
        return customerType;
    }

    public void setCustomerType(CustomerTypeDTO customerType) {
        this.customerType = customerType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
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

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public OrganizationDTO getOrganization() {
        return organization;
    }

    public void setOrganization(OrganizationDTO organization) {
        this.organization = organization;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setCustomerDistributorList(List<CustomerDistributorDTO> customerDistributorList) {
        this.customerDistributorList = customerDistributorList;
    }

    public void setCustomerMarketList(List<CustomerMarketDTO> customerMarketList) {
        this.customerMarketList = customerMarketList;
    }

    public void setCustomerProductBrandList(List<CustomerProductBrandDTO> customerProductBrandList) {
        this.customerProductBrandList = customerProductBrandList;
    }

    public void setCustomerProductLineList(List<CustomerProductLineDTO> customerProductLineList) {
        this.customerProductLineList = customerProductLineList;
    }

    public void setTradeLicenseImage(String tradeLicenseImage) {
        this.tradeLicenseImage = tradeLicenseImage;
    }

    public void setTradeLicenseImageType(String tradeLicenseImageType) {
        this.tradeLicenseImageType = tradeLicenseImageType;
    }

    /**
     * Returns the stored list itself, which may be null; mutating it changes this customer's list.
     */
    public List<CustomerDistributorDTO> getCustomerDistributorList() {
        return customerDistributorList;
    }
}
