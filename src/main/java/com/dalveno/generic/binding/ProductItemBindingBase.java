package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a list row with an icon and four text lines. It is bound to a customer.
 */
public abstract class ProductItemBindingBase extends ViewDataBinding {

    public final android.widget.ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView extraText;
    protected com.dalveno.generic.database.entity.Customer customer;

    /**
     * The text views are filled by the subclass from the customer set through setCustomer.
     */
    protected ProductItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView titleText, TextView subtitleText, TextView detailText, TextView extraText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.extraText = extraText;
    }

    public abstract void setCustomer(com.dalveno.generic.database.entity.Customer Customer);
}
