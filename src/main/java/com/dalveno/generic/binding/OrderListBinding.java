/*
 * Declares the base binding for an order list. It holds an included IntegerItemBinding for search,
 * the RecyclerView, a bindable OrderListViewModel and a plain Fragment reference.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.order.OrderListViewModel;

public abstract class OrderListBinding extends ViewDataBinding {
    @NonNull
    public final IntegerItemBinding orderSearch;
    @NonNull
    public final RecyclerView orderList;
    @Bindable
    protected OrderListViewModel orderViewModel;
    protected Fragment fragment;

    protected OrderListBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            IntegerItemBinding orderSearch,
            RecyclerView orderList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.orderSearch = orderSearch;
        this.orderList = orderList;
    }

    public abstract void setOrderViewModel(@Nullable OrderListViewModel orderViewModel);

    /**
     * Only stores the reference. Unlike the bindable model, it sets no dirty bit and requests no
     * rebind, so setting it alone updates no view.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

}
