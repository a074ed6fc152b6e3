/*
 * Ties the expense claim edit layout to an ExpenseClaimEditViewModel. The constructor receives the
 * views and the already built bindings of the included layouts, and keeps them in final fields so
 * a fragment can reach them directly. Binding the model to these views is left to the subclass's
 * setClaimHandler.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the expense claim edit layout. It exposes a submit button, a note input, three
 * included bindings and the container; the edit view model is set through setClaimHandler.
 */
public abstract class ExpenseClaimManageFragmentBinding extends ViewDataBinding {
    public final android.widget.Button submitButton;
    /**
     * Included date picker layout; its own views are reached through this binding, not through the
     * root.
     */
    public final com.dalveno.generic.binding.DatePickerBinding dateBinding;
    public final com.google.android.material.textfield.TextInputEditText noteInput;
    public final com.dalveno.generic.binding.SpinnerBinding expenseTypeBinding;
    /**
     * ImageToggleBinding is the same base that ImageAddBinding extends, so the image row's three
     * image views come through it.
     */
    public final com.dalveno.generic.binding.ImageToggleBinding imageBinding;
    public final android.widget.LinearLayout containerLayout;
    /**
     * Holds the edit view model for the subclass; nothing in this class sets it.
     */
    protected com.dalveno.generic.ui.expenseClaim.ExpenseClaimEditViewModel claimHandler;

    protected ExpenseClaimManageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button submitButton
        , com.dalveno.generic.binding.DatePickerBinding dateBinding
        , com.google.android.material.textfield.TextInputEditText noteInput
        , com.dalveno.generic.binding.SpinnerBinding expenseTypeBinding
        , com.dalveno.generic.binding.ImageToggleBinding imageBinding
        , android.widget.LinearLayout containerLayout
    ) {
        // The base binding must be built before the fields are set; localFieldCount tells it how
        // many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.dateBinding = dateBinding;
        this.noteInput = noteInput;
        this.expenseTypeBinding = expenseTypeBinding;
        this.imageBinding = imageBinding;
        this.containerLayout = containerLayout;
    }

    public abstract void setClaimHandler(com.dalveno.generic.ui.expenseClaim.ExpenseClaimEditViewModel claimHandler);

}
