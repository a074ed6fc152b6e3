/*
 * Describes one captured prescription. It holds capture time and source strings, an image string,
 * latitude and longitude, and the doctor, chamber, institute, department, market, user and
 * prescription type it belongs to, plus a list of detail lines. It extends ApproveWithForwardDTO
 * and adds plain fields with getters and setters and no logic. Gson uses the @SerializedName keys
 * and Jackson omits nulls; no ignoreUnknown is set, so unknown keys fall to the mapper's own
 * setting.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
	"LastTimestamp" })
public class PrescriptionDTO extends ApproveWithForwardDTO {

    // Both capture fields are plain strings with no format imposed or checked here.
    @SerializedName("CapturedAt")
    private String capturedAt;
    @SerializedName("CapturedFrom")
    private String capturedFrom;
    @SerializedName("Chamber")
    private ChamberDTO chamber;
    @SerializedName("Department")
    private InstituteDepartmentDTO department;
    // Stored and returned by reference, so changes to the returned list show up in this
    // prescription; null and an empty list stay distinct.
    @SerializedName("DetailList")
    private List<PrescriptionDetailDTO> detailList;
    @SerializedName("Doctor")
    private DoctorDTO doctor;
    @SerializedName("Image")
    private String image;
    @SerializedName("Institute")
    private InstituteDTO institute;
    // The coordinates are unchecked Doubles: no range test is made, and a missing one stays null
    // rather than becoming 0.0.
    @SerializedName("Latitude")
    private Double latitude;
    @SerializedName("Longitude")
    private Double longitude;
    @SerializedName("Market")
    private MarketDTO market;
    @SerializedName("PrescriptionType")
    private PrescriptionTypeDTO prescriptionType;
    @SerializedName("User")
    private UserDTO user;

    public String getCapturedAt() {
	return capturedAt;
    }

    public String getCapturedFrom() {
	return capturedFrom;
    }

    public ChamberDTO getChamber() {
	return chamber;
    }

    public InstituteDepartmentDTO getDepartment() {
	return department;
    }

    public List<PrescriptionDetailDTO> getDetailList() {
	return detailList;
    }

    public DoctorDTO getDoctor() {
	return doctor;
    }

    public String getImage() {
	return image;
    }

    public InstituteDTO getInstitute() {
	return institute;
    }

    public Double getLatitude() {
	return latitude;
    }

    public Double getLongitude() {
	return longitude;
    }

    public MarketDTO getMarket() {
	return market;
    }

    public PrescriptionTypeDTO getPrescriptionType() {
	return prescriptionType;
    }

    public UserDTO getUser() {
	return user;
    }

    public void setCapturedAt(String capturedAt) {
	this.capturedAt = capturedAt;
    }

    public void setCapturedFrom(String capturedFrom) {
	this.capturedFrom = capturedFrom;
    }

    public void setChamber(ChamberDTO chamber) {
	this.chamber = chamber;
    }

    public void setDepartment(InstituteDepartmentDTO department) {
	this.department = department;
    }

    public void setDetailList(List<PrescriptionDetailDTO> detailList) {
	this.detailList = detailList;
    }

    public void setDoctor(DoctorDTO doctor) {
	this.doctor = doctor;
    }

    public void setImage(String image) {
	this.image = image;
    }

    public void setInstitute(InstituteDTO institute) {
	this.institute = institute;
    }

    public void setLatitude(Double latitude) {
	this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
	this.longitude = longitude;
    }

    public void setMarket(MarketDTO market) {
	this.market = market;
    }

    public void setPrescriptionType(PrescriptionTypeDTO prescriptionType) {
	this.prescriptionType = prescriptionType;
    }

    public void setUser(UserDTO user) {
	this.user = user;
    }
}
