/*
 * Declares the base binding for a stock layout, with a LinearLayout container and a bindable
 * StockListViewModel that subclasses set through setStockViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.stock.StockListViewModel;

public abstract class StockBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout stockContainer;
    @Bindable
    protected StockListViewModel stockViewModel;

    protected StockBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            LinearLayout containerStock
    ) {
        super(bindingComponent, root, localFieldCount);
        // The containerStock argument is exposed as stockContainer.
        this.stockContainer = containerStock;
    }

    public abstract void setStockViewModel(@Nullable StockListViewModel stockViewModel);

}
