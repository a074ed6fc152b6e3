/*
 * Backs the prescription details screen: it holds the shown prescription and its list position,
 * and derives approved and approvable from it through updateApprovalState. The two permissions are
 * read once in the constructor, so a permission change is seen only by a new instance.
 * setPrescription does not run updateApprovalState; the caller invokes it with the prescription to
 * show.
 */
package com.dalveno.generic.ui.prescription;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.UserAccessChecker;

public class PrescriptionDetailViewModel extends AndroidViewModel {

    private final MutableLiveData<PrescriptionDTO> prescription;
    private final MutableLiveData<Boolean> approved;
    private final MutableLiveData<Boolean> approvable;

    private int position;
    private boolean departmentViewable;
    private boolean approvalAllowed;

    public PrescriptionDetailViewModel(@NonNull Application application) {
        super(application);
        prescription = new MutableLiveData<>();
        approved = new MutableLiveData<>();
        approvable = new MutableLiveData<>();

        Context context = application.getApplicationContext();
        loadPermissions(context);
    }

    private void loadPermissions(Context context) {
        departmentViewable = PermissionUtil.hasPermission(context, Permission.VIEW_INSTITUTE_DEPARTMENT);
        approvalAllowed = PermissionUtil.hasPermission(context, Permission.APPROVE_PRESCRIPTION);
    }

    public LiveData<Boolean> getApprovable() {
        return approvable;
    }

    public LiveData<Boolean> getApproved() {
        return approved;
    }

    public int getPosition() {
        return position;
    }

    public LiveData<PrescriptionDTO> getPrescription() {
        return prescription;
    }

    public boolean isDepartmentViewable() {
        return departmentViewable;
    }

    /**
     * A null prescription leaves both flags untouched. approvable needs the APPROVE_PRESCRIPTION
     * permission, UserAccessChecker.isRestrictedUser accepting the prescription's user, and
     * getIsApproved being null; missing any one gives false.
     */
    public void updateApprovalState(PrescriptionDTO prescription) {
        if (prescription == null) return;
        setApproved(prescription.getIsApproved() == null);
        Context context = getApplication().getApplicationContext();
        boolean restrictedUser = UserAccessChecker.isRestrictedUser(context, prescription.getUser());
        setApprovable(approvalAllowed && restrictedUser && prescription.getIsApproved() == null);
    }

    public void setApprovable(Boolean approvable) {
        this.approvable.postValue(approvable);
    }

    public void setApproved(Boolean approved) {
        this.approved.postValue(approved);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrescription(PrescriptionDTO prescription) {
        // Uses setValue, so call it on the main thread; approved and approvable use postValue and
        // update later.
        this.prescription.setValue(prescription);
    }
}
