/*
 * Declares the base binding for a visit filter form built from three included bindings (a
 * date-range header, approval-status tabs and a done/cancel footer) and a bindable
 * VisitFilterViewModel set through setVisitViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.visit.VisitFilterViewModel;

public abstract class VisitFormBinding extends ViewDataBinding {

    /**
     * Typed as the abstract DateRangeBaseBinding, so any date-range subclass, such as
     * FilterDateRangeLayoutBinding, can fill this slot.
     */
    @NonNull
    public final DateRangeBaseBinding headerBinding;

    @NonNull
    public final ApprovalStatusBindingBase tabsBinding;

    @NonNull
    public final DoneCancelBinding footerBinding;

    @Bindable
    protected VisitFilterViewModel visitViewModel;

    protected VisitFormBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            DateRangeBaseBinding headerBinding,
            ApprovalStatusBindingBase tabsBinding,
            DoneCancelBinding footerBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headerBinding = headerBinding;
        this.tabsBinding = tabsBinding;
        this.footerBinding = footerBinding;
    }

    public abstract void setVisitViewModel(@Nullable VisitFilterViewModel visitViewModel);

}
