/*
 * Base type for a dialog layout taking two buttons and a button row; it forwards only the binding
 * component, the root and the observed-field count to ViewDataBinding.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CampaignDialogBindingBase extends ViewDataBinding {

    protected CampaignDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount , Button firstButton, Button secondButton, LinearLayout buttonLayout) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
