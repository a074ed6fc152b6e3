/*
 * Holds one doctor record as a plain data carrier with no logic beyond field access. Gson maps
 * each private field to the capitalized JSON key in its @SerializedName, while Jackson ignores
 * those annotations and works through the public getters and setters. The record nests other DTOs:
 * lists of degrees, markets, institutes, chambers, specialities, sub-segments, brands, images,
 * contacts, special days, approvals and users, plus a single designation and sales center.
 * Forwarding state and status come from ForwardDTO, which it extends. The accessors share nothing
 * but the fields, so they can be called in any order.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * When Jackson writes this object, null properties are left out, so an unset list or flag is
 * absent from the output rather than written as null. The order list puts the named audit
 * properties first wherever they exist, and the rest follow.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
    "LastTimestamp" })
public class DoctorDTO extends ForwardDTO implements Serializable {
  // Every field declared here starts null, and nothing in this class supplies defaults, so callers
  // must check for null before use, including the lists.
  @SerializedName("Code")
  private String code;

  @SerializedName("Name")
  private String name;

  // Free-form string pairs kept beside the typed fields. Under NON_NULL output, a null map is
  // dropped while an empty map is still written.
  @SerializedName("AdditionalFields")
  private Map<String, String> additionalFields;

  @SerializedName("DoctorDegreeList")
  private List<DoctorDegreeDTO> doctorDegreeList;

  @SerializedName("DoctorMarketList")
  private List<DoctorMarketDTO> doctorMarketList;

  // The element type is InstituteDoctorDTO; Gson binds it to the key DoctorInstituteList because
  // it reads the field, whatever the accessors are called.
  @SerializedName("DoctorInstituteList")
  private List<InstituteDoctorDTO> doctorInstituteList;

  @SerializedName("ChamberList")
  private List<ChamberDTO> chamberList;

  @SerializedName("DoctorSpecialityList")
  private List<DoctorSpecialityDTO> doctorSpecialityList;

  // A single nested object, not a list, unlike most related data in this class.
  @SerializedName("DoctorDesignation")
  private DoctorDesignationDTO doctorDesignation;

  @SerializedName("DoctorSubSegmentList")
  private List<DoctorSubSegmentDTO> doctorSubSegmentList;

  @SerializedName("DoctorBrandList")
  private List<DoctorBrandDTO> doctorBrandList;

  @SerializedName("DoctorImageList")
  private List<DoctorImageDTO> doctorImageList;

  @SerializedName("DoctorContactList")
  private List<DoctorContactDTO> doctorContactList;

  @SerializedName("SpecialDayList")
  private List<DoctorSpecialDayDTO> specialDayList;

  @SerializedName("ApprovalList")
  private List<ApprovalDTO> approvalList;

  @SerializedName("UserList")
  private List<UserDTO> userList;
  
  // Division, District, Thana and Union are plain strings, not nested DTOs, so no id or hierarchy
  // between them is checked here.
  @SerializedName("Division")
  private String division;
  @SerializedName("District")
  private String district;
  @SerializedName("Thana")
  private String thana;
  @SerializedName("Union")
  private String union;
  
  @SerializedName("SalesCenter")
  private SalesCenterDTO salesCenter;

  // Image and ImageType are separate strings set independently; nothing here checks that one is
  // present when the other is.
  @SerializedName("Image")
  private String image;

  @SerializedName("ImageType")
  private String imageType;
  
  @SerializedName("Remarks")
  private String remarks;
  
  @SerializedName("Gender")
  private String gender;
  
  // FourPCode and SecondaryCode are stored alongside Code, and no link between the three codes is
  // enforced here.
  @SerializedName("FourPCode")
  private String fourPCode;
  
  @SerializedName("SecondaryCode")
  private String secondaryCode;

  // CanEdit and CanApprove are Boolean wrappers, so null stays distinct from false; unboxing an
  // unset value into a primitive boolean throws a NullPointerException.
  @SerializedName("CanEdit")
  private Boolean canEdit;

  @SerializedName("CanApprove")
  private Boolean canApprove;

  // Getters return the stored reference itself, so changes made to a returned list or map also
  // change this object.
  public Map<String, String> getAdditionalFields() {
    return additionalFields;
  }

  public List<ApprovalDTO> getApprovalList() {
    return approvalList;
  }

  public Boolean getCanApprove() {
    return canApprove;
  }

  public Boolean getCanEdit() {
    return canEdit;
  }

  public List<ChamberDTO> getChamberList() {
    return chamberList;
  }

  public String getCode() {
    return code;
  }

  public String getDistrict() {
    return district;
  }

  public String getDivision() {
    return division;
  }

  public List<DoctorBrandDTO> getDoctorBrandList() {
    return doctorBrandList;
  }

  public List<DoctorContactDTO> getDoctorContactList() {
    return doctorContactList;
  }

  public List<DoctorDegreeDTO> getDoctorDegreeList() {
    return doctorDegreeList;
  }

  public DoctorDesignationDTO getDoctorDesignation() {
    return doctorDesignation;
  }

  public List<DoctorImageDTO> getDoctorImageList() {
    return doctorImageList;
  }

  public List<InstituteDoctorDTO> getDoctorInstituteList() {
    return doctorInstituteList;
  }

  public List<DoctorMarketDTO> getDoctorMarketList() {
    return doctorMarketList;
  }

  public List<DoctorSpecialityDTO> getDoctorSpecialityList() {
    return doctorSpecialityList;
  }

  public List<DoctorSubSegmentDTO> getDoctorSubSegmentList() {
    return doctorSubSegmentList;
  }
  
  public String getFourPCode() {
    return fourPCode;
  }

  public String getGender() {
    return gender;
  }

  public String getImage() {
    return image;
  }

  public String getImageType() {
    return imageType;
  }

  public String getName() {
    return name;
  }

  public String getRemarks() {
    return remarks;
  }

  public SalesCenterDTO getSalesCenter() {
    return salesCenter;
  }

  public String getSecondaryCode() {
    return secondaryCode;
  }

  public List<DoctorSpecialDayDTO> getSpecialDayList() {
    return specialDayList;
  }

  public String getThana() {
    return thana;
  }

  public String getUnion() {
    return union;
  }

  public List<UserDTO> getUserList() {
    return userList;
  }

  // Setters keep the passed reference without copying, so the caller and this object share the
  // same collection afterwards; passing null clears the field.
  public void setAdditionalFields(Map<String, String> additionalFields) {
    this.additionalFields = additionalFields;
  }

  public void setApprovalList(List<ApprovalDTO> approvalList) {
    this.approvalList = approvalList;
  }

  public void setCanApprove(Boolean canApprove) {
    this.canApprove = canApprove;
  }

  public void setCanEdit(Boolean canEdit) {
    this.canEdit = canEdit;
  }

  public void setChamberList(List<ChamberDTO> chamberList) {
    this.chamberList = chamberList;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setDistrict(String district) {
    this.district = district;
  }

  public void setDivision(String division) {
    this.division = division;
  }

  public void setDoctorBrandList(List<DoctorBrandDTO> doctorBrandList) {
    this.doctorBrandList = doctorBrandList;
  }

  public void setDoctorContactList(List<DoctorContactDTO> doctorContactList) {
    this.doctorContactList = doctorContactList;
  }

  public void setDoctorDegreeList(List<DoctorDegreeDTO> doctorDegreeList) {
    this.doctorDegreeList = doctorDegreeList;
  }

  public void setDoctorDesignation(DoctorDesignationDTO doctorDesignation) {
    this.doctorDesignation = doctorDesignation;
  }

  public void setDoctorImageList(List<DoctorImageDTO> doctorImageList) {
    this.doctorImageList = doctorImageList;
  }

  public void setDoctorInstituteList(List<InstituteDoctorDTO> doctorInstituteList) {
    this.doctorInstituteList = doctorInstituteList;
  }

  public void setDoctorMarketList(List<DoctorMarketDTO> doctorMarketList) {
    this.doctorMarketList = doctorMarketList;
  }

  public void setDoctorSpecialityList(List<DoctorSpecialityDTO> doctorSpecialityList) {
    this.doctorSpecialityList = doctorSpecialityList;
  }

  public void setDoctorSubSegmentList(List<DoctorSubSegmentDTO> doctorSubSegmentList) {
    this.doctorSubSegmentList = doctorSubSegmentList;
  }

  public void setFourPCode(String fourPCode) {
    this.fourPCode = fourPCode;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setImageType(String imageType) {
    this.imageType = imageType;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public void setSalesCenter(SalesCenterDTO salesCenter) {
    this.salesCenter = salesCenter;
  }

  public void setSecondaryCode(String secondaryCode) {
    this.secondaryCode = secondaryCode;
  }

  public void setSpecialDayList(List<DoctorSpecialDayDTO> specialDayList) {
    this.specialDayList = specialDayList;
  }

  public void setThana(String thana) {
    this.thana = thana;
  }

  public void setUnion(String union) {
    this.union = union;
  }

  public void setUserList(List<UserDTO> userList) {
    this.userList = userList;
  }
  
}
