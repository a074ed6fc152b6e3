/*
 * Holds a survey list that grows by merging each new batch into the current one and publishes
 * every change through LiveData.
 */
package com.dalveno.generic.ui.survey;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class SurveyListViewModel extends ViewModel {

  private final MutableLiveData<List<SurveyDTO>> surveys =
      new MutableLiveData<>();
  /**
   * Updated at once, unlike the posted LiveData value, so a merge right after another builds on
   * the latest list.
   */
  private List<SurveyDTO> currentSurveys;

  public void appendSurveys(List<SurveyDTO> newItems) {
    List<SurveyDTO> surveyList = CommonUtils.mergeLists(this.currentSurveys, newItems);
    setSurveys(surveyList);
  }

  public LiveData<List<SurveyDTO>> getSurveys() {
    return surveys;
  }

  public void clearSurveys() {
    this.setSurveys(null);
  }

  public void setSurveys(List<SurveyDTO> respondents) {
    this.currentSurveys = respondents;
    this.surveys.postValue(respondents);
  }
}
