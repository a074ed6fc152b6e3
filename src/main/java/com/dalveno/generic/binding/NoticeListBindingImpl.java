/*
 * Binds a notice list layout whose single mapped view, the root, is a RecyclerView. Nothing is
 * observed and no variable is taken: setNoticeListener and setVariable ignore their arguments,
 * onFieldChange reports no change, and a pass only resets the dirty flags that invalidateAll set.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.notice.NoticeListViewModel;

/**
 * Declares no bound variables of its own; bit 2 stands for a full rebind.
 */
public class NoticeListBindingImpl extends NoticeListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private long mDirtyFlags = -1L;

  public NoticeListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // One slot, the root at index 0; with no includes and no id table, nothing else is mapped.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private NoticeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, matching onFieldChange, which never handles one.
    super(
        bindingComponent,
        root,
        0,
        (RecyclerView) bindings[0]);
    // Clears the tag read during mapping so it does not stay on the view.
    recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The view model passed in is neither stored nor bound.
   */
  @Override
  public void setNoticeListener(NoticeListViewModel listener) {
  }

  /**
   * Clears the flags without touching any view. hasPendingBindings therefore stays true from
   * construction until the first pass.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
