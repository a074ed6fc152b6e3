/*
 * Abstract data-binding base holding one BarChart view and a nullable OrderSummaryViewModel
 * variable. The chart is fixed at construction, while the view model is supplied later through
 * setChartViewModel, which a concrete subclass implements.
 */
package com.dalveno.generic.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.order.OrderSummaryViewModel;
import com.github.mikephil.charting.charts.BarChart;

public abstract class ChartBindingBase extends ViewDataBinding {
  // views
  @NonNull
  public final BarChart chart;
  // variables
  @Nullable
  protected OrderSummaryViewModel chartViewModel;

  protected ChartBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , BarChart chart
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
  }
  public abstract void setChartViewModel(@Nullable OrderSummaryViewModel chartViewModel);
}
