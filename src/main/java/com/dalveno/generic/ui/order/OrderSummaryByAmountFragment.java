/*
 * Draws a bar chart of order totals for the orders held by the activity-wide
 * OrderSummaryViewModel. onAttach keeps the context, onCreateView inflates the data-bound layout,
 * and onActivityCreated obtains the view models, configures the chart once and subscribes to the
 * order list. Each emission rebuilds the chart data from scratch. The subscription is tied to the
 * view lifecycle, so it stops when the view is destroyed.
 */
package com.dalveno.generic.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ChartBindingBase;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.ui.ChartMarkerView;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.data.BarData;

public class OrderSummaryByAmountFragment extends Fragment {

  private ChartBindingBase binding;
  private OrderSummaryViewModel summaryViewModel;
  private Context context;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Kept for the marker view and the string lookups, both of which run after attach.
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.order_summary_by_order_amount_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    OrderSummaryByAmountViewModel orderAmountViewModel = new ViewModelProvider(this).get(OrderSummaryByAmountViewModel.class);
    // Scoped to the activity, so sibling summary fragments share the same order list.
    summaryViewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
    binding.setChartViewModel(summaryViewModel);
    setupChart();
    observeOrderAmounts();
  }

  private void setupChart() {
    binding.chart.getDescription().setEnabled(false);
    binding.chart.setPinchZoom(false);
    binding.chart.setDrawBarShadow(false);
    binding.chart.setDrawGridBackground(false);

    // create a custom marker view with its own layout
    MarkerView marker = new ChartMarkerView(context, R.layout.custom_marker_view);
    marker.setChartView(binding.chart); // For bounds control
    binding.chart.setMarker(marker); // Set the marker to the chart

    Legend legend = binding.chart.getLegend();
    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
    legend.setOrientation(Legend.LegendOrientation.VERTICAL);
    legend.setDrawInside(true);
    legend.setYOffset(0f);
    legend.setXOffset(10f);
    legend.setYEntrySpace(0f);
    legend.setTextSize(8f);

    AxisBase xAxis = binding.chart.getXAxis();
    // A granularity of 1 with the integer formatter labels bars by their position: 1, 2, 3.
    xAxis.setGranularity(1.0f);
    xAxis.setCenterAxisLabels(false);
    xAxis.setValueFormatter(new IAxisValueFormatter() {
      @Override
      public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf((int) value);
      }
    });

    YAxis leftAxis = binding.chart.getAxisLeft();
    leftAxis.setValueFormatter(new LargeValueFormatter());
    leftAxis.setDrawGridLines(false);
    // Leaves 35 percent of headroom above the tallest bar, with the axis fixed to start at zero.
    leftAxis.setSpaceTop(35f);
    leftAxis.setAxisMinimum(0f);
    binding.chart.getAxisRight().setEnabled(false);
  }

  private void observeOrderAmounts() {
    LiveData<List<OrderDTO>> orderList = summaryViewModel.getOrders();
    observeOrders(orderList);
  }

  private void observeOrders(LiveData<List<OrderDTO>> orders) {
    orders.observe(getViewLifecycleOwner(), this::updateChartData);
  }

  private void updateChartData(List<OrderDTO> orderList) {
    // A null or empty list leaves the previous chart untouched.
    if (CommonUtils.isNotEmpty(orderList)) {
      int size = orderList.size();
      ArrayList<BarEntry> values = new ArrayList<>();
      // Bars start at x = 1, so totals 1200, 500 and 3000 become bars at x 1, 2 and 3.
      for (int i = 0; i < size; i++) {
        values.add(new BarEntry(i + 1, (float) orderList.get(i).getTotalAmount().doubleValue()));
      }

      BarDataSet barDataSet = new BarDataSet(values, context.getString(R.string.order_amount));
      barDataSet.setColor(Color.rgb(104, 241, 175));
      BarData data = new BarData(barDataSet);
      // LargeValueFormatter shortens big values; for example, 3000 shows as 3k.
      data.setValueFormatter(new LargeValueFormatter());
      binding.chart.setData(data);
      binding.chart.invalidate();
    }
  }
}
