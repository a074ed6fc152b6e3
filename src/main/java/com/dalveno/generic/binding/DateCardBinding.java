/*
 * Binds a label, an enabled flag and a Calendar date into a card with a title, a date text, an
 * icon and a clickable container. Each setter sets its own bit (0x1 label, 0x2 enabled, 0x4 date)
 * and requests a rebind. executeBindings then updates only the views whose bits are set, so
 * changing one value leaves the others untouched.
 */
package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dalveno.generic.ui.ViewBindingAdapters;

import java.util.Calendar;

public class DateCardBinding extends AmountLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = null;
  
  private final CardView cardView;
  
  private final TextView dateView;
  
  /**
   * Starts with all bits set, and the constructor's invalidateAll() narrows it to 0x8.
   */
  private long dirtyFlags = -1L;
  
  private final ImageView iconView;
  
  private final TextView titleView;
  
  public DateCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  
  private DateCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index 2 becomes the inherited container field. No local fields are observed, so
    // onFieldChange() always returns false.
    super(bindingComponent, root, 0, (LinearLayout)bindings[2]);
    this.container.setTag(null);
    this.cardView = (CardView)bindings[0];
    this.cardView.setTag(null);
    this.titleView = (TextView)bindings[1];
    this.titleView.setTag(null);
    this.dateView = (TextView)bindings[3];
    this.dateView.setTag(null);
    this.iconView = (ImageView)bindings[4];
    this.iconView.setTag(null);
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
    // Ids 4, 15 and 63 map to date, enabled and label. A null value for id 15 throws when it is
    // unboxed into setEnabled(boolean).
    if (4 == variableId) {
      setDate((Calendar) variable);
    } else if (15 == variableId) {
      setEnabled((Boolean) variable);
    } else if (63 == variableId) {
      setLabel((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDate(Calendar date) {
    this.date = date;
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
    } 
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  
  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  
  @Override
  public void setLabel(String label) {
    this.label = label;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(63);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings() {
    long l;
    synchronized (this) {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    String label = this.label;
    boolean enabled = this.enabled;
    Calendar calendar = this.date;
    // Each mask pairs a field bit with 0x8 (0x9, 0xC and 0xA below), so invalidateAll() refreshes all three.
    long labelDirty = l & 0x9L;
    long dateDirty = l & 0xCL;
    // Example: setEnabled(false) alone leaves dirty at 0x2. Because 0x2 & 0xA is nonzero, the
    // container and icon update. Because 0x2 & 0x9 and 0x2 & 0xC are both zero, the title and date
    // are not rewritten.
    if ((l & 0xAL) != 0L) {
      // Clickability and icon visibility always change together, both driven by the same enabled
      // value.
      this.container.setClickable(enabled);
      ViewBindingAdapters.setVisibleIf(this.iconView, enabled);
    } 
    if (labelDirty != 0L)
      ViewBindingAdapters.setRawText(this.titleView, label); 
    // The Calendar is passed on as it is, null included, and setDateTextAlt() decides how it is
    // shown.
    if (dateDirty != 0L)
      ViewBindingAdapters.setDateTextAlt(this.dateView, calendar); 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 is in every mask of executeBindings().
      this.dirtyFlags = 8L;
    } 
    requestRebind();
  }
}
