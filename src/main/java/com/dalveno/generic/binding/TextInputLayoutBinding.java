/*
 * Binding for a card that holds a TextInputLayout and its edit text. The label goes to the
 * layout's hint, and the value is bound both ways to the edit text. Setters mark dirty bits (0x1
 * label, 0x2 value, 0x4 full invalidation) and request a rebind, and executeBindings applies them.
 * Typing in the edit text flows back through the watcher into setValue.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds a hint label and a two-way text value to a text input inside a card.
 */
public class TextInputLayoutBinding extends InputBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  private final CardView cardView;
  private final TextInputLayout hintLayout;
  // values
  private InverseBindingListener textWatcher =
      new InverseBindingListener() {
        // Runs on each text change. It reads the edit text's current string and stores it with
        // setValue, which marks the value bit and schedules a rebind.
        @Override
        public void onChange() {
          String currentValue = TextViewBindingAdapter.getTextString(etValue);
          String value = TextInputLayoutBinding.this.value;
          if (TextInputLayoutBinding.this != null) {
            TextInputLayoutBinding.this.setValue(currentValue);
          }
        }
      };
  private long mDirtyFlags = -1L;

  /**
   * Slot 0 is the card, slot 1 the hint layout and slot 2 the edit text handed to the superclass.
   */
  public TextInputLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TextInputLayoutBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextInputEditText) bindings[2]);
    this.etValue.setTag(null);
    this.cardView = (androidx.cardview.widget.CardView) bindings[0];
    this.cardView.setTag(null);
    this.hintLayout = (TextInputLayout) bindings[1];
    this.hintLayout.setTag(null);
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
    // Id 19 sets the value and id 63 sets the label; both accept null, and any other id returns
    // false.
    if (19 == variableId) {
      setValue((String) variable);
    } else if (63 == variableId) {
      setLabel((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setValue(@Nullable String value) {
    this.value = value;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public void setLabel(@Nullable String label) {
    this.label = label;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(63);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String label = this.label;
    String value = this.value;
    long dirtyFlagsValue = dirtyFlags & 0x5L;
    // 0x6 is the value bit or the invalidate bit. When the value came from typing,
    // TextViewBindingAdapter.setText finds that the text shown is the same and leaves the view
    // alone, so the edit does not loop back into the watcher.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.etValue, value);
    }
    // Only a full invalidation attaches the watcher. The constructor's invalidateAll sets 0x4, so
    // the first pass installs it, and later value or label changes skip this step.
    if ((dirtyFlags & 0x4L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.etValue, null, null, null, this.textWatcher);
    }
    if (dirtyFlagsValue != 0) {
      this.hintLayout.setHint(label);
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
