/*
 * Holds the data LinearLayout of an order-summary screen and the OrderSummaryViewModel that a
 * subclass receives through setOrder and binds into that layout.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.order.OrderSummaryViewModel;

public abstract class OrderBinding extends ViewDataBinding {

    public final LinearLayout layout;
    protected OrderSummaryViewModel order;

    protected OrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           LinearLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
    }

    public abstract void setOrder(OrderSummaryViewModel order);

}
