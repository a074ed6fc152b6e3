/*
 * Abstract binding base for the saved order list. The constructor fills the include and list
 * fields once, and a concrete subclass receives the view model through setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.order.SavedOrderListViewModel;

/**
 * Base for the saved order list, holding an included IntegerItemBinding named summaryCount and a
 * RecyclerView.
 */
public abstract class SavedOrderListFragmentBindingBase extends ViewDataBinding {

    /**
     * An included binding. Like the includes elsewhere in this package, it needs to be registered
     * as contained and given the lifecycle owner so that its own bindings run.
     */
    public final IntegerItemBinding summaryCount;
    public final RecyclerView list;
    /**
     * The m-prefixed name is the one subclasses must use to reach the stored model.
     */
    protected SavedOrderListViewModel mViewModel;

    protected SavedOrderListFragmentBindingBase(Object bindingComponent, View root, int localFieldCount
            , IntegerItemBinding summaryCount, RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.summaryCount = summaryCount;
        this.list = list;
    }

    public abstract void setViewModel(SavedOrderListViewModel viewModel);

}
