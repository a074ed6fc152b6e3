/*
 * Abstract data binding base for a list row showing a SalesTarget. A subclass passes in one image
 * and two text views, and it implements setProduct.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Like ImageTextPairBindingBase but with an extra subtitle line. It is bound to a sales target.
 */
public abstract class ProductListItemBinding extends ViewDataBinding {

    public final ImageView image;
    public final TextView codeLabel;
    public final TextView codeText;
    protected com.dalveno.generic.database.entity.SalesTarget product;

    /**
     * The views map by position, not by name: icon becomes image, text becomes codeLabel and
     * subText becomes codeText.
     */
    protected ProductListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView text, TextView subText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = icon;
        this.codeLabel = text;
        this.codeText = subText;
    }

    public abstract void setProduct(com.dalveno.generic.database.entity.SalesTarget SalesTarget);
}
