/*
 * Abstract base for a layout with a title TextView and a subtitle TextView. It holds both strings
 * in protected fields and leaves setTitle and setSubtitle, which decide how the strings reach the
 * views, to the concrete binding.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
  public final TextView subtitleView;
  
  public final TextView titleView;
  
  protected String subtitle;
  
  protected String title;
  
  protected TwoTextBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView, TextView subtitleView) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
  
  public abstract void setSubtitle(String subtitle);
  
  public abstract void setTitle(String title);
}
