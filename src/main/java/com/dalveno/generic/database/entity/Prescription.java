package com.dalveno.generic.database.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Row of prescriptions: a prescription draft saved on the device. The prescription screens use
 * their own names for some columns (date, department, image, type, userId as the draft key,
 * capturedFrom, product ids, saved); those accessors read and write the column fields.
 */
public class Prescription implements Serializable {
    private String doctorName;
    private Long instituteId;
    private String instituteName;
    private Long chamberId;
    private String chamberName;
    private Long doctorId;
    private String guid;
    private Calendar calendar;
    private String competitorProductIdList;
    private Boolean editable;
    private String filter;
    private Long id;
    private String imagePath;
    private Boolean imageSavedFromApp;
    private String instituteChamberType;
    private Long instituteDepartmentId;
    private String instituteDepartmentName;
    private Double latitude;
    private Long localId;
    private Double longitude;
    private Long marketId;
    private String marketName;
    private String patientName;
    private Long prescriptionTypeId;
    private String prescriptionTypeName;
    private String productIdList;
    private String searchText;
    private String userName;

    public Calendar getDate() {
        return calendar;
    }

    public void setDate(Calendar date) {
        this.calendar = date;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public Long getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(Long instituteId) {
        this.instituteId = instituteId;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public Long getChamberId() {
        return chamberId;
    }

    public void setChamberId(Long chamberId) {
        this.chamberId = chamberId;
    }

    public String getChamberName() {
        return chamberName;
    }

    public void setChamberName(String chamberName) {
        this.chamberName = chamberName;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public String getCapturedFrom() {
        return instituteChamberType;
    }

    public void setCapturedFrom(String capturedFrom) {
        this.instituteChamberType = capturedFrom;
    }

    public String getCompetitorProductIdList() {
        return competitorProductIdList;
    }

    public void setCompetitorProductIdList(String competitorProductIdList) {
        this.competitorProductIdList = competitorProductIdList;
    }

    public Long getDepartmentId() {
        return instituteDepartmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.instituteDepartmentId = departmentId;
    }

    public String getDepartmentName() {
        return instituteDepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.instituteDepartmentName = departmentName;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return imagePath;
    }

    public void setImage(String image) {
        this.imagePath = image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Boolean getImageSavedFromApp() {
        return imageSavedFromApp;
    }

    public void setImageSavedFromApp(Boolean imageSavedFromApp) {
        this.imageSavedFromApp = imageSavedFromApp;
    }

    public String getInstituteChamberType() {
        return instituteChamberType;
    }

    public void setInstituteChamberType(String instituteChamberType) {
        this.instituteChamberType = instituteChamberType;
    }

    public Long getInstituteDepartmentId() {
        return instituteDepartmentId;
    }

    public void setInstituteDepartmentId(Long instituteDepartmentId) {
        this.instituteDepartmentId = instituteDepartmentId;
    }

    public String getInstituteDepartmentName() {
        return instituteDepartmentName;
    }

    public void setInstituteDepartmentName(String instituteDepartmentName) {
        this.instituteDepartmentName = instituteDepartmentName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Long getMarketId() {
        return marketId;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Long getPrescriptionTypeId() {
        return prescriptionTypeId;
    }

    public void setPrescriptionTypeId(Long prescriptionTypeId) {
        this.prescriptionTypeId = prescriptionTypeId;
    }

    public String getPrescriptionTypeName() {
        return prescriptionTypeName;
    }

    public void setPrescriptionTypeName(String prescriptionTypeName) {
        this.prescriptionTypeName = prescriptionTypeName;
    }

    public String getProductIdList() {
        return productIdList;
    }

    public void setProductIdList(String productIdList) {
        this.productIdList = productIdList;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public Long getTypeId() {
        return prescriptionTypeId;
    }

    public void setTypeId(Long typeId) {
        this.prescriptionTypeId = typeId;
    }

    public String getTypeName() {
        return prescriptionTypeName;
    }

    public void setTypeName(String typeName) {
        this.prescriptionTypeName = typeName;
    }

    public Long getUserId() {
        return localId;
    }

    public void setUserId(Long userId) {
        this.localId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompetitorProductIds() {
        return competitorProductIdList;
    }

    public void setCompetitorProductIds(String competitorProductIds) {
        this.competitorProductIdList = competitorProductIds;
    }

    public void setProductIds(String productIds) {
        this.productIdList = productIds;
    }

    public void setSaved(Boolean saved) {
        this.imageSavedFromApp = saved;
    }
}
