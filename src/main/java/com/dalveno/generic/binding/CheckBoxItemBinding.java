/*
 * Binding for a row with a check box and two text views. A RecordRef's code goes to both text
 * views, and the selected flag decides whether the check box is visible. Setters store the value,
 * set a dirty bit (0x1 model, 0x2 selected, 0x4 full invalidation) and request a rebind.
 * executeBindings takes and clears the bits under the lock and updates only the views whose bits
 * are set.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.model.RecordRef;
import com.dalveno.generic.ui.ViewBindingAdapters;

/**
 * Binds a record's code to two labels and shows the check box only while not selected.
 */
public class CheckBoxItemBinding extends CheckableItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  /**
   * mapBindings collects four slots: 0 is the root layout, 1 the check box, and 3 and 2 are the
   * text views handed to the superclass in that order.
   */
  public CheckBoxItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CheckBoxItemBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        0,
        (CheckBox) bindings[1],
        (TextView) bindings[3],
        (TextView) bindings[2]);
    this.checkBox.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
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
    // Id 54 needs a non-null Boolean because it is unboxed for setSelected; id 67 accepts a
    // RecordRef or null; other ids return false.
    if (54 == variableId) {
      setSelected((Boolean) variable);
    } else if (67 == variableId) {
      setModel((RecordRef) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelected(boolean selected) {
    this.selected = selected;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(54);
    super.requestRebind();
  }

  @Override
  public void setModel(@Nullable RecordRef model) {
    this.model = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RecordRef model = this.model;
    boolean selected = this.selected;
    String stringModelCode = null;
    // 0x5 joins the model bit with the invalidate bit. The code is read only then, and a null
    // model leaves both labels with null text.
    long dirtyFlagsValue = dirtyFlags & 0x5L;
    if ((dirtyFlags & 0x5L) != 0) {
      if (model != null) {
        // read model.code
        stringModelCode = model.getCode();
      }
    }
    boolean booleanSelectedInverse = false;
    // 0x6 joins the selected bit with the invalidate bit. Example: setSelected(true) alone sets
    // 0x2, so 0x2 & 0x5 is 0 and the labels are untouched, while 0x2 & 0x6 is nonzero and
    // setVisibleIf receives false for the check box.
    long dirtyFlagsSelected = dirtyFlags & 0x6L;
    if (dirtyFlagsSelected != 0) {
      booleanSelectedInverse = !selected;
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ViewBindingAdapters.setVisibleIf(this.checkBox, booleanSelectedInverse);
    }
    if (dirtyFlagsValue != 0) {
      ViewBindingAdapters.setRawText(this.titleText, stringModelCode);
      ViewBindingAdapters.setRawText(this.subtitleText, stringModelCode);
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
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
