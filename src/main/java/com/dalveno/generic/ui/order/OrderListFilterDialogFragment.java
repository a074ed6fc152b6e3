/*
 * Lets the user pick a status, a territory and a date range for the order list in a bottom sheet.
 * The dialog-scoped OrderFilterViewModel holds a draft produced by CampaignFilter.copy. The
 * spinner, the embedded MarketFragment and the date pickers all change that draft in place. Only
 * onApplyClick passes the draft to the activity-scoped OrderSharedViewModel and raises the approve
 * flag. Setup runs in onActivityCreated, after onCreateView has inflated the binding that the
 * setup wires up.
 */
package com.dalveno.generic.ui.order;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.bindable.CampaignFilter;
import com.dalveno.generic.binding.OrderFragmentBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

/**
 * Bottom sheet for the order list filter. Edits go into a draft held by a dialog-scoped view model;
 * Apply hands the draft to the shared view model and asks the list to fetch again, Cancel drops it.
 */
public class OrderListFilterDialogFragment extends BottomSheetDialogFragment {

    private OrderFragmentBinding binding;
    private OrderFilterViewModel filterViewModel;
    private OrderSharedViewModel sharedViewModel;
    /**
     * This context is kept from onAttach and used for the spinner adapter and the
     * DatePickerDialog.
     */
    private Context context;

    public static OrderListFilterDialogFragment newInstance() {
        return new OrderListFilterDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterViewModel = new ViewModelProvider(this).get(OrderFilterViewModel.class);
        binding.setOrderFragment(filterViewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(OrderSharedViewModel.class);
        // The draft is seeded on first creation, and also after a restore if the view model holds
        // no filter. Either way, the later getValue calls find a non-null filter. A null copy
        // falls back to a new CampaignFilter.
        if (savedInstanceState == null || filterViewModel.getFilterLiveData().getValue() == null) {
            CampaignFilter filter = CampaignFilter.copy(sharedViewModel.getFilter());
            filterViewModel.setFilter(filter != null ? filter : new CampaignFilter());
        }
        // These setup steps read the draft through getValue, so they must run after the seeding
        // above.
        setupStatusSpinner();
        setupMarketFragment();
        binding.filterMonthYear.btnCancel.setOnClickListener(v -> dismiss());
        binding.filterMonthYear.btnApply.setOnClickListener(v -> onApplyClick());
        binding.orderHeader.startDateText.setOnClickListener(v -> showDatePicker(v.getId()));
        binding.orderHeader.endDateText.setOnClickListener(v -> showDatePicker(v.getId()));
    }

    private void onApplyClick() {
        // The filter is set before the approve flag, so a list reacting to the flag already finds
        // the new filter when it fetches.
        sharedViewModel.setFilter(filterViewModel.getFilterLiveData().getValue());
        sharedViewModel.setApproveResult(true);
        dismiss();
    }

    /**
     * The keyword holds the status name; the spinner shows the display names of the same list.
     */
    private void setupStatusSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getDisplayList());
        binding.container.spinner.setAdapter(adapter);
        // The keyword is looked up among the status names. A negative result, such as for a
        // keyword that matches no name, is clamped to 0, which selects ALL.
        int index = DialogUtils.indexOf(filterViewModel.getNameList(), filterViewModel.getFilterLiveData().getValue().getKeyword());
        binding.container.spinner.setSelection(Math.max(index, 0));
        binding.container.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes statuses directly, because the adapter was built
                // from displayList, which has the same order.
                filterViewModel.getFilterLiveData().getValue().setKeyword(filterViewModel.getStatuses().get(position).getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupMarketFragment() {
        // The market picker starts on the draft's current territory, and its listener writes the
        // picked market back into the draft.
        MarketFragment marketFragment = MarketFragment.newInstance(filterViewModel.getFilterLiveData().getValue().getTerritory());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, marketFragment);
        transaction.commit();
        marketFragment.setListener((Market market) -> filterViewModel.getFilterLiveData().getValue().setTerritory(market));
    }

    /**
     * The clicked view decides which date the picker starts on and which date it sets.
     */
    private void showDatePicker(int viewId) {
        CampaignFilter filter = filterViewModel.getFilterLiveData().getValue();
        // Both date views call this method, so the id comparison decides which date the picker
        // reads and which date it sets.
        boolean start = viewId == binding.orderHeader.startDateText.getId();
        Calendar time = start ? filter.getStartDate() : filter.getEndDate();
        // With no date set yet, the picker opens on the current date.
        if (time == null) time = Calendar.getInstance();
        new DatePickerDialog(context, (picker, year, month, day) -> {
            Calendar date = Calendar.getInstance();
            // Only year, month and day are set, so the time of day stays that of the moment of
            // picking. The picker's month is zero-based, as Calendar.MONTH is.
            date.set(year, month, day);
            if (start) {
                filter.setStartDate(date);
            } else {
                filter.setEndDate(date);
            }
        }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH)).show();
    }
}
