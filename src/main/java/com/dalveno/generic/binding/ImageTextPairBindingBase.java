/*
 * Abstract ViewDataBinding base for a row with an ImageView and a TextView that can hold a Market
 * in offer and a Warehouse in item. Each is set through its own abstract setter.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextPairBindingBase extends ViewDataBinding {

    public final ImageView removeButton;
    public final TextView text;
    protected com.dalveno.generic.database.entity.Market offer;
    protected com.dalveno.generic.database.entity.Warehouse item;

    /**
     * The icon argument is stored as removeButton, and argument order decides which view each
     * field gets.
     */
    protected ImageTextPairBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.removeButton = icon;
        this.text = text;
    }

    public abstract void setWarehouse(com.dalveno.generic.database.entity.Warehouse Warehouse);

    public abstract void setMarket(com.dalveno.generic.database.entity.Market Market);
}
