/*
 * Abstract ViewDataBinding base with no view fields that holds an OrderOfferDTO, which subclasses
 * store and bind through setOrderOffer.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderOfferDTO;

public abstract class OrderOfferBindingBase extends ViewDataBinding {

    protected OrderOfferDTO orderOffer;

    protected OrderOfferBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setOrderOffer(OrderOfferDTO OrderOffer);
}
