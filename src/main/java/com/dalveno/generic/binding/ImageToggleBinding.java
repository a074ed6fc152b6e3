/*
 * Abstract binding for a toggle built from three image views. It holds label, checked and enabled
 * values that subclasses set and bind, and it exposes the views, handed in by the subclass
 * constructor, as public final fields.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageToggleBinding extends ViewDataBinding {

    protected ImageToggleBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView ivFirst, android.widget.ImageView ivSecond, android.widget.ImageView ivThird) {
        super(bindingComponent, root, localFieldCount);
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
    }
    // variables
  protected java.lang.String label;
  protected boolean checked;
  public abstract void setLabel(java.lang.String Label);
  public abstract void setChecked(boolean Checked);

  protected boolean enabled;
  public abstract void setEnabled(boolean Enabled);

    // views
    public final android.widget.ImageView ivFirst;
    public final android.widget.ImageView ivSecond;
    public final android.widget.ImageView ivThird;
}
