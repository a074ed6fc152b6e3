/*
 * Holds a sales target with amounts, period, region, status flags and remarks. A second set of
 * accessors also lets it serve as a product record by reading and writing the same fields. Each
 * product name shares storage with a target field, so a write through one name shows through the
 * other. __id and remoteId have no product alias.
 */
package com.dalveno.generic.database.entity;

public class SalesTarget {
    /**
     * __id is separate from remoteId and from regionId, which getId and setId use.
     */
    private Long __id;
    private Long remoteId;
    private Long regionId;
    private String regionName;
    private String code;
    private Double targetAmount;
    private Double achievedAmount;
    private Double progress;
    private Double incentive;
    private Long periodId;
    private String periodName;
    private Boolean active;
    private Boolean synced;
    private Boolean deleted;
    private String remarks;
    private String createdBy;

    public void setSynced(Boolean synced) {
        this.synced = synced;
    }

    public void setTargetAmount(Double targetAmount) {
        this.targetAmount = targetAmount;
    }

    public void setProgress(Double progress) {
        this.progress = progress;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    public String getRegionName() {
        return regionName;
    }

    public Boolean getActive() {
        return active;
    }

    public String getRemarks() {
        return remarks;
    }

    public Double getIncentive() {
        return incentive;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Long getRegionId() {
        return regionId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Double getAchievedAmount() {
        return achievedAmount;
    }

    public String getCode() {
        return code;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public Boolean getSynced() {
        return synced;
    }

    public Double getTargetAmount() {
        return targetAmount;
    }

    public Double getProgress() {
        return progress;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setIncentive(Double incentive) {
        this.incentive = incentive;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setAchievedAmount(Double achievedAmount) {
        this.achievedAmount = achievedAmount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    // A product is kept in the fields that ProductMapper fills; these accessors name them as the
    // product DAOs and the order screens read them.
    public Double getAmount() {
        // getAmount, getTp and getTargetAmount all return this one field: after setTp(12.5), each
        // of them returns 12.5.
        return targetAmount;
    }

    /**
     * commercial shares active, so setCommercial(false) makes getActive() return false.
     */
    public Boolean getCommercial() {
        return active;
    }

    public void setCommercial(Boolean commercial) {
        this.active = commercial;
    }

    /**
     * description is stored in remarks, so setRemarks replaces it.
     */
    public String getDescription() {
        return remarks;
    }

    public void setDescription(String description) {
        this.remarks = description;
    }

    /**
     * discount is incentive under another name, so setIncentive changes getDiscount() too.
     */
    public Double getDiscount() {
        return incentive;
    }

    public void setDiscount(Double discount) {
        this.incentive = discount;
    }

    /**
     * gift shares deleted, so setGift(true) makes getDeleted() return true.
     */
    public Boolean getGift() {
        return deleted;
    }

    public void setGift(Boolean gift) {
        this.deleted = gift;
    }

    /**
     * The product id is regionId, so setId(9L) makes getRegionId() return 9.
     */
    public Long getId() {
        return regionId;
    }

    public void setId(Long id) {
        this.regionId = id;
    }

    /**
     * imageUrlList is kept in createdBy as one String.
     */
    public String getImageUrlList() {
        return createdBy;
    }

    public void setImageUrlList(String imageUrlList) {
        this.createdBy = imageUrlList;
    }

    /**
     * mrp shares achievedAmount, so setAchievedAmount changes getMrp() too.
     */
    public Double getMrp() {
        return achievedAmount;
    }

    public void setMrp(Double mrp) {
        this.achievedAmount = mrp;
    }

    /**
     * The product name is kept in code, so setName replaces the code and setCode replaces the
     * name.
     */
    public String getName() {
        return code;
    }

    public void setName(String name) {
        this.code = name;
    }

    /**
     * productBrandId is periodId, so setPeriodId changes it too.
     */
    public Long getProductBrandId() {
        return periodId;
    }

    public void setProductBrandId(Long productBrandId) {
        this.periodId = productBrandId;
    }

    /**
     * productBrandName is periodName, so setPeriodName changes it too.
     */
    public String getProductBrandName() {
        return periodName;
    }

    public void setProductBrandName(String productBrandName) {
        this.periodName = productBrandName;
    }

    /**
     * sample shares synced, so setSample(true) makes getSynced() return true.
     */
    public Boolean getSample() {
        return synced;
    }

    public void setSample(Boolean sample) {
        this.synced = sample;
    }

    public Double getTp() {
        return targetAmount;
    }

    public void setTp(Double tp) {
        this.targetAmount = tp;
    }

    /**
     * vat is stored in progress, so setProgress changes getVat() too.
     */
    public Double getVat() {
        return progress;
    }

    public void setVat(Double vat) {
        this.progress = vat;
    }

    public Long get__id() {
        return __id;
    }

    public void set__id(Long __id) {
        this.__id = __id;
    }
}
