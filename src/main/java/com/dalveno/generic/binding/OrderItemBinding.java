/*
 * Base for a row bound to one nullable OrderDTO. The order is held in mOrder and set through the
 * abstract setOrder.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderDTO;

public abstract class OrderItemBinding extends ViewDataBinding {

    protected OrderDTO mOrder;

    protected OrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setOrder(@Nullable OrderDTO order);
}
