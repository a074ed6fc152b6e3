/*
 * Declares the base binding for a customer list layout. It holds the RecyclerView and count
 * TextView supplied by a subclass, plus a bindable ChemistListViewModel that subclasses fill
 * through setCustomerViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.customer.ChemistListViewModel;

public abstract class CustomerListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView customerList;
    @NonNull
    public final TextView customerCount;
    @Bindable
    protected ChemistListViewModel customerViewModel;

    protected CustomerListBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            RecyclerView recyclerView,
            TextView customerCount
    ) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its table of observed
        // objects from it.
        super(bindingComponent, root, localFieldCount);
        this.customerList = recyclerView;
        this.customerCount = customerCount;
    }

    public abstract void setCustomerViewModel(@Nullable ChemistListViewModel customerViewModel);
}
