/*
 * Holds a checkbox row's three views and the ProductBrandEntity that a subclass binds through
 * setItem.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Row with a checkbox and two text views for a ProductBrandEntity item.
 */
public abstract class CodeCheckBindingBase extends ViewDataBinding {

    /**
     * Arguments are positional: the first TextView becomes subtitle and the second becomes title,
     * so callers must pass them in that order.
     */
    protected CodeCheckBindingBase(Object bindingComponent, View root, int localFieldCount, android.widget.CheckBox checkBox, android.widget.TextView subtitleView, android.widget.TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.subtitle = subtitleView;
        this.title = titleView;
    }
    // variables
  protected com.dalveno.generic.database.entity.ProductBrandEntity item;
  /**
   * Subclasses assign item here, and the base never reads it.
   */
  public abstract void setItem(com.dalveno.generic.database.entity.ProductBrandEntity Item);

    // views
    public final android.widget.CheckBox checkBox;
    public final android.widget.TextView subtitle;
    public final android.widget.TextView title;
}
