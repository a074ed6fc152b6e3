/*
 * Abstract binding for an order detail row with no view fields of its own, holding the
 * OrderDetailDTO passed to setOrderDetail.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderDetailDTO;

public abstract class OrderDetailItemBindingBase extends ViewDataBinding {
    protected OrderDetailDTO orderDetail;

    protected OrderDetailItemBindingBase(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
    public abstract void setOrderDetail(OrderDetailDTO Value);
}
