package com.dalveno.generic.ui.payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.RangeFilter;

/**
 * Holds the payment dialog's visibility flags and the option the user picked, so they outlive the
 * hosting view.
 */
public class PaymentDialogViewModel extends ViewModel {

  private MutableLiveData<Boolean> dialogShown = new MutableLiveData<>();
  private MutableLiveData<Boolean> successShown = new MutableLiveData<>();
  /**
   * This is a plain field rather than LiveData, so nothing is notified when it changes.
   */
  private RangeFilter selectedOption;

  public LiveData<Boolean> getSuccessShown() {
    return successShown;
  }

  public void setSuccessShown(Boolean show) {
    this.successShown.postValue(show);
  }

  public LiveData<Boolean> getDialogShown() {
    return dialogShown;
  }

  public void setDialogShown(Boolean show) {
    this.dialogShown.postValue(show);
  }

  public RangeFilter getSelectedOption() {
    return selectedOption;
  }

  public void setSelectedOption(RangeFilter selectedOption) {
    this.selectedOption = selectedOption;
  }
}
