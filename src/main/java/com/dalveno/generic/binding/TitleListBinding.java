/*
 * Base type holding an included image-text binding as layoutMarkets, plus an enabled flag that
 * subclasses set through setEnabled. The constructor's titleList argument becomes layoutMarkets.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TitleListBinding extends ViewDataBinding {
    public final ImageTextBindingBase layoutMarkets;
    protected boolean enabled;

    protected TitleListBinding(Object _bindingComponent, View _root, int _localFieldCount , ImageTextBindingBase titleList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutMarkets = titleList;
    }
    public abstract void setEnabled(boolean enabled);
}
