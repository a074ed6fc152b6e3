/*
 * Per-fragment view model with no state or behavior of its own.
 */
package com.dalveno.generic.ui.doctorVisit;

import androidx.lifecycle.ViewModel;

public class DoctorVisitSummaryByProductViewModel extends ViewModel {

  public DoctorVisitSummaryByProductViewModel() {
    // NOP
  }
}
