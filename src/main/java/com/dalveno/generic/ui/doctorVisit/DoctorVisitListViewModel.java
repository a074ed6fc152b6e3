/*
 * Holds the doctor visit list as LiveData, which is either replaced outright or grown by merging a
 * new batch into the last posted list.
 */
package com.dalveno.generic.ui.doctorVisit;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.util.CommonUtils;

import java.util.List;

public class DoctorVisitListViewModel extends ViewModel {
  private final MutableLiveData<List<DoctorVisitDTO>> doctorVisits = new MutableLiveData<>();
  /**
   * Mirror of the last list passed to setDoctorVisits; postValue does not update getValue until
   * the main thread runs, so merges read this field instead.
   */
  private List<DoctorVisitDTO> latestDoctorVisits;

  /**
   * Synchronized with setDoctorVisits, so a merge cannot interleave with another set or merge and
   * drop a batch.
   */
  public synchronized void addDoctorVisits(List<DoctorVisitDTO> doctorVisits) {
    List<DoctorVisitDTO> oldList = this.latestDoctorVisits;
    doctorVisits = CommonUtils.mergeLists(oldList, doctorVisits);
    this.setDoctorVisits(doctorVisits);
  }

  public DoctorVisitListViewModel() {
    // NOP
  }

  public LiveData<List<DoctorVisitDTO>> getDoctorVisits() {
    return doctorVisits;
  }

  public void clearDoctorVisits() {
    setDoctorVisits(null);
  }

  public synchronized void setDoctorVisits(List<DoctorVisitDTO> doctorVisits) {
    this.latestDoctorVisits = doctorVisits;
    this.doctorVisits.postValue(doctorVisits);
  }
}
