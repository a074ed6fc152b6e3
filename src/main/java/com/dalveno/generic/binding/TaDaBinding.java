/*
 * Abstract binding for the TA/DA claim screen. It exposes an image-text include as approvalList
 * and a two-button include as approvalButtons, and keeps the handler that setTaDaHandler stores.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TaDaBinding extends ViewDataBinding {
    public final com.dalveno.generic.binding.ImageTextBindingBase approvalList;
    public final com.dalveno.generic.binding.DualButtonBinding approvalButtons;
    /**
     * Null until setTaDaHandler runs.
     */
    protected com.dalveno.generic.ui.taDa.TaDaClaimViewModel mTaDaHandler;

    protected TaDaBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.dalveno.generic.binding.ImageTextBindingBase imageTextBinding
        , com.dalveno.generic.binding.DualButtonBinding dualButtonBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The constructor parameter names differ from the public field names, so the mapping is
        // set here.
        this.approvalList = imageTextBinding;
        this.approvalButtons = dualButtonBinding;
    }

    public abstract void setTaDaHandler(com.dalveno.generic.ui.taDa.TaDaClaimViewModel taDaHandler);

}
