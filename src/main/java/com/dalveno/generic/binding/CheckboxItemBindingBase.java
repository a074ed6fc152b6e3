package com.dalveno.generic.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.database.entity.SalesTarget;

/**
 * Base binding for a checkable row with a check box, a title and a subtitle, bound to a
 * SalesTarget set through setProduct.
 */
public abstract class CheckboxItemBindingBase extends ViewDataBinding {
    public final CheckBox checkBox;
    public final TextView titleText;
    public final TextView subtitleText;
    protected SalesTarget salesTarget;

    protected CheckboxItemBindingBase(Object component, View root, int localFieldCount, CheckBox checkBox, TextView titleText, TextView subtitleText) {
        super(component, root, localFieldCount);
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public abstract void setProduct(SalesTarget Value);
}
