/*
 * Concrete data binding that shows or hides its root LinearLayout from a single boolean, empty.
 * setEmpty stores the value and sets bit 0x1, and invalidateAll sets 0x2. Whenever either bit is
 * set, executeBindings passes the stored value to ViewBindingAdapters.setVisibleIf.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;

public class VisibilityRowBinding extends NoDataLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * There are no id-only views, so the one-slot bindings array holds just the root.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout rootLayout;
  private long dirtyFlags = -1L;

  public VisibilityRowBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private VisibilityRowBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
    );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 lies in the 0x3 mask that executeBindings tests, so a full invalidation reapplies the
      // current visibility.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 26 takes a Boolean that is unboxed for setEmpty, so a null value throws
    // NullPointerException.
    if (26 == variableId) {
      setEmpty((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEmpty(boolean Empty) {
    this.empty = Empty;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean empty = this.empty;

    // Example: setEmpty(true) gives mask 0x1, which meets 0x3, so setVisibleIf receives true;
    // setEmpty(false) passes false the same way.
    if ((dirtyFlags & 0x3L) != 0) {
      ViewBindingAdapters.setVisibleIf(this.rootLayout, empty);
    }
  }
}
