/*
 * Holds one doctor visit and decides whether the current user may approve it, exposing both as
 * LiveData for the approval screen. The constructor reads the approve permission once.
 * checkApprovable combines it with a per-user check and the visit's approval state, then posts the
 * result to approvable.
 */
package com.dalveno.generic.ui.doctorVisit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.UserAccessChecker;

public class DoctorVisitApproveViewModel extends AndroidViewModel {

  private boolean approvalEnabled;
  private boolean canApprove;
  private MutableLiveData<DoctorVisitDTO> visit;
  private MutableLiveData<Boolean> approvable;
  private int position;

  public DoctorVisitApproveViewModel(Application application) {
    super(application);
    visit = new MutableLiveData<>();
    approvable = new MutableLiveData<>();
    // Read once at construction, so a permission change only takes effect in a new instance.
    approvalEnabled =
        PermissionUtil.hasPermission(
            application.getApplicationContext(), Permission.APPROVE_DOCTOR_VISIT);
  }

  //////// LOGICS

  public void checkApprovable(DoctorVisitDTO visit) {
    boolean canApprove =
        UserAccessChecker.isRestrictedUser(this.getApplication().getApplicationContext(), visit.getUser());
    this.canApprove = canApprove;

    // Approvable only when all three hold. A visit whose isApproved is non-null, whether true or
    // false, is never approvable.
    setApprovable(approvalEnabled && canApprove && visit.getIsApproved() == null);
  }

  //////// BINDINGS

  public void setApprovable(Boolean approvable) {
    // postValue works from any thread but delivers later on the main thread, so a getValue call
    // straight after may still return the old value.
    this.approvable.postValue(approvable);
  }

  public void setVisit(DoctorVisitDTO visit) {
    this.visit.setValue(visit);
  }

  //////// GETTERS
  public LiveData<DoctorVisitDTO> getVisit() {
    return visit;
  }

  public int getPosition() {
    return position;
  }

  public LiveData<Boolean> getApprovable() {
    return approvable;
  }

  //////// SETTERS
  public void setPosition(int position) {
    this.position = position;
  }
}
