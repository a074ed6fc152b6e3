/*
 * Holds the state of the survey detail screen: a survey and a respondent as observable values, an
 * editable flag, and a plain mode number and saved record that notify nobody when changed.
 */
package com.dalveno.generic.ui.survey;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.database.entity.SyncedRecord;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;

public class SurveyDetailViewModel extends ViewModel {
  private MutableLiveData<SurveyDTO> survey = new MutableLiveData<>();
  private MutableLiveData<SurveyRespondentDTO> respondent =
      new MutableLiveData<>();
  private MutableLiveData<Boolean> editable = new MutableLiveData<>();
  /**
   * Stays 0 until setMode is called.
   */
  private int mode = 0;
  private SyncedRecord savedSurvey;

  public SyncedRecord getSavedSurvey() {
    return savedSurvey;
  }

  public LiveData<SurveyDTO> getSurvey() {
    return survey;
  }

  public LiveData<SurveyRespondentDTO> getRespondent() {
    return respondent;
  }

  public int getMode() {
    return mode;
  }

  public LiveData<Boolean> getEditable() {
    return editable;
  }

  public void setSavedSurvey(SyncedRecord savedSurvey) {
    this.savedSurvey = savedSurvey;
  }

  public void setSurvey(SurveyDTO survey) {
    // setValue delivers at once but must be called on the main thread, unlike setEditable, which
    // posts and may be called from any thread.
    this.survey.setValue(survey);
  }

  public void setRespondent(SurveyRespondentDTO respondent) {
    this.respondent.setValue(respondent);
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setEditable(Boolean editable) {
    this.editable.postValue(editable);
  }
}
