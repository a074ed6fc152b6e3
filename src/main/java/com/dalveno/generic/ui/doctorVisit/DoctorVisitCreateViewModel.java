/*
 * Holds state for the visit create screen: loading and saved flags exposed as read-only LiveData,
 * and the VisitFilter being edited, which is a plain field with no observers.
 */
package com.dalveno.generic.ui.doctorVisit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.VisitFilter;

public class DoctorVisitCreateViewModel extends ViewModel {
  private MutableLiveData<Boolean> loadingStatus = new MutableLiveData<>();
  private MutableLiveData<Boolean> savedStatus = new MutableLiveData<>();
  private VisitFilter visit;

  public DoctorVisitCreateViewModel() {
    // NOP
  }

  public LiveData<Boolean> getSavedStatus() {
    return savedStatus;
  }

  public LiveData<Boolean> getLoadingStatus() {
    return loadingStatus;
  }

  public VisitFilter getVisit() {
    return visit;
  }

  /**
   * postValue lets these setters be called from worker threads; the value reaches observers later,
   * on the main thread.
   */
  public void setSavedStatus(Boolean status) {
    this.savedStatus.postValue(status);
  }

  public void setLoadingStatus(Boolean loadingStatus) {
    this.loadingStatus.postValue(loadingStatus);
  }

  public void setVisit(VisitFilter visit) {
    this.visit = visit;
  }
}
