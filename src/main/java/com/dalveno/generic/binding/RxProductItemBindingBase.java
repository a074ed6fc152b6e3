/*
 * The constructor only passes its three arguments up to ViewDataBinding. Filling the dto field
 * through setSeenRxDetail is left for a subclass to implement.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.SeenRxDetailDTO;

/**
 * Base binding with no exposed views, carrying one SeenRxDetailDTO.
 */
public abstract class RxProductItemBindingBase extends ViewDataBinding {
    protected SeenRxDetailDTO dto;

    protected RxProductItemBindingBase(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
    public abstract void setSeenRxDetail(SeenRxDetailDTO Value);
}
