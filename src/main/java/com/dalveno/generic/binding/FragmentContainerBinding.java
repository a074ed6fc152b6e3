package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Base for a layout with a button, an image and an included SpinnerBinding2 exposed as toolbar.
 */
public abstract class FragmentContainerBinding extends ViewDataBinding {
  public final Button btnSelect;
  
  public final ImageView btnCancel;
  
  public final SpinnerBinding2 layoutCategory;
  
  protected FragmentContainerBinding(Object bindingComponent, View root, int localFieldCount, Button button, SpinnerBinding2 toolbar, ImageView imageView, FragmentContainerView fragmentContainerView) {
    super(bindingComponent, root, localFieldCount);
    this.btnSelect = button;
    this.layoutCategory = toolbar;
    this.btnCancel = imageView;
  }
}
