/*
 * Abstract binding wrapping a single Spinner together with a selected value string, which
 * subclasses receive through setSelectedValue.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerBinding extends ViewDataBinding {
    public final Spinner spinner;

    // selected item
    protected String selectedValue;

    protected SpinnerBinding(Object component, View root, int localFieldCount, Spinner spinner) {
        super(component, root, localFieldCount);
        this.spinner = spinner;
    }
    public abstract void setSelectedValue(String Value);
}
