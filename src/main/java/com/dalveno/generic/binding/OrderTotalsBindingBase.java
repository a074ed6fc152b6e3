/*
 * Abstract binding base for order totals. It exposes the name, price and total text views as
 * public final fields, and a concrete subclass receives an OrderFormViewModel through
 * setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.order.OrderFormViewModel;

public abstract class OrderTotalsBindingBase extends ViewDataBinding {

    public final TextView nameText;
    public final TextView priceText;
    public final TextView totalText;
    /**
     * Protected so that a concrete subclass can store the model in setViewModel and read it when
     * it binds.
     */
    protected OrderFormViewModel viewModel;

    protected OrderTotalsBindingBase(Object bindingComponent, View root, int localFieldCount, TextView
            nameText, TextView quantityText, TextView priceText
            , TextView discountText, TextView totalText, TextView taxText) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.priceText = priceText;
        this.totalText = totalText;
    }

    public abstract void setViewModel(OrderFormViewModel viewModel);

}
