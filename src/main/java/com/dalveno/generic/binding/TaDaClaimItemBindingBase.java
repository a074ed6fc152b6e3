/*
 * Base type for a claim item layout with no view fields. Subclasses take an enabled flag and a
 * TaDaClaimDTO through the two abstract setters and can keep them in the protected fields.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.TaDaClaimDTO;

public abstract class TaDaClaimItemBindingBase extends ViewDataBinding {
    protected boolean enabled;
    protected TaDaClaimDTO claim;

    protected TaDaClaimItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setEnabled(boolean enabled);

    public abstract void setClaim(TaDaClaimDTO claim);
}
