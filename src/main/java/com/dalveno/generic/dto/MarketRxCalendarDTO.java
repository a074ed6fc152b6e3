/*
 * Groups calendar entries for one market together with a total count. It extends BaseDTO rather
 * than BaseEntityDTO, unlike the other DTOs in this package. It only stores and returns fields;
 * Gson binds them by @SerializedName keys, and Jackson omits nulls.
 */
package com.dalveno.generic.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "Id", "Active", "Deleted", "CreatedAt", "CreatedBy", "UpdatedAt", "UpdatedBy",
    "LastTimestamp" })
public class MarketRxCalendarDTO extends BaseDTO {
  @SerializedName("Market")
  private MarketDTO market;

  // TotalRxCount is stored as given rather than computed from CalendarInfoList, so the two can
  // disagree; null means no total was set.
  @SerializedName("TotalRxCount")
  private Integer totalRxCount;

  @SerializedName("CalendarInfoList")
  private List<CalendarInfoDTO> calendarInfoList;

  public List<CalendarInfoDTO> getCalendarInfoList() {
    return calendarInfoList;
  }

  public MarketDTO getMarket() {
    return market;
  }

  public Integer getTotalRxCount() {
    return totalRxCount;
  }

  public void setCalendarInfoList(List<CalendarInfoDTO> calendarInfoList) {
    this.calendarInfoList = calendarInfoList;
  }

  public void setMarket(MarketDTO market) {
    this.market = market;
  }

  public void setTotalRxCount(Integer totalRxCount) {
    this.totalRxCount = totalRxCount;
  }

}
