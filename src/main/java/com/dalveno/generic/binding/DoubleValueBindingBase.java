/*
 * Abstract data binding base that keeps one nullable Double in a protected field and leaves
 * setValue to subclasses; the constructor passes its arguments to ViewDataBinding.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DoubleValueBindingBase extends ViewDataBinding {

    protected Double value;

    protected DoubleValueBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setValue(Double value);
}
