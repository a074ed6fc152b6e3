/*
 * Keeps a survey form's working state: the saved record id, a user name, the selected date, the
 * current page, and observable survey and respondent results. A fresh instance starts with a
 * generated Guid and the present time; bindSavedSurvey then overwrites the id, name and date from
 * a stored record when one is reopened.
 */
package com.dalveno.generic.ui.survey;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.database.entity.SyncedRecord;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.dto.SurveyRespondentDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.Calendar;

public class SurveyFormViewModel extends AndroidViewModel {
  /**
   * Null until a saved record is bound or setSavedSurveyId is called.
   */
  private Long savedSurveyId;
  private String userName;
  private Calendar selectedDate;
  private MutableLiveData<SurveyDTO> surveyResult = new MutableLiveData<>();
  private MutableLiveData<SurveyRespondentDTO> respondentResult =
      new MutableLiveData<>();
  private int page = 0;

  /**
   * A new form gets a new Guid and the current time as defaults, so both are set before any
   * saved survey is bound.
   */
  public SurveyFormViewModel(Application application) {
    super(application);
    userName = CommonUtils.generateGuid(application.getApplicationContext());
    selectedDate = Calendar.getInstance();
  }

  /**
   * Returns the same Calendar object the view model holds, so changing it through this reference
   * changes the form's date too.
   */
  public Calendar getSelectedDate() {
    return selectedDate;
  }

  public String getUserName() {
    return userName;
  }

  public LiveData<SurveyDTO> getSurveyResult() {
    return surveyResult;
  }

  public LiveData<SurveyRespondentDTO> getRespondentResult() {
    return respondentResult;
  }

  public int getPage() {
    return page;
  }

  public Long getSavedSurveyId() {
    return savedSurveyId;
  }

  public void bindSavedSurvey(SyncedRecord savedSurvey) {
    // A null record leaves the constructor defaults and any earlier values untouched.
    if (savedSurvey == null) {
      return;
    }
    setSavedSurveyId(savedSurvey.getServerId());
    setUserName(savedSurvey.getServerName());
    setSelectedDate(savedSurvey.getSyncTime());
  }

  public void setSelectedDate(Calendar selectedDate) {
    this.selectedDate = selectedDate;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * Uses setValue, so callers must be on the main thread; the same holds for setRespondentResult.
   */
  public void setSurveyResult(SurveyDTO surveyResult) {
    this.surveyResult.setValue(surveyResult);
  }

  public void setRespondentResult(SurveyRespondentDTO respondentResult) {
    this.respondentResult.setValue(respondentResult);
  }

  public void setPage(int page) {
    this.page = page;
  }

  public void setSavedSurveyId(Long savedSurveyId) {
    this.savedSurveyId = savedSurveyId;
  }
}
