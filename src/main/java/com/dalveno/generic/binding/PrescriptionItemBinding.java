/*
 * Renders one prescription row: creator, capture time, doctor, institute and approval state.
 * setPrescription stores the DTO, marks 0x1 and requests a rebind. executeBindings then reads the
 * nested user, doctor and institute objects and writes them out through ViewBindingAdapters. There
 * are no observable slots, so onFieldChange never marks anything. The row changes only when a new
 * prescription is set or the binding is invalidated.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.InstituteDTO;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class PrescriptionItemBinding extends PrescriptionBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout llRoot;

  @NonNull
  private final TextView tvApproved;

  @NonNull
  private final TextView tvCapturedAt;

  @NonNull
  private final TextView tvCreatedBy;

  @NonNull
  private final TextView tvDoctor;

  @NonNull
  private final TextView tvInstitute;

  private long mDirtyFlags = -1L;

  public PrescriptionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six views with no includes and no id-only views, so both lookup tables are null and every
    // view is located by its binding tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PrescriptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, which is consistent with onFieldChange returning false for every
    // change.
    super(bindingComponent, root, 0);
    this.llRoot = (LinearLayout) bindings[0];
    this.llRoot.setTag(null);
    this.tvCreatedBy = (TextView) bindings[1];
    this.tvCreatedBy.setTag(null);
    this.tvCapturedAt = (TextView) bindings[2];
    this.tvCapturedAt.setTag(null);
    this.tvDoctor = (TextView) bindings[3];
    this.tvDoctor.setTag(null);
    this.tvInstitute = (TextView) bindings[4];
    this.tvInstitute.setTag(null);
    this.tvApproved = (TextView) bindings[5];
    this.tvApproved.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x2 marks a full invalidation; the 0x3 mask in executeBindings covers it together
            // with the 0x1 set by setPrescription.
            mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 67 is accepted; any other id returns false.
    if (67 == variableId) {
      setPrescription((PrescriptionDTO) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPrescription(@Nullable PrescriptionDTO Prescription) {
    this.prescription = Prescription;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    PrescriptionDTO prescription = this.prescription;
    long prescriptionDirtyFlags = dirtyFlags & 0x3L;
    // doctorVisible and createdByName get defaults here because only the dirty branch assigns
    // them.
    boolean doctorVisible = false;
    String createdByName = null;
    Boolean prescriptionIsApproved;
    String prescriptionCapturedAt;
    boolean instituteVisible;
    String instituteText;
    String doctorText;

    if (prescriptionDirtyFlags != 0) {
        InstituteDTO institute;
        DoctorDTO doctor;
        UserDTO prescriptionUser;
        if (prescription != null) {
            prescriptionIsApproved = prescription.getIsApproved();
            prescriptionCapturedAt = prescription.getCapturedAt();
            institute = prescription.getInstitute();
            doctor = prescription.getDoctor();
            prescriptionUser = prescription.getUser();
        } else {
            prescriptionUser = null;
            prescriptionIsApproved = null;
            prescriptionCapturedAt = null;
            institute = null;
            doctor = null;
        }
        String instituteName;
        Long instituteId;
        if (institute != null) {
            instituteName = institute.getName();
            instituteId = institute.getId();
        } else {
            instituteId = null;
            instituteName = null;
        }
        Long doctorId = null;
        String doctorName;
        if (doctor != null) {
            doctorId = doctor.getId();
            doctorName = doctor.getName();
        } else {
            doctorName = null;
        }
        createdByName = UserSession.formatUserTitle(getRoot().getContext(), prescriptionUser);
        String instituteValue = DialogUtils.getDisplayText(getRoot().getContext(), instituteName);
        // Visibility depends on the id, not the name. For example, a doctor with name "X" and a
        // null id leaves tvDoctor hidden, although doctorText is still built. A doctor with an id
        // but a null name is shown with whatever getDisplayText returns for null.
        instituteVisible = instituteId != null;
        doctorVisible = doctorId != null;
        String doctorValue = DialogUtils.getDisplayText(getRoot().getContext(), doctorName);
        instituteText = tvInstitute.getResources().getString(R.string.institute_tv, instituteValue);
        doctorText = tvDoctor.getResources().getString(R.string.doctor_tv, doctorValue);
    } else {
        instituteText = null;
        doctorText = null;
        prescriptionIsApproved = null;
        prescriptionCapturedAt = null;
        instituteVisible = false;
    }
    // Same guard as above, so the placeholder values from the else branch are never written to
    // views.
    if (prescriptionDirtyFlags != 0) {
        ViewBindingAdapters.setPrefixedText(this.tvCreatedBy, this.tvCreatedBy.getResources().getString(R.string.created_by_tv), createdByName);
        ViewBindingAdapters.setTimeFromString(this.tvCapturedAt, prescriptionCapturedAt);
        ViewBindingAdapters.setVisibleIf(this.tvDoctor, doctorVisible);
        ViewBindingAdapters.setRawText(this.tvDoctor, doctorText);
        ViewBindingAdapters.setVisibleIf(this.tvInstitute, instituteVisible);
        ViewBindingAdapters.setRawText(this.tvInstitute, instituteText);
        ViewBindingAdapters.setApprovalStatus(this.tvApproved, prescriptionIsApproved);
    }
  }
}
