/*
 * Concrete binding for a layout whose root is the RecyclerView itself. It has no binding
 * expressions, so its dirty bits only record whether a binding pass is still pending.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.doctor.chamber.ChamberListViewModel;

/**
 * Binding for a layout holding a single RecyclerView; it binds no variables.
 */
public class RecyclerViewBinding extends RecyclerBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private long mDirtyFlags = -1L;

  public RecyclerViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  /**
   * mapBindings gathers a single slot, the root RecyclerView.
   */
  private RecyclerViewBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (RecyclerView) bindings[0]);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setChamber(@Nullable ChamberListViewModel chamber) {}

  /**
   * With nothing to bind, a pass only clears the bits, and afterwards hasPendingBindings returns
   * false.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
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
      // 0x2 only serves as a nonzero marker. Any nonzero value makes hasPendingBindings report
      // work until executeBindings runs.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable id is accepted, so every call returns false.
    return false;
  }
}
