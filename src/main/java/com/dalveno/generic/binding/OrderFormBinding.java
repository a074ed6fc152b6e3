/*
 * Abstract base binding for an order form. It exposes a clear button, a product search input and
 * its layout, an autocomplete product search, a result layout and an included
 * OrderTotalsBindingBase. It holds an OrderFormViewModel that a subclass receives through
 * setOrderViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.order.OrderFormViewModel;

public abstract class OrderFormBinding extends ViewDataBinding {

    public final ImageView clearButton;
    public final EditText etProductName;
    public final LinearLayout layoutProductName;
    public final AutoCompleteTextView productSearch;
    public final OrderTotalsBindingBase totalCard;
    public final LinearLayout resultLayout;

    protected OrderFormViewModel mViewModel;

    /**
     * Argument names differ from the fields: searchInput is stored as etProductName, searchLayout
     * as layoutProductName, and orderItem as totalCard.
     */
    protected OrderFormBinding(Object component, View root, int localFieldCount, ImageView clearButton, EditText searchInput, TextView deliveryCharge, LinearLayout searchLayout, LinearLayout resultLayout, TextView totalQuantity, TextView totalAmount, AutoCompleteTextView productSearch, TextView grandTotal, OrderTotalsBindingBase orderItem, TextView discountPercentage, TextView totalCashDiscount) {
        super(component, root, localFieldCount);
        this.clearButton = clearButton;
        this.etProductName = searchInput;
        this.layoutProductName = searchLayout;
        this.resultLayout = resultLayout;
        this.productSearch = productSearch;
        this.totalCard = orderItem;
    }

    public abstract void setOrderViewModel(OrderFormViewModel orderViewModel);

}
