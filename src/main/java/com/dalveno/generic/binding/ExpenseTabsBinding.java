/*
 * Exposes two included filter spinner sections as public final fields, so a screen reaches their
 * views through this binding.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding whose two sections are included FilterSpinnerLayoutBindingBase layouts. It has no variables of its own.
 */
public abstract class ExpenseTabsBinding extends ViewDataBinding {

    @NonNull
    public final FilterSpinnerLayoutBindingBase firstSection;
    @NonNull
    public final FilterSpinnerLayoutBindingBase secondSection;

    protected ExpenseTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FilterSpinnerLayoutBindingBase firstSection
        , FilterSpinnerLayoutBindingBase secondSection
    ) {
        // Both sections are stored as given, and the local field count goes straight to
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSection = firstSection;
        this.secondSection = secondSection;
    }
}
