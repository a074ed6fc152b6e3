/*
 * Abstract ViewDataBinding base for a list row with one ImageView and four TextViews. It holds a
 * Customer entity in item, which subclasses set through the abstract setCustomer.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProductItemBindingBase extends ViewDataBinding {

    public final android.widget.ImageView siteImage;
    public final TextView tvCode;
    public final TextView tvMarket;
    public final TextView tvName;
    public final TextView tvSiteType;
    protected com.dalveno.generic.database.entity.Customer item;

    /**
     * Views are assigned by position, so titleText goes to tvCode, subtitleText to tvMarket,
     * detailText to tvName and extraText to tvSiteType, and callers must pass them in that order.
     */
    protected ProductItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView titleText, TextView subtitleText, TextView detailText, TextView extraText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.siteImage = icon;
        this.tvCode = titleText;
        this.tvMarket = subtitleText;
        this.tvName = detailText;
        this.tvSiteType = extraText;
    }

    public abstract void setCustomer(com.dalveno.generic.database.entity.Customer Customer);
}
