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

import l.a.a.a.c.a;
import l.a.a.a.c.h;
import l.a.a.a.c.j_2;
import l.a.a.a.d.b;
import l.a.a.a.d.i;
import l.a.a.a.e.c;

/**
 * Bar chart of each order's total amount, one bar per order in list order. The data comes from the
 * activity-scoped summary model it shares with the chemist list.
 */
public class OrderSummaryByAmountFragment extends Fragment {

  private ChartBindingBase binding;
  private OrderSummaryViewModel summaryViewModel;
  private Context context;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.order_summary_by_order_amount_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    OrderSummaryByAmountViewModel orderAmountViewModel = new ViewModelProvider(this).get(OrderSummaryByAmountViewModel.class);
    summaryViewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
    binding.setChartViewModel(summaryViewModel);
    setupChart();
    observeOrderAmounts();
  }

  private void setupChart() {
    binding.chart.getDescription().g(false);
    binding.chart.setPinchZoom(false);
    binding.chart.setDrawBarShadow(false);
    binding.chart.setDrawGridBackground(false);

    // create a custom marker view with its own layout
    h marker = new ChartMarkerView(context, R.layout.custom_marker_view);
    marker.setChartView(binding.chart); // For bounds control
    binding.chart.setMarker(marker); // Set the marker to the chart

    l.a.a.a.c.e legend = binding.chart.getLegend();
    legend.L(l.a.a.a.c.e.g.TOP);
    legend.J(l.a.a.a.c.e.d.RIGHT);
    legend.K(l.a.a.a.c.e.e_2.VERTICAL);
    legend.H(true);
    legend.j(0f);
    legend.i(10f);
    legend.N(0f);
    legend.h(8f);

    a xAxis = binding.chart.getXAxis();
    xAxis.H(1.0f);
    xAxis.F(true);
    // Labels show the x value truncated to an int, for example 2.7 shows as "2". Bars sit on whole
    // numbers, so each label is the bar's position.
    xAxis.K(new c() {
      @Override
      public String a(float value, a axis) {
        return String.valueOf((int) value);
      }
    });

    j_2 leftAxis = binding.chart.getAxisLeft();
    leftAxis.K(new l.a.a.a.e.e());
    leftAxis.G(false);
    leftAxis.a0(35f);
    leftAxis.E(0f);
    binding.chart.getAxisRight().g(false);
  }

  private void observeOrderAmounts() {
    LiveData<List<OrderDTO>> orderList = summaryViewModel.getOrders();
    observeOrders(orderList);
  }

  private void observeOrders(LiveData<List<OrderDTO>> orders) {
    orders.observe(getViewLifecycleOwner(), this::updateChartData);
  }

  private void updateChartData(List<OrderDTO> orderList) {
    // A null or empty list leaves the previous chart data in place.
    if (CommonUtils.isNotEmpty(orderList)) {
      int size = orderList.size();
      ArrayList<l.a.a.a.d.c> values = new ArrayList<>();
      for (int i = 0; i < size; i++) {
        // Bars start at x = 1 so the first order is labelled 1, not 0. Amounts are narrowed to
        // float for the chart.
        values.add(new l.a.a.a.d.c(i + 1, (float) orderList.get(i).getTotalAmount().doubleValue()));
      }

      b barDataSet = new b(values, context.getString(R.string.order_amount));
      barDataSet.q0(Color.rgb(104, 241, 175));
      i<l.a.a.a.g.b.a> data = new l.a.a.a.d.a(barDataSet);
      data.t(new l.a.a.a.e.e());
      binding.chart.setData(data);
      // Redraws the chart with the data just set.
      binding.chart.invalidate();
    }
  }
}
