/*
 * Base binding for an order screen. It keeps three included bindings as public fields and an
 * OrderFilterViewModel variable that subclasses assign through setOrderFragment.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.order.OrderFilterViewModel;

public abstract class OrderFragmentBinding extends ViewDataBinding {

    /**
     * orderHeader, container and filterMonthYear are assigned once in the constructor from the
     * values the subclass passes in.
     */
    public final DateRangeBaseBinding orderHeader;
    public final ApprovalStatusBindingBase container;
    public final FilterTopBinding filterMonthYear;
    // variables
    protected OrderFilterViewModel orderFragment;

    protected OrderFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , DateRangeBaseBinding orderHeader, ApprovalStatusBindingBase container
            , FilterTopBinding filterMonthYear, FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, localFieldCount);
        this.orderHeader = orderHeader;
        this.container = container;
        this.filterMonthYear = filterMonthYear;
    }

    public abstract void setOrderFragment(OrderFilterViewModel orderFragment);

}
