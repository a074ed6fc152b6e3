/*
 * Collects optional filter, paging and sorting parameters for a query in one serializable object.
 * Most fields can only be written, through setters; availableForPrimaryOrder,
 * availableForSecondaryOrder, parentMarketId and rank can also be read back. Every field uses a
 * wrapper or reference type, so a criterion that was never set stays null, which differs from
 * false or zero. No setter validates, trims or converts its argument.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

public class SearchCriteriaDTO extends BaseEntityDTO implements Serializable {

    /**
     * responseFields, approveFilter and sortOrder are free-form strings; their syntax is not
     * checked here.
     */
    private String responseFields;
    private String approveFilter;
    private String sortOrder;
    private Boolean subOrdinatesOnly;
    private Long chemistId;
    private Long doctorId;
    /**
     * month and year are stored with no range check, so values such as 0, 13 or a negative year
     * are kept unchanged.
     */
    private Integer month;
    private Integer year;
    private Long userId;
    private Long siteId;
    private Boolean availableForPrimaryOrder;
    private Boolean availableForSecondaryOrder;
    private Boolean customerRequired;
    private Boolean doctorRequired;
    private Long employeeId;
    private Long parentMarketId;
    private Boolean showAll;
    private Boolean siteRequired;
    /**
     * rank is one of the few criteria with a getter, so it can be inspected after being set.
     */
    private Integer rank;
    private Boolean byOthers;
    private Boolean employeeRequired;
    /**
     * fromDate and toDate are raw strings: nothing here parses them, enforces a format or checks
     * that the start precedes the end.
     */
    private String fromDate;
    private String invoiceStatusFilter;
    private Boolean isComplete;
    /**
     * List criteria hold whatever list reference was passed in; null and empty lists are stored
     * alike and duplicates are not removed.
     */
    private List<Long> marketIdList;
    private Long marketLevelId;
    private Long notUserId;
    private Boolean only;
    private String orderType;
    private List<Long> productIdList;
    private String returnStatusFilter;
    private Long salesCenterId;
    private Long shiftId;
    private Boolean showAllUsers;
    private String toDate;
    /**
     * Paging values are not bounded; null, zero or negative page numbers and page sizes pass
     * through unchanged.
     */
    private Integer pageNumber;
    private Integer recordsPerPage;
    /**
     * fromDateTime and toDateTime are separate from fromDate and toDate; setting one pair does not
     * fill the other.
     */
    private String fromDateTime;
    private String toDateTime;
    private Long distributorId;
    private Long customerId;
    private Long orderId;
    /**
     * date is a single date string held independently of all range bounds.
     */
    private String date;
    private Long productLineId;
    private Long surveyTypeId;
    private Long chemistTypeId;

    public void setResponseFields(String responseFields) {
        this.responseFields = responseFields;
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSubOrdinatesOnly(Boolean subOrdinatesOnly) {
        this.subOrdinatesOnly = subOrdinatesOnly;
    }

    public void setChemistId(Long chemistId) {
        this.chemistId = chemistId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }

    /**
     * Returns null, not false, until the setter has been called; unboxing it directly into a
     * boolean would then throw NullPointerException.
     */
    public Boolean getAvailableForPrimaryOrder() {
        return availableForPrimaryOrder;
    }

    public void setAvailableForPrimaryOrder(Boolean availableForPrimaryOrder) {
        this.availableForPrimaryOrder = availableForPrimaryOrder;
    }

    public Boolean getAvailableForSecondaryOrder() {
        return availableForSecondaryOrder;
    }

    public void setAvailableForSecondaryOrder(Boolean availableForSecondaryOrder) {
        this.availableForSecondaryOrder = availableForSecondaryOrder;
    }

    public void setCustomerRequired(Boolean customerRequired) {
        this.customerRequired = customerRequired;
    }

    public void setDoctorRequired(Boolean doctorRequired) {
        this.doctorRequired = doctorRequired;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Returns null until setParentMarketId is called.
     */
    public Long getParentMarketId() {
        return parentMarketId;
    }

    public void setParentMarketId(Long parentMarketId) {
        this.parentMarketId = parentMarketId;
    }

    public void setShowAll(Boolean showAll) {
        this.showAll = showAll;
    }

    public void setSiteRequired(Boolean siteRequired) {
        this.siteRequired = siteRequired;
    }

    /**
     * Integer wrapper that is null until setRank is called, so auto-unboxing it to int throws
     * NullPointerException in that case.
     */
    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setByOthers(Boolean byOthers) {
        this.byOthers = byOthers;
    }

    public void setEmployeeRequired(Boolean employeeRequired) {
        this.employeeRequired = employeeRequired;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setInvoiceStatusFilter(String invoiceStatusFilter) {
        this.invoiceStatusFilter = invoiceStatusFilter;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Assigns the caller's list itself, not a copy, so later changes the caller makes to that list
     * are visible here.
     */
    public void setMarketIdList(List<Long> marketIdList) {
        this.marketIdList = marketIdList;
    }

    public void setMarketLevelId(Long marketLevelId) {
        this.marketLevelId = marketLevelId;
    }

    public void setNotUserId(Long notUserId) {
        this.notUserId = notUserId;
    }

    public void setOnly(Boolean only) {
        this.only = only;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Same sharing as setMarketIdList: the productIdList reference is kept, not copied.
     */
    public void setProductIdList(List<Long> productIdList) {
        this.productIdList = productIdList;
    }

    public void setReturnStatusFilter(String returnStatusFilter) {
        this.returnStatusFilter = returnStatusFilter;
    }

    public void setSalesCenterId(Long salesCenterId) {
        this.salesCenterId = salesCenterId;
    }

    public void setShiftId(Long shiftId) {
        this.shiftId = shiftId;
    }

    public void setShowAllUsers(Boolean showAllUsers) {
        this.showAllUsers = showAllUsers;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRecordsPerPage(Integer recordsPerPage) {
        this.recordsPerPage = recordsPerPage;
    }

    public void setFromDateTime(String fromDateTime) {
        this.fromDateTime = fromDateTime;
    }

    public void setToDateTime(String toDateTime) {
        this.toDateTime = toDateTime;
    }

    public void setDistributorId(Long distributorId) {
        this.distributorId = distributorId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setProductLineId(Long productLineId) {
        this.productLineId = productLineId;
    }

    public void setSurveyTypeId(Long surveyTypeId) {
        this.surveyTypeId = surveyTypeId;
    }

    public void setChemistTypeId(Long chemistTypeId) {
        this.chemistTypeId = chemistTypeId;
    }
}
