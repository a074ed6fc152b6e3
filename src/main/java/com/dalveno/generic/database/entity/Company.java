/*
 * Plain holder of a company's local id, groupId and name. Each setter stores its argument
 * unchecked, so any of the three may be null.
 */
package com.dalveno.generic.database.entity;

public class Company {
    private Long localId;
    private Long groupId;
    private String companyName;

    public Long getGroupId() {
        return groupId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }
}
