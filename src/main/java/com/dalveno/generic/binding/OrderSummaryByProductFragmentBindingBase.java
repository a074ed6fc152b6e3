/*
 * Abstract binding that exposes a pie chart and its containing layout as final fields. It leaves
 * setViewModel to subclasses, which keep the order summary view model in the protected field.
 */
package com.dalveno.generic.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.order.OrderSummaryViewModel;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Base binding holding a pie chart and its layout. The order summary view model comes through
 * setViewModel.
 */
public abstract class OrderSummaryByProductFragmentBindingBase extends ViewDataBinding {
    public final PieChart pieChart;
    public final LinearLayout summaryContainer;
    protected OrderSummaryViewModel viewModel;

    /**
     * chart becomes pieChart and chartLayout becomes summaryContainer. localFieldCount goes to
     * ViewDataBinding; the product fragment binding passes 3, one per observed slot.
     */
    protected OrderSummaryByProductFragmentBindingBase(Object component, View root, int localFieldCount, PieChart chart, LinearLayout chartLayout) {
        super(component, root, localFieldCount);
        this.pieChart = chart;
        this.summaryContainer = chartLayout;
    }
    public abstract void setViewModel(OrderSummaryViewModel Value);
}
