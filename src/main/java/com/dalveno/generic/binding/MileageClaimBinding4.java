/*
 * Base for a layout bound to a single nullable MileageClaimDTO. The claim is held in mClaim and
 * set through the abstract setClaim, which a subclass implements.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MileageClaimDTO;

public abstract class MileageClaimBinding4 extends ViewDataBinding {

    protected MileageClaimDTO mClaim;

    protected MileageClaimBinding4(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setClaim(@Nullable MileageClaimDTO claim);
}
