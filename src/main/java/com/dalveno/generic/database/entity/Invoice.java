/*
 * Holds one invoice's ids (local, customer, employee, order, region), its number, currency, region
 * name and paid flag, each with a plain getter and setter. Nothing checks or links the values.
 */
package com.dalveno.generic.database.entity;

public class Invoice {
    private Long localId;
    private Long customerId;
    private Long employeeId;
    private Long orderId;
    private String invoiceNumber;
    private String currency;
    private Long regionId;
    /**
     * regionName is stored beside regionId, not looked up from it, so setting one leaves the other
     * unchanged and the two can disagree.
     */
    private String regionName;
    /**
     * paid is a boxed Boolean and stays null until set. Unboxing it in a condition before then
     * throws NullPointerException.
     */
    private Boolean paid;

    public Long getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getCurrency() {
        return currency;
    }

    public Boolean getPaid() {
        return paid;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }
}
