package com.dalveno.generic.ui.survey;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.CategoryFilter;

public class SurveyRespondentFilterViewModel extends ViewModel {

  /**
   * Plain field, not LiveData, so nothing is notified when it changes.
   */
  private CategoryFilter filter;

  /**
   * The two flags are exposed only as LiveData so the screen can observe them.
   */
  private MutableLiveData<Boolean> secondaryFlag = new MutableLiveData<>();
  private MutableLiveData<Boolean> primaryFlag = new MutableLiveData<>();

  public LiveData<Boolean> getSecondaryFlag() {
    return secondaryFlag;
  }

  public LiveData<Boolean> getPrimaryFlag() {
    return primaryFlag;
  }

  public CategoryFilter getFilter() {
    return filter;
  }

  public void setSecondaryFlag(Boolean value) {
    this.secondaryFlag.postValue(value);
  }

  public void setPrimaryFlag(Boolean value) {
    this.primaryFlag.postValue(value);
  }

  public void setFilter(CategoryFilter filter) {
    this.filter = filter;
  }
}
