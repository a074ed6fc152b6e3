/*
 * Abstract ViewDataBinding base with no view fields that holds two strings, firstText and
 * secondText. Subclasses assign each one through its own abstract setter.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StringPairBindingBase extends ViewDataBinding {

    protected java.lang.String firstText;
    protected java.lang.String secondText;

    protected StringPairBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFirstText(java.lang.String FirstText);

    public abstract void setSecondText(java.lang.String SecondText);
}
