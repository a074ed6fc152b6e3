/*
 * Holds a category filter and two Boolean signals for the respondent filter screen; both signals
 * are posted, so they may be set from any thread.
 */
package com.dalveno.generic.ui.survey;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.CategoryFilter;

public class SurveyRespondentFilterViewModel extends ViewModel {

  /**
   * A plain field: setFilter notifies no observer, so only the two signals announce a change.
   */
  private CategoryFilter filter;

  private MutableLiveData<Boolean> statusChanged = new MutableLiveData<>();
  private MutableLiveData<Boolean> filterApplied = new MutableLiveData<>();

  public LiveData<Boolean> getStatusChanged() {
    return statusChanged;
  }

  public LiveData<Boolean> getFilterApplied() {
    return filterApplied;
  }

  public CategoryFilter getFilter() {
    return filter;
  }

  public void setStatusChanged(Boolean value) {
    this.statusChanged.postValue(value);
  }

  public void setFilterApplied(Boolean value) {
    this.filterApplied.postValue(value);
  }

  public void setFilter(CategoryFilter filter) {
    this.filter = filter;
  }
}
