/*
 * Holds the paging values, the survey, chemist, site and doctor ids, and a respondent list that
 * filterRespondents extends by merging new items into the current one. Ids stay null and paging
 * values stay 0 until their setters run, and none of them is observable; only the list is.
 */
package com.dalveno.generic.ui.survey;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class SurveyRespondentViewModel extends ViewModel {
  private int pageIndex = 0;
  private int pageSize = 0;

  private Long surveyId;
  private Long chemistId;
  private Long siteId;
  private Long doctorId;

  private final MutableLiveData<List<SurveyRespondentDTO>> respondents =
      new MutableLiveData<>();
  /**
   * Written at once in setRespondents, whereas the LiveData value arrives later through postValue,
   * so the next merge starts from the last list set.
   */
  private List<SurveyRespondentDTO> currentRespondents;

  public void filterRespondents(List<SurveyRespondentDTO> newItems) {
    List<SurveyRespondentDTO> respondentList = CommonUtils.mergeLists(this.currentRespondents, newItems);
    setRespondents(respondentList);
  }

  public Long getSurveyId() {
    return surveyId;
  }

  public Long getChemistId() {
    return chemistId;
  }

  public Long getSiteId() {
    return siteId;
  }

  public LiveData<List<SurveyRespondentDTO>> getRespondents() {
    return respondents;
  }

  public Long getDoctorId() {
    return doctorId;
  }

  public int getPageSize() {
    return pageSize;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public void clearRespondents() {
    // Posts null to observers and makes null the base of the next merge.
    this.setRespondents(null);
  }

  public void setSurveyId(Long surveyId) {
    this.surveyId = surveyId;
  }

  public void setChemistId(Long chemistId) {
    this.chemistId = chemistId;
  }

  public void setSiteId(Long siteId) {
    this.siteId = siteId;
  }

  public void setRespondents(
      List<SurveyRespondentDTO> respondents) {
    this.currentRespondents = respondents;
    this.respondents.postValue(respondents);
  }

  public void setDoctorId(Long doctorId) {
    this.doctorId = doctorId;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }
}
