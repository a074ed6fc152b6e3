/*
 * Abstract row binding that keeps three public text views and a protected summary DTO, with
 * setSummary left for a subclass to implement; the subclass passes the views in through the
 * constructor.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderSummaryByChemistDTO;

/**
 * Base for a three-line summary of orders grouped by chemist. The lines are textOne to textThree.
 */
public abstract class OrderSummaryByChemistListBinding extends ViewDataBinding {

    public final TextView tvChemistName;
    public final TextView tvOrderAmount;
    public final TextView tvOrderCount;
    protected OrderSummaryByChemistDTO orderSummary;

    /**
     * Argument order matters: the first view becomes tvChemistName, the second tvOrderAmount and
     * the third tvOrderCount.
     */
    protected OrderSummaryByChemistListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textOne, TextView textTwo, TextView textThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvChemistName = textOne;
        this.tvOrderAmount = textTwo;
        this.tvOrderCount = textThree;
    }

    public abstract void setSummary(OrderSummaryByChemistDTO Summary);
}
