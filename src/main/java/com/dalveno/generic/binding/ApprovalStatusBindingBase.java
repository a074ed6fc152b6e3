/*
 * Base type that holds the approval-status spinner for callers; subclasses pass in the view that
 * mapBindings has already located.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

public abstract class ApprovalStatusBindingBase extends ViewDataBinding {
    public final Spinner spinner;

    protected ApprovalStatusBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Spinner spinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spinner = spinner;
    }
}
