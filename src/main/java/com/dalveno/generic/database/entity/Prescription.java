/*
 * Stores a prescription draft as a mutable bean: ids and names for the doctor, institute, chamber,
 * department, market and prescription type sit side by side, and the product lists are single
 * strings. Every field is boxed or a reference and starts null, and nothing here checks that an id
 * matches its name, so a caller must set both together. The id and patientName fields have getters
 * only, so outside code can read them but not assign them. Implementing Serializable lets the
 * object be written out whole.
 */
package com.dalveno.generic.database.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Row of prescriptions: a prescription draft saved on the device.
 */
public class Prescription implements Serializable {
    /**
     * Held apart from doctorId; setting one leaves the other as it was.
     */
    private String doctorName;
    private Long instituteId;
    private String instituteName;
    private Long chamberId;
    private String chamberName;
    private Long doctorId;
    private String guid;
    /**
     * getCalendar returns this same object, not a copy, so editing the result edits this draft's
     * date.
     */
    private Calendar calendar;
    /**
     * A plain string that this class never splits or parses, so its format is whatever the writer
     * stored; productIdList is kept the same way.
     */
    private String competitorProductIdList;
    /**
     * Boxed Boolean with three states, null, true and false; writing if (getEditable()) throws
     * NullPointerException when it was never set.
     */
    private Boolean editable;
    /**
     * Separate from localId, which has a setter; id has only a getter.
     */
    private Long id;
    /**
     * The path and the imageSavedFromApp flag are separate fields, so setting one leaves the other
     * unchanged.
     */
    private String imagePath;
    private Boolean imageSavedFromApp;
    /**
     * Free text kept as given; nothing here limits it to a fixed set of values.
     */
    private String instituteChamberType;
    private Long instituteDepartmentId;
    private String instituteDepartmentName;
    /**
     * Latitude and longitude are set independently, so one can be filled while the other is still
     * null.
     */
    private Double latitude;
    private Long localId;
    private Double longitude;
    private Long marketId;
    private String marketName;
    /**
     * Has a getter only; nothing in this class assigns it.
     */
    private String patientName;
    private Long prescriptionTypeId;
    private String prescriptionTypeName;
    private String productIdList;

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

    public String getCompetitorProductIdList() {
        return competitorProductIdList;
    }

    public void setCompetitorProductIdList(String competitorProductIdList) {
        this.competitorProductIdList = competitorProductIdList;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Long getId() {
        return id;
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
}
