/*
 * Base type for a layout with a done button and a cancel image. Only those two views are kept as
 * fields, and the constructor takes them in done, cancel, container order.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class MarketActionBinding extends ViewDataBinding {
    public final Button doneButton;
    public final ImageView cancelButton;

    protected MarketActionBinding(Object _bindingComponent, View _root, int _localFieldCount , Button doneButton, ImageView cancelButton, FragmentContainerView buttonLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.doneButton = doneButton;
        this.cancelButton = cancelButton;
    }
}
