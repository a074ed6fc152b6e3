/*
 * Abstract ViewDataBinding base that only exposes two Buttons, kept in the order passed to the
 * constructor. It declares no variables or setters.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonBindingBase extends ViewDataBinding {

    public final Button firstButton;
    public final Button secondButton;

    protected TwoButtonBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton, Button secondButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
