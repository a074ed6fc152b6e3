package com.dalveno.generic.database.entity;

/**
 * Plain data holder with boxed fields, so every value may be null until set. No setter checks or
 * converts its input, and no field is derived from another here.
 */
public class SalesTarget {
    private Double amount;
    private Boolean commercial;
    private String description;
    private Double discount;
    private Boolean gift;
    private Long id;
    private String imageUrlList;
    private Double mrp;
    private String name;
    private Long productBrandId;
    private String productBrandName;
    private Boolean sample;
    private Double tp;
    private Double vat;
    private Long __id;
    private Long remoteId;
    private Long regionId;
    private String regionName;
    private String code;
    private Double targetAmount;
    private Double achievedAmount;
    /**
     * Progress is set on its own and never computed here from targetAmount and achievedAmount, so
     * the three can disagree. Callers must keep them in step.
     */
    private Double progress;
    private Double incentive;
    private Long periodId;
    private String periodName;
    private Boolean active;
    /**
     * The synced, deleted and active flags are independent and may each be null. Unboxing one of
     * them while it is null throws NullPointerException.
     */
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

    public Double getAmount() {
        return amount;
    }

    public Boolean getCommercial() {
        return commercial;
    }

    public void setCommercial(Boolean commercial) {
        this.commercial = commercial;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Boolean getGift() {
        return gift;
    }

    public void setGift(Boolean gift) {
        this.gift = gift;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(String imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public Double getMrp() {
        return mrp;
    }

    public void setMrp(Double mrp) {
        this.mrp = mrp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getProductBrandId() {
        return productBrandId;
    }

    public void setProductBrandId(Long productBrandId) {
        this.productBrandId = productBrandId;
    }

    public String getProductBrandName() {
        return productBrandName;
    }

    public void setProductBrandName(String productBrandName) {
        this.productBrandName = productBrandName;
    }

    public Boolean getSample() {
        return sample;
    }

    public void setSample(Boolean sample) {
        this.sample = sample;
    }

    public Double getTp() {
        return tp;
    }

    public void setTp(Double tp) {
        this.tp = tp;
    }

    public Double getVat() {
        return vat;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    public Long get__id() {
        return __id;
    }

    public void set__id(Long __id) {
        this.__id = __id;
    }
}
