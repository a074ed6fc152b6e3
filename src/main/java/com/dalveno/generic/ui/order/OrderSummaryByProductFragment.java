/*
 * Renders the activity-shared product summaries in two ways: as a list of rows ending in a bold
 * total row, and as a pie chart of order quantities. The observer registered in onActivityCreated
 * calls updateViews on each new list, which rebuilds the rows first and then the chart. The chart
 * step sorts that same list in place, so the rows follow the order the list had when it arrived.
 * Row inflation and resource lookups use the binding from onCreateView and the context kept in
 * onAttach, so both must be set before any update arrives.
 */
package com.dalveno.generic.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.OrderSummaryByProductFragmentBindingBase;
import com.dalveno.generic.binding.OrderSummaryByProductItemBinding;
import com.dalveno.generic.dto.OrderSummaryByProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

public class OrderSummaryByProductFragment extends Fragment {

    private Context context;
    private OrderSummaryViewModel viewModel;
    private OrderSummaryByProductFragmentBindingBase binding;

    /**
     * Orders summaries by quantity, largest first, and by amount, largest first, when
     * CommonUtils.isEqual finds the quantities equal; null quantities and amounts count as zero.
     * The arguments are swapped inside each Double.compare, which gives the descending order: for
     * quantities 10 and 4, compare returns Double.compare(4, 10) = -1, so the 10 sorts first. A
     * null summary compares as equal to any element.
     */
    public static Comparator<OrderSummaryByProductDTO> quantityComparator = new Comparator<OrderSummaryByProductDTO>() {
        @Override
        public int compare(OrderSummaryByProductDTO rhs, OrderSummaryByProductDTO lhs) {
            if (rhs != null && lhs != null) {
                return CommonUtils.isEqual(valueOrZero(rhs.getOrderQuantity()), valueOrZero(lhs.getOrderQuantity())) ? Double.compare(valueOrZero(lhs.getOrderAmount()), valueOrZero(rhs.getOrderAmount())) : Double.compare(valueOrZero(lhs.getOrderQuantity()), valueOrZero(rhs.getOrderQuantity()));
            } else return 0;
        }
    };

    /**
     * Turns a missing quantity or amount into zero, so comparisons, slice values and sums never
     * unbox null.
     */
    private static double valueOrZero(Double value) {
        return value == null ? 0 : value;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_summary_by_product_fragment, container, false);
        // Lets LiveData expressions in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OrderSummaryStateViewModel stateViewModel = new ViewModelProvider(this).get(OrderSummaryStateViewModel.class);
        // Scoped to the activity, so this fragment shares the same instance, filter and product
        // list with the filter dialog and the sibling tabs.
        viewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
        binding.setViewModel(viewModel);
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed, and
        // a recreated view registers again without leaving duplicate callbacks.
        observeProducts(viewModel.getProductSummaries());
        configureChart();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for inflating row layouts and reading the total label in updateSummaryRows.
        this.context = context;
    }

    private void configureChart() {
        // Slices show each value as a share of the total rather than the raw quantity; for
        // example, 10 out of a total of 38 is drawn as about 26.3%.
        binding.pieChart.setUsePercentValues(true);
        binding.pieChart.getDescription().setEnabled(false);
        binding.pieChart.setExtraOffsets(5f, 10f, 5f, 5f);

        binding.pieChart.setDragDecelerationFrictionCoef(0.95f);

        binding.pieChart.setDrawHoleEnabled(true);
        binding.pieChart.setHoleColor(Color.WHITE);
        binding.pieChart.setTransparentCircleColor(Color.WHITE);
        binding.pieChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the chart radius, so the translucent ring at 61 shows as a
        // thin band just outside the hole at 58.
        binding.pieChart.setHoleRadius(58f);
        binding.pieChart.setTransparentCircleRadius(61f);

        binding.pieChart.setDrawCenterText(true);

        binding.pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        binding.pieChart.setRotationEnabled(true);
        binding.pieChart.setHighlightPerTapEnabled(true);
        // No handler is attached, so tapping a slice only highlights it.
        binding.pieChart.setOnChartValueSelectedListener(null);

        // Places the legend outside the chart at the bottom right, with entries stacked vertically
        // and no extra spacing.
        Legend legend = binding.pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(0f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
    }

    private void observeProducts(LiveData<List<OrderSummaryByProductDTO>> liveData) {
        liveData.observe(getViewLifecycleOwner(), productSummaries -> updateViews(productSummaries));
    }

    private void updateViews(List<OrderSummaryByProductDTO> productSummaries) {
        updateSummaryRows(productSummaries);
        updateChart(productSummaries);
    }

    private void updateChart(List<OrderSummaryByProductDTO> productSummaries) {
        ArrayList<PieEntry> pieEntries = new ArrayList<PieEntry>();
        // A null or empty list leaves no entries, and the empty data set built below still
        // replaces whatever the chart showed before.
        if (CommonUtils.isNotEmpty(productSummaries)) {
            // Sorting first puts the five largest quantities in the first five positions.
            Collections.sort(productSummaries, quantityComparator);
            int listSize = productSummaries.size();
            int chartItemCount = 5;
            for (int i = 0; i < chartItemCount; i++) {
                if (i < listSize) {
                    OrderSummaryByProductDTO summary = productSummaries.get(i);
                    // A null summary among the first five is skipped and not replaced by a later
                    // one, so the chart can show fewer than five named slices.
                    if (summary != null) {
                        String productName = summary.getProduct() == null ? null : summary.getProduct().getName();
                        PieEntry entry = new PieEntry((float) valueOrZero(summary.getOrderQuantity()), productName);
                        pieEntries.add(entry);
                    }
                } else break;
            }
            // Everything past the fifth position is summed into one "others" slice. For quantities
            // 10, 8, 6, 5, 4, 3, 2, the first five get their own slices and others = 3 + 2 = 5.
            if (listSize > chartItemCount) {
                double othersOrderCount = 0;
                for (int i = chartItemCount; i < listSize; i++) {
                    OrderSummaryByProductDTO summary = productSummaries.get(i);
                    if (summary != null) {
                        othersOrderCount += valueOrZero(summary.getOrderQuantity());
                    }
                }
                PieEntry othersEntry = new PieEntry((float) othersOrderCount, getString(R.string.others));
                pieEntries.add(othersEntry);
                // add an empty slice
                PieEntry emptyEntry = new PieEntry(0, "");
                pieEntries.add(emptyEntry);
            }
        }
        // create pie data set
        PieDataSet dataSet = new PieDataSet(pieEntries, getString(R.string.product_count));
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);
        // add colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Joins the palettes into one list; the data set colors slices by their index, so this
        // order decides each slice's color.
        for (int c : ColorTemplate.VORDIPLOM_COLORS) colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS) colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS) colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS) colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        ChartData<IPieDataSet> data = new PieData(dataSet);
        // Adds a percent sign to the percentage values produced by setUsePercentValues.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        binding.pieChart.setData(data);

        // Clears any highlight left from the previous data, whose index may now point at a
        // different slice.
        binding.pieChart.highlightValues(null);
        binding.pieChart.invalidate();
    }

    private void updateSummaryRows(List<OrderSummaryByProductDTO> productSummaries) {
        // Clearing first stops repeated updates from stacking a new set of rows under the old
        // ones.
        binding.summaryContainer.removeAllViews();
        double totalOrderAmount = 0;
        double totalOrderQuantity = 0;
        // With a null or empty list, no total row is added and the container stays empty.
        if (CommonUtils.isNotEmpty(productSummaries)) {
            for (OrderSummaryByProductDTO productSummary : productSummaries) {
                if (productSummary != null) {
                    OrderSummaryByProductItemBinding summaryBinding = (OrderSummaryByProductItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.order_summary_by_product_list_item, null, false);
                    summaryBinding.setSummary(productSummary);
                    binding.summaryContainer.addView(summaryBinding.getRoot());

                    // Null quantities and amounts are left out of the totals rather than unboxed.
                    if (productSummary.getOrderQuantity() != null) {
                        totalOrderQuantity += productSummary.getOrderQuantity();
                    }
                    if (productSummary.getOrderAmount() != null) {
                        totalOrderAmount += productSummary.getOrderAmount();
                    }
                }
            }

            // The total reuses the product row layout by wrapping it in a summary whose product
            // name is the localized total label.
            OrderSummaryByProductDTO total = new OrderSummaryByProductDTO();
            ProductDTO product = new ProductDTO();
            product.setName(context.getResources().getString(R.string.common_total));
            total.setProduct(product);
            total.setOrderQuantity(totalOrderQuantity);
            total.setOrderAmount(totalOrderAmount);

            OrderSummaryByProductItemBinding summaryBinding = (OrderSummaryByProductItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.order_summary_by_product_list_item, null, false);
            summaryBinding.setSummary(total);
            // Bold is applied on top of each text's current typeface so the total row stands out
            // from the product rows.
            summaryBinding.quantityText.setTypeface(summaryBinding.quantityText.getTypeface(), Typeface.BOLD);
            summaryBinding.productNameText.setTypeface(summaryBinding.productNameText.getTypeface(), Typeface.BOLD);
            summaryBinding.amountText.setTypeface(summaryBinding.amountText.getTypeface(), Typeface.BOLD);
            binding.summaryContainer.addView(summaryBinding.getRoot());
        }
    }
}
