/*
 * Holds one visit record for transfer. Gson maps each field to the PascalCase key in its
 * SerializedName, and when Jackson writes the object the class-level annotation leaves out null
 * properties. Every field is a reference type, so a key absent from the input stays null. The
 * accessors store and return values as given, with no checks or copies. Java serialization of this
 * class succeeds only if ApproveDTO's state, the nested DTOs and the concrete lists are
 * serializable too.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy", "LastTimestamp"})
public class VisitDTO extends ApproveDTO implements Serializable {
    // Lists and nested DTOs are kept by reference, so a caller that changes a returned list
    // changes this object.
    @SerializedName("ApprovalList")
    private List<ApprovalDTO> approvalList;
    // These Boolean flags can be null as well as true or false, so a caller that unboxes them must
    // handle null.
    @SerializedName("CanApprove")
    private Boolean canApprove;
    @SerializedName("CanEdit")
    private Boolean canEdit;
    // Coordinates are nullable Doubles, so a visit without a recorded position can carry null
    // rather than 0.0.
    @SerializedName("CheckInLatitude")
    private Double checkInLatitude;
    @SerializedName("CheckInLongitude")
    private Double checkInLongitude;
    // Times are kept as raw strings; this class does no parsing or format checking.
    @SerializedName("CheckInTime")
    private String checkInTime;
    @SerializedName("CheckOutLatitude")
    private Double checkOutLatitude;
    @SerializedName("CheckOutLongitude")
    private Double checkOutLongitude;
    @SerializedName("CheckOutTime")
    private String checkOutTime;
    @SerializedName("Chemist")
    private ChemistDTO chemist;
    @SerializedName("Doctor")
    private DoctorDTO doctor;
    @SerializedName("Duration")
    private Integer duration;
    @SerializedName("FieldList")
    private List<VisitFieldDTO> fieldList;
    @SerializedName("Note")
    private String note;
    @SerializedName("Site")
    private SiteDTO site;
    @SerializedName("User")
    private UserDTO user;
    @SerializedName("VisitType")
    private VisitTypeDTO visitType;

    public List<ApprovalDTO> getApprovalList() {
        return approvalList;
    }

    public Boolean getCanApprove() {
        return canApprove;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public Double getCheckInLatitude() {
        return checkInLatitude;
    }

    public Double getCheckInLongitude() {
        return checkInLongitude;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public Double getCheckOutLatitude() {
        return checkOutLatitude;
    }

    public Double getCheckOutLongitude() {
        return checkOutLongitude;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public ChemistDTO getChemist() {
        return chemist;
    }

    public DoctorDTO getDoctor() {
        return doctor;
    }

    public Integer getDuration() {
        return duration;
    }

    public List<VisitFieldDTO> getFieldList() {
        return fieldList;
    }

    public String getNote() {
        return note;
    }

    public SiteDTO getSite() {
        return site;
    }

    public UserDTO getUser() {
        return user;
    }

    public VisitTypeDTO getVisitType() {
        return visitType;
    }

    // Setters replace the field with the argument, including null, which Jackson then omits when
    // writing.
    public void setApprovalList(List<ApprovalDTO> approvalList) {
        this.approvalList = approvalList;
    }

    public void setCanApprove(Boolean canApprove) {
        this.canApprove = canApprove;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCheckInLatitude(Double checkInLatitude) {
        this.checkInLatitude = checkInLatitude;
    }

    public void setCheckInLongitude(Double checkInLongitude) {
        this.checkInLongitude = checkInLongitude;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public void setCheckOutLatitude(Double checkOutLatitude) {
        this.checkOutLatitude = checkOutLatitude;
    }

    public void setCheckOutLongitude(Double checkOutLongitude) {
        this.checkOutLongitude = checkOutLongitude;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public void setChemist(ChemistDTO chemist) {
        this.chemist = chemist;
    }

    public void setDoctor(DoctorDTO doctor) {
        this.doctor = doctor;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setFieldList(List<VisitFieldDTO> fieldList) {
        this.fieldList = fieldList;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSite(SiteDTO site) {
        this.site = site;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public void setVisitType(VisitTypeDTO visitType) {
        this.visitType = visitType;
    }
}
