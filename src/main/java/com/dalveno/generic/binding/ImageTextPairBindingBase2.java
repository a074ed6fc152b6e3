package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Like ImageTextPairBindingBase but with an extra subtitle line. It is bound to a sales target.
 */
public abstract class ImageTextPairBindingBase2 extends ViewDataBinding {

    public final ImageView icon;
    public final TextView text;
    public final TextView subText;
    protected com.dalveno.generic.database.entity.SalesTarget salesTarget;

    protected ImageTextPairBindingBase2(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView text, TextView subText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.text = text;
        this.subText = subText;
    }

    public abstract void setSalesTarget(com.dalveno.generic.database.entity.SalesTarget SalesTarget);
}
