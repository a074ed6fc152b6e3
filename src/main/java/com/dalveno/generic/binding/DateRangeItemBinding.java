/*
 * Binds a start and end Calendar to two date TextViews. Each setter ORs its own dirty bit and
 * requests a rebind. executeBindings snapshots and clears the bits under the lock, then rewrites
 * only the text view whose bit, or the full-refresh bit, is set.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;

import java.util.Calendar;

public class DateRangeItemBinding extends DateRangeBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  private final LinearLayout container;

  private final TextView fromDateText;
  private final TextView toDateText;
  // variables
  private long dirtyFlags = -1L;

  public DateRangeItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private DateRangeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.fromDateText = (TextView) bindings[1];
    this.fromDateText.setTag(null);
    this.toDateText = (TextView) bindings[2];
    this.toDateText.setTag(null);
    setRootTag(root);
    // Replaces the starting -1 with the full-refresh value 4, so the first pass writes both dates
    // even if neither was set.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 16 is the start-date id and 58 the end-date id. A value that is not a Calendar fails the
    // cast, and any unknown id returns false.
    if (16 == variableId) {
      setStartDate((Calendar) variable);
    } else if (58 == variableId) {
      setEndDate((Calendar) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStartDate(Calendar startDate) {
    this.startDate = startDate;
    // Setting the bit under the lock pairs with the snapshot-and-clear in executeBindings, so a
    // set that lands during a pass is kept for the next one.
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setEndDate(Calendar endDate) {
    this.endDate = endDate;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Calendar endDate = this.endDate;
    Calendar startDate = this.startDate;
    // Bit 1 goes with the startDate field, set by setStartDate, and bit 2 with the endDate
    // field, set by setEndDate. 4 is the full-refresh bit and appears in both
    // masks, so 0x5 drives fromDateText (the start) and 0x6 drives toDateText (the end).
    boolean dirty1 = (dirtyFlags & 0x5L) != 0;
    boolean dirty2 = (dirtyFlags & 0x6L) != 0;

    // A null start or end date is still passed on to setDateText.
    if (dirty2) {
      ViewBindingAdapters.setDateText(this.toDateText, endDate);
    }
    if (dirty1) {
      ViewBindingAdapters.setDateText(this.fromDateText, startDate);
    }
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
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, dropping bits 1 and 2, but 4 lies in both masks so nothing is
      // lost. Example: flags 0x1 followed by invalidateAll give 0x4, and both dirty1 and dirty2
      // are true.
      dirtyFlags = 4;
    }
    requestRebind();
  }

}
