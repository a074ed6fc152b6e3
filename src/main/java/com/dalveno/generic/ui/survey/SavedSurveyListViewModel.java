/*
 * Exposes one LiveData list of saved survey records whose upstream query is chosen by an integer
 * filter type. setFilterType stores the type and rewires the mediator to the matching
 * ReportRepository query, so nothing is emitted until it has been called at least once.
 */
package com.dalveno.generic.ui.survey;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.SyncedRecord;
import com.dalveno.generic.repository.ReportRepository;

import java.util.List;

public class SavedSurveyListViewModel extends AndroidViewModel {
  /**
   * Stays the same object across filter changes, so observers attached once keep receiving lists
   * after each switch.
   */
  private MediatorLiveData<List<SyncedRecord>> savedSurveys = new MediatorLiveData<>();
  private int filterType = 0;
  private LiveData<List<SyncedRecord>> source;

  public SavedSurveyListViewModel(Application application) {
    super(application);
  }

  private void loadSavedSurveys() {
    ReportRepository reportRepository =
        ReportRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());
    // Detaching the previous query first stops its later emissions from overwriting the list for
    // the new filter type.
    if (source != null) {
      savedSurveys.removeSource(source);
    }
    // Types 1 to 4 pick chemist, site, doctor and employee surveys; 0, the starting value, and any
    // other number fall through to all saved surveys.
    if (filterType == 1) {
      savedSurveys.addSource(
          source = reportRepository.getChemistSurveys(), records -> savedSurveys.postValue(records));
    } else if (filterType == 2) {
      savedSurveys.addSource(
          source = reportRepository.getSiteSurveys(), records -> savedSurveys.postValue(records));
    } else if (filterType == 3) {
      savedSurveys.addSource(
          source = reportRepository.getDoctorSurveys(), records -> savedSurveys.postValue(records));
    } else if (filterType == 4) {
      savedSurveys.addSource(
          source = reportRepository.getEmployeeSurveys(), records -> savedSurveys.postValue(records));
    } else {
      savedSurveys.addSource(source = reportRepository.getSavedSurveys(), records -> savedSurveys.postValue(records));
    }
  }

  public LiveData<List<SyncedRecord>> getSavedSurveys() {
    return savedSurveys;
  }

  public void setFilterType(int filterType) {
    this.filterType = filterType;
    this.loadSavedSurveys();
  }
}
