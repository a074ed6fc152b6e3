/*
 * Base binding for one product row in an order summary. It holds quantity, amount and product name
 * text views and a summary variable that is set only through the abstract setSummary.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderSummaryByProductDTO;

public abstract class OrderSummaryByProductItemBinding extends ViewDataBinding {

    public final TextView quantityText;
    public final TextView amountText;
    public final TextView productNameText;
    // variables
    protected OrderSummaryByProductDTO summary;

    protected OrderSummaryByProductItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView quantityText, TextView amountText, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.quantityText = quantityText;
        this.amountText = amountText;
        // The nameText parameter is stored as productNameText.
        this.productNameText = nameText;
    }

    public abstract void setSummary(OrderSummaryByProductDTO summary);

}
