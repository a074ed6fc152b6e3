/*
 * Base type for a payment filter layout made of three included bindings (a date range header, an
 * approval status spinner and a top filter), with the PaymentFilterViewModel supplied through
 * setPayment.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.payment.PaymentFilterViewModel;

public abstract class PaymentBinding extends ViewDataBinding {
    public final FilterTopBinding topFilter;
    public final DateRangeBaseBinding headerInclude;
    public final ApprovalStatusBindingBase statusSpinner;
    protected PaymentFilterViewModel payment;

    /**
     * Parameter order is header, status, top filter, which differs from the field order.
     */
    protected PaymentBinding(Object _bindingComponent, View _root, int _localFieldCount , DateRangeBaseBinding headerInclude, ApprovalStatusBindingBase statusSpinner, FilterTopBinding topFilter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerInclude = headerInclude;
        this.statusSpinner = statusSpinner;
        this.topFilter = topFilter;
    }
    public abstract void setPayment(PaymentFilterViewModel payment);
}
