/*
 * Loads and draws sales targets for the month held in the activity-scoped
 * TargetAchievementViewModel. onActivityCreated fills in the current month when none is set, then
 * observes it: each change clears the targets and starts one loader for each section the user may
 * see. Both loaders answer through onResult2, which tells them apart by request code and hands the
 * list to the view model; the multiple-market flags mapped from those lists then fire the
 * observers that redraw each section from the stored list. The menu's filter action opens the
 * dialog that changes the month, which starts the cycle again.
 */
package com.dalveno.generic.ui.targetAndAchievement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.SalesTargetBinding;
import com.dalveno.generic.binding.MarketSalesTargetBindingBase;
import com.dalveno.generic.binding.TargetAchievementBinding;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.generic.dto.MarketSalesTargetDTO;
import com.dalveno.generic.j.markettarget.MarketSalesTargetLoader;
import com.dalveno.generic.salestarget.SalesTargetListLoader;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

/**
 * Sales target against achievement for the month picked in the filter (this month at first): the
 * market targets and the market product targets, each section shown when the user may see it.
 * The month lives in the activity-scoped view model that the filter dialog sets.
 */
public class TargetAchievementFragment extends Fragment implements ResultListener {

    private Context context;
    private TargetAchievementBinding binding;
    private TargetAchievementViewModel viewModel;

    /**
     * Runs on each month change from the selectedDate observer; clearing first drops the previous
     * month's lists before new results arrive.
     */
    private void loadTargets(Calendar month) {
        viewModel.clearTargets();
        if (viewModel.isMarketSalesEnabled()) {
            // Each section has its own loader, and this fragment receives both answers through
            // onResult2.
            MarketSalesTargetLoader loader = new MarketSalesTargetLoader(context, this);
            // The period has to be set before onLoadMore, which starts the request.
            loader.setCalendar(month);
            loader.onLoadMore();
        }
        if (viewModel.isMarketProductSalesEnabled()) {
            SalesTargetListLoader loader = new SalesTargetListLoader(context, this);
            loader.setPeriod(month);
            loader.onLoadMore();
        }
    }

    /**
     * The market flag is mapped from the list, so it changes after each new list; the rows are
     * drawn then, with the market name shown only when the rows span several markets.
     */
    private void showMarketSalesTargets(Boolean multipleMarkets) {
        // Old rows are removed first, so a redraw replaces them rather than adding to them; an
        // empty or null list leaves the section blank.
        binding.chartLayout.removeAllViews();
        List<MarketSalesTargetDTO> list = viewModel.getMarketSalesTargets().getValue();
        if (CommonUtils.isEmpty(list)) return;
        for (MarketSalesTargetDTO target : list) {
            SalesTargetBinding row = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.market_sales_target_list_item, binding.chartLayout, false);
            // In this row layout the selected flag carries the multiple-markets value.
            row.setSelected(multipleMarkets);
            row.setSalesTarget(target);
            binding.chartLayout.addView(row.getRoot());
        }
    }

    /**
     * Quantities are shown instead of amounts when any row has them.
     */
    private void showProductSalesTargets(Boolean multipleMarkets) {
        binding.summaryLayout.removeAllViews();
        List<MarketProductSalesTargetDTO> list = viewModel.getProductSalesTargets().getValue();
        if (CommonUtils.isEmpty(list)) return;
        // Checked once over the whole list, so every row uses the same mode.
        boolean quantities = viewModel.containsQuantityTargets(list);
        for (MarketProductSalesTargetDTO target : list) {
            MarketSalesTargetBindingBase row = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.market_product_sales_target_list_item, binding.summaryLayout, false);
            // In this row layout selected carries the quantity mode and enabled the
            // multiple-markets flag.
            row.setSelected(quantities);
            row.setEnabled(multipleMarkets);
            row.setSalesTarget(target);
            binding.summaryLayout.addView(row.getRoot());
        }
    }

    /**
     * A failed load (an EmptyResult) shows its section as empty.
     */
    @Override
    public void onResult2(Result result) {
        // A null result is ignored and both sections stay as they were.
        if (result == null) return;
        Object value = result.getValue();
        // The result code says which loader answered; any value that is not a List is handed on as
        // null.
        if (CommonUtils.isEqual(result.getCode(), MarketSalesTargetLoader.requestId)) {
            viewModel.filterMarketSalesTargets(value instanceof List ? (List<MarketSalesTargetDTO>) value : null);
        } else if (CommonUtils.isEqual(result.getCode(), SalesTargetListLoader.requestCode)) {
            viewModel.filterProductSalesTargets(value instanceof List ? (List<MarketProductSalesTargetDTO>) value : null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(TargetAchievementViewModel.class);
        binding.setViewModel(viewModel);
        // Only when no month is set yet: the view model is scoped to the activity, so a month
        // chosen earlier is kept, and the month observer added below receives the value and starts
        // the first load.
        if (viewModel.getSelectedDate().getValue() == null) {
            viewModel.setSelectedDate(Calendar.getInstance());
        }
        // Each section observer redraws from the list stored in the view model whenever its flag
        // changes.
        viewModel.getMultipleMarketsInSales().observe(getViewLifecycleOwner(), this::showMarketSalesTargets);
        viewModel.getMultipleMarketsInProducts().observe(getViewLifecycleOwner(), this::showProductSalesTargets);
        viewModel.getSelectedDate().observe(getViewLifecycleOwner(), this::loadTargets);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.target_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Needed for onCreateOptionsMenu to be called, which puts the filter action in the menu.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.target_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // The dialog reaches the month through the activity-scoped view model, not through
            // this fragment.
            TargetFilterDialogFragment.newInstance().show(getChildFragmentManager(), "filter");
            return true;
        }
        // Other items are left for the activity or other fragments to handle.
        return false;
    }
}
