/*
 * Writes a Calendar date into the label of a date row. The constructor's invalidateAll sets bit
 * 0x2, so the first executeBindings pass shows whatever the inherited date field holds at that
 * moment. This class handles no variable ids, observes no fields and never sets bit 0x1 itself.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.ViewBindingAdapters;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;

public class DeliveryDateBinding extends CalendarBinding {

  private static final ViewDataBinding.IncludedLayouts INCLUDES =
      null;
  private static final SparseIntArray VIEWS_WITH_IDS =
      new SparseIntArray();
  // views
  private final ConstraintLayout container;

  private long mDirtyFlags = 0xffffffffffffffffL;

  static {
    // Slots 2 and 3 are found by resource id rather than by tag, and go with slot 1 to the
    // superclass constructor.
    VIEWS_WITH_IDS.put(R.id.delivery_date_tv, 2);
    VIEWS_WITH_IDS.put(R.id.iv_calendar, 3);
  }

  public DeliveryDateBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private DeliveryDateBinding(DataBindingComponent bindingComponent,
                              View root, Object[] bindings) {
    // No local fields are observed, so field changes never trigger a rebind.
    super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[3], (TextView) bindings[1]);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 falls inside the 0x3 mask checked in executeBindings.
      this.mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // variables
    Calendar date = this.date;

    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // setDateText receives the date unchanged, including null.
    if ((dirtyFlags & 0x3L) != 0) {

      ViewBindingAdapters.setDateText(this.label, date);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable id is handled, so every call returns false.
    return false;
  }
}
