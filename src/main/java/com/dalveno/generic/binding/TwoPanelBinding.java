/*
 * Abstract binding for a two-panel layout: a done/cancel include on top and a spinner filter
 * include below, both exposed as public fields. It declares no variables of its own.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TwoPanelBinding extends ViewDataBinding {
    public final com.dalveno.generic.binding.DoneCancelBinding topBinding;
    public final com.dalveno.generic.binding.FilterSpinnerLayoutBindingBase secondBinding;

    protected TwoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dalveno.generic.binding.DoneCancelBinding topBinding
        , com.dalveno.generic.binding.FilterSpinnerLayoutBindingBase secondBinding
    ) {
        // The local field count is passed through for the subclass's observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.topBinding = topBinding;
        this.secondBinding = secondBinding;
    }

}
