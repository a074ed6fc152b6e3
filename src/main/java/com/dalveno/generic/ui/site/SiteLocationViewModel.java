/*
 * Carries the outcome of a site location update as LiveData; its setter uses postValue, so any
 * thread may report the result.
 */
package com.dalveno.generic.ui.site;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SiteLocationViewModel extends ViewModel {
  private MutableLiveData<Boolean> updateResult = new MutableLiveData<>();

  public LiveData<Boolean> getUpdateResult() {
    return updateResult;
  }

  public void setUpdateResult(Boolean save) {
    updateResult.postValue(save);
  }
}
