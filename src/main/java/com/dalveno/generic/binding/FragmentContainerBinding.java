/*
 * Abstract base that keeps public references to a select button, a cancel image and an included
 * filter spinner binding, all handed in by a concrete binding's constructor.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Base for a layout with a button, an image and an included FilterSpinnerLayoutBindingBase exposed as toolbar.
 */
public abstract class FragmentContainerBinding extends ViewDataBinding {
  public final Button btnSelect;
  
  public final ImageView btnCancel;
  
  public final FilterSpinnerLayoutBindingBase layoutCategory;
  
  /**
   * The included binding arrives as the toolbar argument and is kept as layoutCategory. The
   * argument order differs from the field order, so check positions when calling.
   */
  protected FragmentContainerBinding(Object bindingComponent, View root, int localFieldCount, Button button, FilterSpinnerLayoutBindingBase toolbar, ImageView imageView, FragmentContainerView fragmentContainerView) {
    super(bindingComponent, root, localFieldCount);
    this.btnSelect = button;
    this.layoutCategory = toolbar;
    this.btnCancel = imageView;
  }
}
