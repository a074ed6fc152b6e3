/*
 * Describes one doctor visit as a data carrier: the doctor, market, chamber and user, when the
 * visit was scheduled and made, where it happened, and the people who came along and the detail
 * lines. It extends ApproveDTO and adds no logic. Gson binds fields by their @SerializedName keys,
 * Jackson goes through the accessors, and null fields are omitted from Jackson output. No call
 * order is required; each setter just replaces one field.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
    "LastTimestamp" })
public class DoctorVisitDTO extends ApproveDTO {

  // The full DoctorDTO is nested, so one visit can carry all of that doctor's lists whenever they
  // are populated.
  @SerializedName("Doctor")
  private DoctorDTO doctor;

  // The field is isTopDoctor but its accessors are getTopDoctor and setTopDoctor; Gson still uses
  // the key IsTopDoctor because it reads the field directly.
  @SerializedName("IsTopDoctor")
  private Boolean isTopDoctor;

  @SerializedName("Market")
  private MarketDTO market;

  @SerializedName("Chamber")
  private ChamberDTO chamber;

  @SerializedName("User")
  private UserDTO user;

  @SerializedName("Remarks")
  private String remarks;

  @SerializedName("Shift")
  private DailyShiftDTO shift;

  // Longitude and Latitude are Double wrappers, so null means no position was given, which is
  // distinct from 0.0.
  @SerializedName("Longitude")
  private Double longitude;

  @SerializedName("Latitude")
  private Double latitude;

  // VisitedAt and ScheduledOn are kept as raw strings. No parsing or format check happens here, so
  // their format is whatever the sender used.
  @SerializedName("VisitedAt")
  private String visitedAt;

  @SerializedName("ScheduledOn")
  private String scheduledOn;

  @SerializedName("AccompanyWithList")
  private List<DoctorVisitAccompanyWithDTO> accompanyWithList;

  // Detail and accompany lists are stored as given; an empty list and a null list are both
  // accepted, but only the empty one appears in Jackson output.
  @SerializedName("DetailList")
  private List<DoctorVisitDetailDTO> detailList;
  
  @SerializedName("Distance")
  private Double distance;

  public List<DoctorVisitAccompanyWithDTO> getAccompanyWithList() {
    return accompanyWithList;
  }

  public ChamberDTO getChamber() {
    return chamber;
  }

  public List<DoctorVisitDetailDTO> getDetailList() {
    return detailList;
  }

  public Double getDistance() {
    return distance;
  }

  public DoctorDTO getDoctor() {
    return doctor;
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

  public String getRemarks() {
    return remarks;
  }

  public String getScheduledOn() {
    return scheduledOn;
  }

  public DailyShiftDTO getShift() {
    return shift;
  }

  public Boolean getTopDoctor() {
    return isTopDoctor;
  }

  public UserDTO getUser() {
    return user;
  }

  public String getVisitedAt() {
    return visitedAt;
  }

  public void setAccompanyWithList(List<DoctorVisitAccompanyWithDTO> accompanyWithList) {
    this.accompanyWithList = accompanyWithList;
  }

  public void setChamber(ChamberDTO chamber) {
    this.chamber = chamber;
  }

  public void setDetailList(List<DoctorVisitDetailDTO> detailList) {
    this.detailList = detailList;
  }

  public void setDistance(Double distance) {
    this.distance = distance;
  }

  public void setDoctor(DoctorDTO doctor) {
    this.doctor = doctor;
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

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public void setScheduledOn(String scheduledOn) {
    this.scheduledOn = scheduledOn;
  }

  public void setShift(DailyShiftDTO shift) {
    this.shift = shift;
  }

  public void setTopDoctor(Boolean isTopDoctor) {
    this.isTopDoctor = isTopDoctor;
  }

  public void setUser(UserDTO user) {
    this.user = user;
  }

  public void setVisitedAt(String visitedAt) {
    this.visitedAt = visitedAt;
  }

}
