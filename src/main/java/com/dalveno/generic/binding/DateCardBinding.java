package com.dalveno.generic.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e;

import com.dalveno.generic.ui.ViewBindingAdapters;

import java.util.Calendar;

/**
 * Binds a label, an enabled flag and a Calendar date to a date card. Bits: 0x1 label, 0x2 enabled,
 * 0x4 date, 0x8 full rebind.
 */
public class DateCardBinding extends DatePickerBinding {
  private static final ViewDataBinding.g sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = null;
  
  private final CardView cardView;
  
  private final TextView dateView;
  
  private long dirtyFlags = -1L;
  
  private final ImageView iconView;
  
  private final TextView titleView;
  
  public DateCardBinding(e bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.B(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  
  private DateCardBinding(e bindingComponent, View root, Object[] bindings) {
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
    N(root);
    y();
  }
  
  @Override
  protected boolean C(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  public void setDate(Calendar date) {
    this.date = date;
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
    } 
    d(4);
    super.G();
  }
  
  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    } 
    d(15);
    super.G();
  }
  
  @Override
  public void setLabel(String label) {
    this.label = label;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    } 
    d(63);
    super.G();
  }
  
  @Override
  protected void m() {
    long l;
    synchronized (this) {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    String label = this.label;
    boolean enabled = this.enabled;
    Calendar calendar = this.date;
    // Each mask pairs a field bit with 0x8 (0x9, 0xC and 0xA below), so y() refreshes all three.
    long labelDirty = l & 0x9L;
    long dateDirty = l & 0xCL;
    if ((l & 0xAL) != 0L) {
      // One flag drives both: when disabled, the container stops taking clicks and the icon is
      // hidden.
      this.container.setClickable(enabled);
      ViewBindingAdapters.setVisibleIf(this.iconView, enabled);
    } 
    if (labelDirty != 0L)
      ViewBindingAdapters.setRawText(this.titleView, label); 
    if (dateDirty != 0L)
      ViewBindingAdapters.setDateTextAlt(this.dateView, calendar); 
  }
  
  @Override
  public boolean x() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void y() {
    synchronized (this) {
      // 0x8 is in every mask of m().
      this.dirtyFlags = 8L;
    } 
    G();
  }
}
