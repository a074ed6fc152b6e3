/*
 * Abstract base for the no-data layout. It holds an empty flag that setEmpty implementations
 * receive, as the product summary screen does with its list's emptiness.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NoDataLayoutBinding extends ViewDataBinding {

    protected boolean empty;

    protected NoDataLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setEmpty(boolean empty);

}
