/*
 * Holds one visit as LiveData. setVisit uses postValue, so it can be called from any thread.
 * Observers receive the value on a later main-thread pass, and when several posts come close
 * together only the last one is delivered.
 */
package com.dalveno.generic.ui.visit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.VisitDTO;

public class VisitViewModel extends ViewModel {
  private MutableLiveData<VisitDTO> visit = new MutableLiveData<>();

  public LiveData<VisitDTO> getVisit() {
    return visit;
  }

  public void setVisit(VisitDTO visit) {
    this.visit.postValue(visit);
  }
}
