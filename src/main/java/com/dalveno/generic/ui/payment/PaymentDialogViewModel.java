/*
 * Keeps the payment list's two flags as LiveData that views observe, plus a plain selected
 * RangeFilter field that is read and written directly. Both flag setters post, so observers see a
 * new value only after the main thread dispatches it.
 */
package com.dalveno.generic.ui.payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.bindable.RangeFilter;

/**
 * Holds the list's reload flags and the option the user picked, so they outlive the
 * hosting view.
 */
public class PaymentDialogViewModel extends ViewModel {

  private MutableLiveData<Boolean> filterApplied = new MutableLiveData<>();
  private MutableLiveData<Boolean> paymentChanged = new MutableLiveData<>();
  private RangeFilter selectedOption;

  public LiveData<Boolean> getPaymentChanged() {
    return paymentChanged;
  }

  public void setPaymentChanged(Boolean paymentChanged) {
    this.paymentChanged.postValue(paymentChanged);
  }

  public LiveData<Boolean> getFilterApplied() {
    return filterApplied;
  }

  public void setFilterApplied(Boolean filterApplied) {
    this.filterApplied.postValue(filterApplied);
  }

  public RangeFilter getSelectedOption() {
    return selectedOption;
  }

  /**
   * Plain field with no observers: readers get whatever was last stored, and null until it is set.
   */
  public void setSelectedOption(RangeFilter selectedOption) {
    this.selectedOption = selectedOption;
  }
}
