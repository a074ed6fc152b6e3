/*
 * Holds a product list screen's included summary-count binding and RecyclerView, along with the
 * ProductListViewModel that setProduct gives a subclass to bind into them.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.product.ProductListViewModel;

public abstract class ProductBinding extends ViewDataBinding {
    /**
     * summary is itself a binding for an included layout, not a plain view.
     */
    public final IntegerItemBinding summary;
    public final RecyclerView recyclerView;
    protected ProductListViewModel product;

    protected ProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             IntegerItemBinding summary, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.summary = summary;
        this.recyclerView = recyclerView;
    }

    public abstract void setProduct(ProductListViewModel product);
}
