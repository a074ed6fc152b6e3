/*
 * Holds the filter dialog's draft filter together with the fixed choices the dialog offers: five
 * approval statuses in a set order, plus their enum names and display names, both derived from
 * that same list so their indices line up. The company list comes from the survey-type repository.
 * Keeping the draft here lets it outlive the dialog's view.
 */
package com.dalveno.generic.ui.survey;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.entity.ParentReference;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.CategoryFilter;
import com.dalveno.generic.repository.SurveyTypeRepository;
import com.dalveno.generic.util.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class SurveyAnswerFilterViewModel extends AndroidViewModel {

  private SingleLiveEvent<CategoryFilter> filterData = new SingleLiveEvent<>();
  private LiveData<List<ParentReference>> companies;
  private List<ApprovalStatus> statusTypes = new ArrayList<>();
  private List<String> statusNames;
  private List<String> statusDisplayNames;

  public SurveyAnswerFilterViewModel(@NonNull Application application) {
    super(application);
    this.statusTypes.add(ApprovalStatus.ALL);
    this.statusTypes.add(ApprovalStatus.PENDING);
    this.statusTypes.add(ApprovalStatus.APPROVED);
    this.statusTypes.add(ApprovalStatus.REJECTED);
    this.statusTypes.add(ApprovalStatus.WAITING_FOR_APPROVAL);
    this.statusNames = ApprovalStatus.getNameList(statusTypes);
    this.statusDisplayNames = ApprovalStatus.getDisplayList(statusTypes);
    // The cast requires the running Application to be DalveNoApplication, whose database backs the
    // repository.
    DalveNoApplication app = (DalveNoApplication) application;
    SurveyTypeRepository surveyTypeRepository = SurveyTypeRepository.getInstance(app.getDatabase());
    this.companies = surveyTypeRepository.getSurveyTypes();
  }

  public List<String> getStatusDisplayNames() {
    return statusDisplayNames;
  }

  public List<ApprovalStatus> getStatusTypes() {
    return statusTypes;
  }

  public List<String> getStatusNames() {
    return statusNames;
  }

  public LiveData<CategoryFilter> getFilter() {
    return filterData;
  }

  public LiveData<List<ParentReference>> getCompanies() {
    return companies;
  }

  /**
   * Uses setValue, so callers must be on the main thread.
   */
  public void setFilter(CategoryFilter filter) {
    this.filterData.setValue(filter);
  }
}
