/*
 * Binds a LinearLayout holding two buttons that are located by id, and carries no variables or
 * observed fields. Its binding cycle therefore only sets and clears a single dirty bit, and the
 * buttons are handed to the base class through the constructor.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.rangs.R;

public class DialogButtonsBinding extends TwoButtonBindingBase {
  @Nullable private static final ViewDataBinding.IncludedLayouts INCLUDES;
  @Nullable private static final SparseIntArray VIEW_IDS;

  static {
    // There are no included layouts. The two buttons come from slots 1 and 2 by id, and slot 0 is
    // the tagged root LinearLayout.
    INCLUDES = null;
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.btn_cancel, 1);
    VIEW_IDS.put(R.id.btn_done, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout buttonsLayout;
  // variables
  private long mDirtyFlags = -1L;

  public DialogButtonsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
  }
  private DialogButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable local fields, so onFieldChange never has anything to dispatch.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        );
    this.buttonsLayout = (android.widget.LinearLayout) bindings[0];
    this.buttonsLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single bit 0x1 only keeps hasPendingBindings true until the first executeBindings
      // clears it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
