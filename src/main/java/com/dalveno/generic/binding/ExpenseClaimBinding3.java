/*
 * Abstract binding for the expense claim edit screen. It exposes a submit button, an amount input,
 * a container layout and three included bindings (date picker, spinner, image toggle) as public
 * fields, and keeps the ExpenseClaimEditViewModel that setClaimHandler stores for the subclass's
 * binding pass.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ExpenseClaimBinding3 extends ViewDataBinding {
    public final android.widget.Button submitButton;
    /**
     * Holds the included DatePickerBinding, although the field is named amountBinding.
     */
    public final com.dalveno.generic.binding.DatePickerBinding amountBinding;
    public final com.google.android.material.textfield.TextInputEditText amountInput;
    public final com.dalveno.generic.binding.SpinnerBinding spinnerBinding;
    /**
     * Included image toggle binding, exposed so callers can drive it directly.
     */
    public final com.dalveno.generic.binding.ImageToggleBinding imageToggleBinding;
    public final android.widget.LinearLayout containerLayout;
    /**
     * Null until setClaimHandler runs. It is protected so the subclass's binding code can read it.
     */
    protected com.dalveno.generic.ui.expenseClaim.ExpenseClaimEditViewModel claimHandler;

    protected ExpenseClaimBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button submitButton
        , com.dalveno.generic.binding.DatePickerBinding amountBinding
        , com.google.android.material.textfield.TextInputEditText amountInput
        , com.dalveno.generic.binding.SpinnerBinding spinnerBinding
        , com.dalveno.generic.binding.ImageToggleBinding imageToggleBinding
        , android.widget.LinearLayout containerLayout
    ) {
        // Every argument is stored unchanged; the views have already been found by the concrete
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.amountBinding = amountBinding;
        this.amountInput = amountInput;
        this.spinnerBinding = spinnerBinding;
        this.imageToggleBinding = imageToggleBinding;
        this.containerLayout = containerLayout;
    }

    /**
     * Implemented by the concrete binding to store the handler and schedule a rebind.
     */
    public abstract void setClaimHandler(com.dalveno.generic.ui.expenseClaim.ExpenseClaimEditViewModel claimHandler);

}
