/*
 * Carries a planned doctor visit: the doctor, market and user, the scheduled date, the brands and
 * products to present, and a link to the visit that carried it out. It extends ApproveDTO and
 * holds only data and accessors. Gson binds fields through their @SerializedName keys, while
 * Jackson uses the getters and setters and omits null values.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
    "LastTimestamp" })
public class DoctorVisitPlanDTO extends ApproveDTO implements Serializable {

  @SerializedName("Doctor")
  private DoctorDTO doctor;

  @SerializedName("Market")
  private MarketDTO market;

  @SerializedName("VisitPlanBrandList")
  private List<DoctorVisitPlanBrandDTO> visitPlanBrandList;

  @SerializedName("VisitPlanProductList")
  private List<DoctorVisitPlanProductDTO> visitPlanProductList;

  // A list of the same type, so a plan can hold child plans and each child can hold its own;
  // nothing here limits the depth.
  @SerializedName("PlanList")
  private List<DoctorVisitPlanDTO> planList;

  // ScheduleDate is a raw string; it is not parsed or validated here.
  @SerializedName("ScheduleDate")
  private String scheduleDate;

  @SerializedName("User")
  private UserDTO user;

  // VisitId and IsVisited are set independently. Nothing here keeps them consistent, so a non-null
  // VisitId does not force IsVisited to true, and the reverse is not enforced either.
  @SerializedName("VisitId")
  private Long visitId;

  @SerializedName("IsVisited")
  private Boolean isVisited;

  public DoctorDTO getDoctor() {
    return doctor;
  }

  public MarketDTO getMarket() {
    return market;
  }

  public List<DoctorVisitPlanDTO> getPlanList() {
    return planList;
  }

  public String getScheduleDate() {
    return scheduleDate;
  }

  public UserDTO getUser() {
    return user;
  }

  public Long getVisitId() {
    return visitId;
  }

  public List<DoctorVisitPlanBrandDTO> getVisitPlanBrandList() {
    return visitPlanBrandList;
  }

  public List<DoctorVisitPlanProductDTO> getVisitPlanProductList() {
    return visitPlanProductList;
  }

  // The field is isVisited but the accessors are getVisited and setVisited; Gson still uses the
  // key IsVisited.
  public Boolean getVisited() {
    return isVisited;
  }

  public void setDoctor(DoctorDTO doctor) {
    this.doctor = doctor;
  }

  public void setMarket(MarketDTO market) {
    this.market = market;
  }

  public void setPlanList(List<DoctorVisitPlanDTO> planList) {
    this.planList = planList;
  }

  public void setScheduleDate(String scheduleDate) {
    this.scheduleDate = scheduleDate;
  }

  public void setUser(UserDTO user) {
    this.user = user;
  }

  public void setVisitId(Long visitId) {
    this.visitId = visitId;
  }

  public void setVisitPlanBrandList(List<DoctorVisitPlanBrandDTO> visitPlanBrandList) {
    this.visitPlanBrandList = visitPlanBrandList;
  }

  public void setVisitPlanProductList(List<DoctorVisitPlanProductDTO> visitPlanProductList) {
    this.visitPlanProductList = visitPlanProductList;
  }

  public void setVisited(Boolean isVisited) {
    this.isVisited = isVisited;
  }

}
