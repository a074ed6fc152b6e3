/*
 * Declares an abstract data-binding base that holds three included-layout bindings, supplied by
 * the subclass constructor, as public final fields. It also keeps a protected
 * MonthlyReportViewModel, which subclasses fill through setViewModel.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.attendance.MonthlyReportViewModel;

public abstract class AttendanceBaseBinding extends ViewDataBinding {
    public final DateRangeBaseBinding includeHeader;
    public final ApprovalStatusBindingBase includeFooter;
    public final DoneCancelBinding includeActions;
    protected MonthlyReportViewModel viewModel;

    /**
     * Passes the binding component, root view and observable field count on to ViewDataBinding
     * before the included bindings are stored.
     */
    protected AttendanceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , DateRangeBaseBinding includeHeader
            , ApprovalStatusBindingBase includeFooter
            , DoneCancelBinding includeActions
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeHeader = includeHeader;
        this.includeFooter = includeFooter;
        this.includeActions = includeActions;
    }

    public abstract void setViewModel(MonthlyReportViewModel viewModel);
}
