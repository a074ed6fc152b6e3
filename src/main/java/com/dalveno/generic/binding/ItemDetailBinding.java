/*
 * Abstract binding for a customer detail row; it stores an entity for a subclass to bind into the
 * title, subtitle and value text views.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding extends ViewDataBinding {

    /**
     * The icon view is accepted but not kept; only the three text views are stored, under shorter
     * field names.
     */
    protected ItemDetailBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView iconView, android.widget.TextView subtitleView, android.widget.TextView titleView, android.widget.TextView valueView) {
        super(bindingComponent, root, localFieldCount);
        this.subtitle = subtitleView;
        this.title = titleView;
        this.value = valueView;
    }
    // variables
  protected com.dalveno.generic.database.entity.Customer entity;
  public abstract void setEntity(com.dalveno.generic.database.entity.Customer Entity);

    // views
    public final android.widget.TextView subtitle;
    public final android.widget.TextView title;
    public final android.widget.TextView value;
}
