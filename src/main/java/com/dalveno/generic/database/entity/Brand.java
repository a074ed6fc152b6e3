/*
 * Plain holder of a brand's local id, companyId and name. Each setter stores its argument as
 * given, with no checks, so any field may be null.
 */
package com.dalveno.generic.database.entity;

public class Brand {
    private Long localId;
    private Long companyId;
    private String brandName;

    public Long getCompanyId() {
        return companyId;
    }

    public String getBrandName() {
        return brandName;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }
}
