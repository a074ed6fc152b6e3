/*
 * Base for a layout bound to one nullable Integer. The value is kept in mValue for a subclass that
 * implements setValue.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class IntegerItemBinding extends ViewDataBinding {

    protected Integer mValue;

    protected IntegerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setValue(@Nullable Integer value);
}
