/*
 * Lists per-chemist order summaries from the activity-wide OrderSummaryViewModel as inflated rows,
 * followed by a bold total row. onActivityCreated binds the shared model and subscribes for the
 * lifetime of the view. Every emission clears and rebuilds the rows, so repeated updates never
 * stack duplicates.
 */
package com.dalveno.generic.ui.order;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.OrderBinding;
import com.dalveno.generic.binding.OrderSummaryByChemistListBinding;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.OrderSummaryByChemistDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class OrderSummaryByChemistFragment extends Fragment {

    private OrderBinding binding;
    private OrderSummaryViewModel summaryViewModel;
    private Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_summary_by_chemist_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OrderSummaryByChemistViewModel chemistViewModel = new ViewModelProvider(this).get(OrderSummaryByChemistViewModel.class);
        // Scoped to the activity, so this fragment shows the same summaries as the other summary
        // screens.
        summaryViewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
        binding.setOrder(summaryViewModel);
        observeSummaries(summaryViewModel.getChemistSummaries());
    }

    private void observeSummaries(LiveData<List<OrderSummaryByChemistDTO>> chemistSummaries) {
        chemistSummaries.observe(getViewLifecycleOwner(), this::populateChemistSummaries);
    }

    private void populateChemistSummaries(List<OrderSummaryByChemistDTO> chemistSummaries) {
        int orderCount = 0;
        double orderAmount = 0;
        // Cleared first, so a null or empty list leaves the layout empty with no total row.
        binding.layout.removeAllViews();
        if (CommonUtils.isNotEmpty(chemistSummaries)) {
            for (OrderSummaryByChemistDTO dto : chemistSummaries) {
                if (dto == null) {
                    continue;
                }
                // Inflated without a parent and added afterwards, one row per non-null summary.
                OrderSummaryByChemistListBinding mBinding =
                    DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.order_summary_by_chemist_list_item,
                    null,
                    false
                );
                mBinding.setSummary(dto);
                binding.layout.addView(mBinding.getRoot());
                // Null counts and amounts are left out of the totals: counts 3, null and 2 with
                // amounts 100.0 and 50.5 give 5 orders and 150.5.
                if (dto.getOrderCount() != null) {
                    orderCount += dto.getOrderCount();
                }
                if (dto.getOrderAmount() != null) {
                    orderAmount += dto.getOrderAmount();
                }
            }
            // The total row reuses the list item layout with a synthetic chemist named by
            // common_total.
            OrderSummaryByChemistDTO dto = new OrderSummaryByChemistDTO();
            ChemistDTO chemist = new ChemistDTO();
            chemist.setName(context.getResources().getString(R.string.common_total));
            dto.setChemist(chemist);
            dto.setOrderCount(orderCount);
            dto.setOrderAmount(orderAmount);

            OrderSummaryByChemistListBinding mBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.order_summary_by_chemist_list_item,
                    null,
                    false
                );
            mBinding.setSummary(dto);
            TextView tvOrderAmount = mBinding.tvOrderAmount;
            // Bold is applied on top of each view's current typeface, which keeps its family.
            tvOrderAmount.setTypeface(tvOrderAmount.getTypeface(), Typeface.BOLD);
            TextView tvOrderCount = mBinding.tvOrderCount;
            tvOrderCount.setTypeface(tvOrderCount.getTypeface(), Typeface.BOLD);
            TextView tvChemistName = mBinding.tvChemistName;
            tvChemistName.setTypeface(tvChemistName.getTypeface(), Typeface.BOLD);
            binding.layout.addView(mBinding.getRoot());
        }
    }
}
