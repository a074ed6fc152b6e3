/*
 * Displays a stock list for an optional sales-center filter. The filter sits in a ViewModel shared
 * with the host activity; the stock list sits in a fragment-scoped ViewModel. Each fetch clears
 * the stored stocks and starts a StockListTask, whose answer returns through onResult2 and is
 * merged into the ViewModel. The LiveData observer then redraws the rows by inflating one bound
 * item view per stock. Setting the shared applied flag to true triggers a new fetch, and the flag
 * is then put back to false. All setup happens in onActivityCreated, which relies on the binding
 * created in onCreateView.
 */
package com.dalveno.generic.ui.stock;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.bindable.PlanFilter;
import com.dalveno.generic.binding.StockBinding;
import com.dalveno.generic.binding.StockItemBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.stock.StockListTask;
import com.dalveno.generic.database.entity.Branch;
import com.dalveno.generic.dto.StockDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;
import androidx.lifecycle.MutableLiveData;

public class StockListFragment extends Fragment implements ResultListener {

    private Context context;
    private StockListViewModel viewModel;
    private SharedStockViewModel sharedViewModel;
    private StockBinding binding;
    /**
     * Kept for the life of the fragment instance, so the filter reset and the first fetch run once
     * rather than each time the view is recreated.
     */
    private boolean initialized = false;

    private void resetFilter() {
        // A null selection means requests go out without a sales-center id.
        sharedViewModel.setSelectedFilter(null);
    }

    private void refreshStockData() {
        // Clearing first makes the merged results replace the old list instead of adding to it.
        viewModel.clearStocks();
        requestStock();
    }

    private void onLoadingChanged(Boolean loading) {
        // Only true acts. Resetting applied to false lets the next true fire again, and the false
        // emitted by that reset falls through here.
        if (loading) {
            refreshStockData();
            sharedViewModel.setApplied(false);
        }
    }

    private void showStockItems(List<StockDTO> stockItems) {
        // Every emission rebuilds all rows. A null or empty list leaves the container empty.
        binding.stockContainer.removeAllViews();
        if (!CommonUtils.isNotEmpty(stockItems)) return;

        for (StockDTO stock : stockItems) {
            StockItemBinding pointBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.stock_list_item, null, false);
            pointBinding.setStock(stock);
            binding.stockContainer.addView(pointBinding.getRoot());
        }
    }

    private void requestStock() {
        PlanFilter planFilter = sharedViewModel.getSelectedFilter();
        Branch plan = null;
        Long planId = null;
        // planId stays null when there is no filter or the filter has no plan. Otherwise it is the
        // selected Branch's server id.
        if (planFilter != null && (plan = planFilter.getPlan()) != null) planId = plan.getServerId();
        StockListTask slt = new StockListTask(context, this);
        slt.setSalesCenterId(planId);
        // The result comes back asynchronously through onResult2.
        slt.onLoadMore();
    }

    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        StockFilterDialogFragment fragment = StockFilterDialogFragment.newInstance();
        fragment.show(ft, "filter");
    }

    private void observeData() {
        observeStockList(viewModel.getStocks());
        observeLoading(sharedViewModel.getApplied());
    }

    private void observeLoading(LiveData<Boolean> loading) {
        // Observers are bound to the view lifecycle, so they detach with the view and are added
        // again for each new view in onActivityCreated.
        loading.observe(getViewLifecycleOwner(), aBoolean -> onLoadingChanged(aBoolean));
    }

    private void observeStockList(MutableLiveData<List<StockDTO>> stocks) {
        stocks.observe(getViewLifecycleOwner(), stocks1 -> showStockItems(stocks1));
    }

    @Override
    public void onResult2(Result result) {
        if(result == null) return;
        if(CommonUtils.isEqual(result.getCode(), StockListTask.requestId)) {
            try{
                // An EmptyResult is turned into an exception so it skips the merge, the same as a
                // failed cast. Both are only printed.
                if(result.getValue() instanceof EmptyResult) throw new Exception();
                List<StockDTO> list = (List<StockDTO>) result.getValue();
                viewModel.mergeStocks(list);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ------------------------------------------ view model
        viewModel = new ViewModelProvider(this).get(StockListViewModel.class);
        binding.setStockViewModel(viewModel);
        // Activity-scoped, so anything in the same activity that gets SharedStockViewModel sees
        // the same filter and applied flag.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedStockViewModel.class);
        // ---------- reset filter
        if (!initialized && savedInstanceState == null) resetFilter();
        // ---------- observe data
        observeData();
        // ---------- fetch data
        if (!initialized) refreshStockData();
        initialized = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.stock_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.stock_list_fragment, container, false);
        // Lets bound expressions in the layout observe LiveData while the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // ---------- set has options menu
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_filter:
                showFilterDialog();
                return true;
        }
        // Returning false for any other item leaves it for other handlers.
        return false;
    }
}
