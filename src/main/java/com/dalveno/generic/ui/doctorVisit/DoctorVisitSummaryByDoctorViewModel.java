/*
 * Per-fragment view model with no state or behavior of its own.
 */
package com.dalveno.generic.ui.doctorVisit;

import androidx.lifecycle.ViewModel;

public class DoctorVisitSummaryByDoctorViewModel extends ViewModel {

  public DoctorVisitSummaryByDoctorViewModel() {
    // NOP
  }
}
