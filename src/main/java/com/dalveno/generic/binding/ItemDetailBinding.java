package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Row for a Customer entity with title, subtitle and value text views.
 */
public abstract class ItemDetailBinding extends ViewDataBinding {

    protected ItemDetailBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView iconView, android.widget.TextView titleView, android.widget.TextView subtitleView, android.widget.TextView valueView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }
    // variables
  protected com.dalveno.generic.database.entity.Customer entity;
  public abstract void setEntity(com.dalveno.generic.database.entity.Customer Entity);

    // views
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView valueView;
}
