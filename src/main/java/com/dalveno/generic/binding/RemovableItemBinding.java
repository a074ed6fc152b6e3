/*
 * Concrete data binding for a removable list row that shows a Market's label. setViewModel stores
 * the Market and sets bit 0x1, and invalidateAll sets 0x2. When either bit is set, executeBindings
 * formats the label with LabelFormatter.formatEntityLabel and writes it through
 * ViewBindingAdapters.setRawText. No LiveData is observed, so the row changes only when a new
 * Market is set or the binding is invalidated.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.helper.LabelFormatter;
import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

public class RemovableItemBinding extends MarketListItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Only the remove icon is an id-only view, at slot 2; slot 1 is the label text and slot 0 the
   * root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_remove, 2);
  }

  private final LinearLayout rootLayout;
  private final TextView titleText;
  private long dirtyFlags = -1L;

  public RemovableItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private RemovableItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed slots, which is why onFieldChange has an empty switch and returns false for
    // every call.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
    );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (android.widget.TextView) bindings[1];
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Variable id 67 takes a Market; a value of any other type fails at the cast.
    if (67 == variableId) {
      setViewModel((Market) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(Market ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(67);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Market viewModel = this.viewModel;
    java.lang.String viewModelName = null;

    // Mask 0x3 means a new Market or a full refresh. formatEntityLabel receives the stored model
    // even when it is null.
    if ((dirtyFlags & 0x3L) != 0) {
      // read LabelFormatter.formatEntityLabel(viewModel)
      viewModelName = LabelFormatter.formatEntityLabel(viewModel);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ViewBindingAdapters.setRawText(this.titleText, viewModelName);
    }
  }
}
