/*
 * Builds the chemist approval screen's bindings from a nine-slot view map and, on each rebind,
 * derives visibility and values from the view model's chemist LiveData. Setters and change
 * callbacks record their work in mDirtyFlags under a lock. executeBindings snapshots those flags,
 * reads the entity once, pushes the values into the included bindings and then runs their own
 * bindings. The included bindings share this binding's lifecycle owner and its invalidation.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.generic.ui.chemist.ChemistViewModel;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Binds a ChemistViewModel to the chemist approval screen and drives three included bindings:
 * detail, header and approvalButtons. Dirty bits are 0x1 header, 0x2 the data LiveData, 0x4
 * approvalButtons, 0x8 detail, 0x10 viewModel and 0x20 full invalidation.
 */
public class ChemistApprovalBinding extends ChemistBindingBase {
  @Nullable private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable private static final SparseIntArray VIEW_IDS;

  static {
    // There are nine slots: slot 1, the LinearLayout, hosts the three included layouts in slots 4,
    // 5 and 6, and the two views found by id land in slots 7 and 8.
    INCLUDES = new ViewDataBinding.IncludedLayouts(9);
    INCLUDES.setIncludes(1, new String[]{"chemist_details_layout", "title_list_layout", "approve_layout"}, new int[]{4, 5, 6}, new int[]{R.layout.chemist_details_layout, R.layout.title_list_layout, R.layout.approve_layout});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.segment_sub_segment_layout, 7);
    VIEW_IDS.put(R.id.menu_fragment_container, 8);
  }

  @NonNull private final androidx.cardview.widget.CardView approveLayout;
  // bit set of bindings that still have to be re-evaluated
  private long mDirtyFlags = -1L;
  @NonNull private final android.widget.LinearLayout titleListLayout;

  public ChemistApprovalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and returns the nine slot objects, which the private
    // constructor casts into fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
  }
  private ChemistApprovalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of observable local fields, matching the ids 0 to 3 that onFieldChange
    // dispatches.
    super(bindingComponent, root, 4
        , (ImageTextBindingBase) bindings[5]
        , (DualButtonBinding) bindings[6]
        , (android.widget.Button) bindings[3]
        , (DetailBinding) bindings[4]
        , (android.widget.FrameLayout) bindings[8]
        , (androidx.core.widget.NestedScrollView) bindings[0]
        , (android.widget.LinearLayout) bindings[7]
        );
    // Registering the included bindings as contained routes their rebind requests through this
    // binding, whose executeBindings then runs them.
    setContainedBinding(header);
    setContainedBinding(approvalButtons);
    // Clearing the tag removes the marker that mapBindings used to locate this view.
    this.manageButton.setTag(null);
    setContainedBinding(detail);
    this.titleListLayout = (android.widget.LinearLayout) bindings[1];
    this.titleListLayout.setTag(null);
    this.approveLayout = (androidx.cardview.widget.CardView) bindings[2];
    this.approveLayout.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    // This must come last, after every field is assigned, because invalidateAll touches the
    // included bindings and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing drops any earlier bits; 0x20 alone passes both the 0x32 mask
      // and the 0x20 title check in executeBindings.
      mDirtyFlags = 32L;
    }
    detail.invalidateAll();
    header.invalidateAll();
    approvalButtons.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // This binding's own flags are checked under the lock first, then each included binding in
    // turn; any pending work returns true.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (detail.hasPendingBindings()) {
      return true;
    }
    if (header.hasPendingBindings()) {
      return true;
    }
    if (approvalButtons.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The owner is passed down so LiveData in the included layouts is observed with the same
    // lifecycle; without an owner, LiveData changes are not observed.
    super.setLifecycleOwner(lifecycleOwner);
    detail.setLifecycleOwner(lifecycleOwner);
    header.setLifecycleOwner(lifecycleOwner);
    approvalButtons.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 67 is accepted, and it is cast to ChemistViewModel, so a value of another type
    // throws ClassCastException. Any other id returns false and changes nothing.
    if (67 == variableId) {
      setViewModel((ChemistViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ChemistViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x10 makes the next executeBindings call getChemist again and re-register the LiveData, so
      // a replaced view model is picked up.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each local field id maps to its own dirty bit, and only fieldId 0 marks it. Bits 0x1, 0x4
    // and 0x8 feed hasPendingBindings, while executeBindings runs the included bindings on every
    // pass regardless.
    switch (localFieldId) {
      case 0 :
        return onChangeChemistState((ImageTextBindingBase) object, fieldId);
      case 1 :
        return onChangeDataState((androidx.lifecycle.LiveData<ChemistEntity>) object, fieldId);
      case 2 :
        return onChangeApproveState((DualButtonBinding) object, fieldId);
      case 3 :
        return onChangeSegmentState((DetailBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeChemistState(ImageTextBindingBase ChemistState, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
              mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeDataState(androidx.lifecycle.LiveData<ChemistEntity> DataState, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
              mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeApproveState(DualButtonBinding ApproveState, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
              mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeSegmentState(DetailBinding SegmentState, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
              mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are snapshotted and cleared under the lock, so a change arriving mid-binding sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean dataApproved = null;
    java.lang.Boolean dataAdminEditIsShown = null;
    java.lang.Boolean dataBusy = null;
    boolean dataApprovedJavaLangObjectNull = false;
    boolean dataBusyBoolean = false;
    ChemistEntity dataValue = null;
    ChemistViewModel viewModelValue = viewModel;
    LiveData<ChemistEntity> data = null;

    // 0x32 combines full invalidation (0x20), a new view model (0x10) and a changed LiveData value
    // (0x2); any one of them re-reads the whole chain.
    if ((dirtyFlags & 0x32L) != 0) {
        if (viewModelValue != null) {
          // read viewModel.data
          data = viewModelValue.getChemist();
        }
        // This is called even when data is null, so the slot 1 observer is dropped or moved to the
        // current LiveData.
        updateLiveDataRegistration(1, data);

        if (data != null) {
          // read viewModel.data.value
          dataValue = data.getValue();
        }

        // With no entity, every Boolean stays null. Example: isApproved TRUE gives the header
        // false and approveLayout TRUE, while isApproved null gives the header true and
        // approveLayout null.
        if (dataValue != null) {
          dataApproved = dataValue.getIsApproved();
          dataAdminEditIsShown = dataValue.getCanEdit();
          dataBusy = dataValue.getCanApprove();
        }

        // The header header is shown only while approved is null, and that includes the case
        // where there is no entity at all.
        dataApprovedJavaLangObjectNull = (dataApproved) == (null);
        // safeUnbox turns a null canApprove into false, and that is the value setBusy receives.
        dataBusyBoolean = ViewDataBinding.safeUnbox(dataBusy);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      ViewBindingAdapters.setVisibleIf(this.header.getRoot(), dataApprovedJavaLangObjectNull);
      this.approvalButtons.setBusy(dataBusyBoolean);
      ViewBindingAdapters.setVisibleIf(this.manageButton, dataAdminEditIsShown);
      this.detail.setItem(dataValue);
      ViewBindingAdapters.setVisibleIf(this.approveLayout, dataApproved);
    }
    // The header title is set only on full invalidation, not when the view model or its data
    // changes.
    if ((dirtyFlags & 0x20L) != 0) {
      this.header.setText(getRoot().getResources().getString(R.string.approval_list));
    }
    // The included bindings run on every pass, after this pass has pushed new values into them, so
    // their views reflect the current data.
    ViewDataBinding.executeBindingsOn(this.detail);
    ViewDataBinding.executeBindingsOn(this.header);
    ViewDataBinding.executeBindingsOn(this.approvalButtons);
  }
}
