/*
 * Binds one DoctorVisitDTO row to four text views. setDoctorVisit stores the DTO, sets bit 0x1 and
 * requests a rebind, while invalidateAll (called by the constructor) sets 0x2. executeBindings
 * snapshots and clears the flags, reads the visit's approval flag, visit time, doctor and user,
 * and writes the time, the doctor's name, the approval status and a created-by line. No fields are
 * observed, so edits inside an already-set DTO appear only after it is set again or the binding is
 * invalidated.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

/**
 * DataBinding for {@link DoctorVisitListItemBindingBase}
 *
 */
public class DoctorVisitListItemBinding extends DoctorVisitListItemBindingBase {

  /**
   * No included layouts and no views found by id; all five slots come from the layout's binding
   * tags.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = null;
  // views
  private final LinearLayout container;

  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered for observation, so no field change ever marks this binding dirty.
    return false;
  }

  public DoctorVisitListItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
  }

  private DoctorVisitListItemBinding(DataBindingComponent bindingComponent,
                              View root, Object[] bindings) {
    // Slot 0 is the root container; slots 1 to 4 go to the superclass and come back as the four
    // text view fields.
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[2]);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.nameView.setTag(null);
    this.codeView.setTag(null);
    this.addressView.setTag(null);
    this.statusView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 falls inside the 0x3 mask, so the constructor's call binds whatever doctorVisit holds,
      // even null.
      this.mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    Boolean isApproved = null;
    String visitedAt = null;
    DoctorDTO doctor = null;
    UserDTO user = null;
    String doctorName = null;
    String doctorNameString = null;
    String createdByNameString = null;
    // variables
    DoctorVisitDTO doctorVisit = this.doctorVisit;

    // Copying and clearing under the lock lets a concurrent setDoctorVisit set a new bit for the
    // next pass.
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      if (doctorVisit != null) {
        // read DoctorVisitDTO.isApproved
        isApproved = doctorVisit.getIsApproved();
        // read DoctorVisitDTO.visitedAt
        visitedAt = doctorVisit.getVisitedAt();
        // read DoctorVisitDTO.doctor
        doctor = doctorVisit.getDoctor();
        // read DoctorVisitDTO.user
        user = doctorVisit.getUser();
      }
      // A missing visit, doctor or user leaves the values null, and the formatters receive null.
      if (doctor != null) {
        // read DoctorDTO.name
        doctorName = doctor.getName();
      }
      createdByNameString = UserSession.formatUserTitle(getRoot().getContext(), user);
      doctorNameString = DialogUtils.getDisplayText(getRoot().getContext(), doctorName);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // nameView shows the visit time, codeView the doctor name and addressView the approval
      // status.
      ViewBindingAdapters.setTimeFromString(this.nameView, visitedAt);
      TextViewBindingAdapter.setText(this.codeView, doctorNameString);
      ViewBindingAdapters.setApprovalStatus(this.addressView, isApproved);
      // statusView gets the created_by_tv string as a prefix followed by the user's title.
      ViewBindingAdapters.setPrefixedText(this.statusView, this.statusView.getResources().getString(R.string.created_by_tv), createdByNameString);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 67 is handled; other ids return false.
    if (67 == variableId) {
      setDoctorVisit((DoctorVisitDTO) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDoctorVisit(DoctorVisitDTO doctorVisit) {
    this.doctorVisit = doctorVisit;
    synchronized(this) {
      // 0x1 falls inside the 0x3 mask, so the next pass re-reads the whole row.
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }
}
