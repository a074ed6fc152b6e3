/*
 * Holds the bindings of three included layouts (a header, a tab strip and a footer) as final
 * fields fixed once by the constructor. It also keeps a bindable view model slot that a concrete
 * subclass fills through setDetailViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.dalveno.generic.ui.order.OrderSummaryFilterViewModel;

/**
 * Base for the order detail screen: a date range header, a tab spinner and a done/cancel footer.
 */
public abstract class OrderSummaryFilterBindingBase extends ViewDataBinding {

    @NonNull
    public final DateRangeBaseBinding headerBinding;

    @NonNull
    public final ApprovalStatusBindingBase detailTabs;

    @NonNull
    public final DoneCancelBinding footerBinding;
    /**
     * Written only by setDetailViewModel in a subclass.
     */
    @Bindable
    protected OrderSummaryFilterViewModel detailViewModel;

    protected OrderSummaryFilterBindingBase(
            Object bindingComponent,
            View root,
            int localFieldCount,
            DateRangeBaseBinding headerBinding,
            ApprovalStatusBindingBase detailTabs,
            DoneCancelBinding footerBinding,
            FragmentContainerView containerDetail
    ) {
        // The superclass call must come first; localFieldCount passes through unchanged, so the
        // subclass alone decides how many observable slots exist.
        super(bindingComponent, root, localFieldCount);
        this.headerBinding = headerBinding;
        this.detailTabs = detailTabs;
        this.footerBinding = footerBinding;
    }

    public abstract void setDetailViewModel(@Nullable OrderSummaryFilterViewModel detailViewModel);

}
