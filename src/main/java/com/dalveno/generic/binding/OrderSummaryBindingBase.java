/*
 * Abstract ViewDataBinding base that exposes three TextViews, kept in the order passed to the
 * constructor. It holds an OrderSummaryByChemistDTO that subclasses set through setSummary.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderSummaryByChemistDTO;

public abstract class OrderSummaryBindingBase extends ViewDataBinding {

    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    /**
     * Protected so a subclass's setSummary can store it and its bindings can read it.
     */
    protected OrderSummaryByChemistDTO summary;

    protected OrderSummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView textOne, TextView textTwo, TextView textThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    public abstract void setSummary(OrderSummaryByChemistDTO Summary);
}
