/*
 * Data binding for a layout with a root LinearLayout and two buttons, driven by one boolean
 * variable. setBusy or setVariable stores the value, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock and passes the value to
 * the visibility of both buttons. Bit 0x1 marks the busy value and bit 0x2 marks a full
 * invalidation.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;

/**
 * Shows or hides two buttons together.
 */
public class ButtonPairBinding extends DualButtonBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  private final LinearLayout rootLayout;
  /**
   * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 0x2
   * before any binding pass runs.
   */
  private long mDirtyFlags = -1L;

  public ButtonPairBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ButtonPairBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (Button) bindings[1],
        (Button) bindings[2]);
    this.approveButton.setTag(null);
    this.rejectButton.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 5 must come with a non-null Boolean, since setBusy takes a primitive and unboxing null
    // throws NullPointerException; any other id returns false.
    if (5 == variableId) {
      setBusy((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBusy(boolean busy) {
    this.busy = busy;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean busy = this.busy;
    // 0x3 covers the busy bit and the invalidate bit, so either a setBusy call or invalidateAll
    // refreshes both buttons; with neither set, the buttons keep their state.
    long dirtyFlagsValue = dirtyFlags & 0x3L;
    if (dirtyFlagsValue != 0) {
      ViewBindingAdapters.setVisibleIf(this.approveButton, busy);
      ViewBindingAdapters.setVisibleIf(this.rejectButton, busy);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
