/*
 * Bottom-sheet form that edits the claim list filter: an approval status, a month and year, and a
 * market chosen in a child MarketFragment. On creation it seeds a fragment-scoped draft filter
 * from the activity-scoped ExpenseClaimSharedViewModel, and each setup method then reads that
 * draft to preselect its control. Status and market changes are written into the draft as they
 * happen, while month and year are read from the spinners only when Apply is pressed. Cancel only
 * dismisses; nothing is handed to the shared model.
 */
package com.dalveno.generic.ui.expenseClaim;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ThreeTabBindingBase;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.bindable.ActivityFilter;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

/**
 * Dialog class for Expense Filter
 */
public class ExpenseClaimListFilterDialog extends BottomSheetDialogFragment {
    /**
     * Stored in onAttach and used to build the spinner adapters; onAttach runs before
     * onActivityCreated, so it is set by then.
     */
    private Context context;
    private ExpenseClaimSharedViewModel sharedViewModel;
    private ExpenseClaimListFilterViewModel viewModel;
    private ThreeTabBindingBase binding;

    public ExpenseClaimListFilterDialog() {
    }

    private void bindListeners() {
        binding.layoutButtons.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.layoutButtons.doneButton.setOnClickListener(this::onApplyClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Builds the start date as the first day of the chosen month and year. It hands the filter to
     * the shared model, raises the filterApplied flag and then closes.
     */
    private void onApplyClicked(View view) {
        ActivityFilter activityFilter = viewModel.getSelectedFilter().getValue();
        if (activityFilter == null) {
            activityFilter = new ActivityFilter();
        }
        Calendar date = activityFilter.getStartDate();
        if(date == null) {
            date = Calendar.getInstance();
        }
        // Day 1 is set before the month so the date cannot roll over: with Calendar's default
        // lenient mode, January 31 with the month set to April would become May 1. Hour and minute
        // are left as they were.
        date.set(Calendar.DAY_OF_MONTH, 1);
        int monthOffset = binding.layoutMonthYear.firstSection.spinner.getSelectedItemPosition();
        // Spinner positions 0 to 11 line up with Calendar.MONTH, where January is 0, because the
        // month list is built in that order.
        date.set(Calendar.MONTH, monthOffset);
        int yearOffset = binding.layoutMonthYear.secondSection.spinner.getSelectedItemPosition();
        int currentYear = viewModel.getCurrentYear();
        // Year position 0 is the previous year, so position p maps to currentYear + p - 1; for
        // example, position 2 gives currentYear + 1.
        date.set(Calendar.YEAR, yearOffset + currentYear - 1);
        activityFilter.setStartDate(date);
        // The filter goes in before the flag is raised, so an observer of filterApplied can read
        // the new filter; both shared setters use setValue and take effect at once on the main
        // thread.
        sharedViewModel.setSelectedClaim(activityFilter);
        sharedViewModel.setFilterApplied(true);
        dismiss();
    }

    private void onMarketSelected(Market selectedMarket) {
        if (viewModel.getSelectedFilter().getValue() == null) {
            viewModel.setSelectedFilter(new ActivityFilter());
        }
        viewModel.getSelectedFilter().getValue().setTerritory(selectedMarket);
    }

    public static ExpenseClaimListFilterDialog newInstance() {
        return new ExpenseClaimListFilterDialog();
    }

    private void setupStatusSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getStatusDisplayNames());
        binding.layoutStatus.spinner.setAdapter(adapter);
        // Setup Selected
        ActivityFilter filter = viewModel.getSelectedFilter().getValue();
        int offset = 0; // default
        if (filter != null) {
            // The stored keyword is looked up in the status names, whose order matches the
            // adapter's display names, to find the row to show; without a draft the first row,
            // ALL, is used.
            offset = DialogUtils.indexOf(viewModel.getStatusNames(), filter.getKeyword());
        }
        binding.layoutStatus.spinner.setSelection(offset);
        // Add listeners
        binding.layoutStatus.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (viewModel.getSelectedFilter().getValue() == null) {
                    viewModel.setSelectedFilter(new ActivityFilter());
                }
                // position indexes the same list order as the adapter, so the enum name of that
                // row's status is stored as the keyword.
                viewModel.getSelectedFilter().getValue().setKeyword(viewModel.getStatuses().get(position).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupMarketFragment() {
        ActivityFilter activityFilter = viewModel.getSelectedFilter().getValue();
        Market selectedMarket = activityFilter!= null ? activityFilter.getTerritory() : null;
        MarketFragment fragment = MarketFragment.newInstance(selectedMarket);
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();
        // Each market the child fragment reports is written into the draft by onMarketSelected,
        // not sent to the shared model.
        fragment.setListener(this::onMarketSelected);
    }

    private void setupMonthSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getMonthNames());
        binding.layoutMonthYear.firstSection.spinner.setAdapter(adapter);
        // Setup default month
        ActivityFilter activityFilter = viewModel.getSelectedFilter().getValue();
        Calendar date = activityFilter != null? activityFilter.getStartDate() : null;
        // Calendar.MONTH is zero-based like the spinner, so it serves directly as the position;
        // with no start date January is selected.
        int offset = date != null? date.get(Calendar.MONTH) : 0;
        binding.layoutMonthYear.firstSection.spinner.setSelection(offset);
    }

    private void setupYearSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getYearNames());
        binding.layoutMonthYear.secondSection.spinner.setAdapter(adapter);
        ActivityFilter activityFilter = viewModel.getSelectedFilter().getValue();
        Calendar date = activityFilter != null? activityFilter.getStartDate() : null;
        // Inverse of the Apply mapping: a start date in the current year gives position 1, and no
        // start date gives position 0, the previous year.
        int offset = date != null ? date.get(Calendar.YEAR) - viewModel.getCurrentYear() + 1 : 0;
        binding.layoutMonthYear.secondSection.spinner.setSelection(offset);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize view model
        viewModel = new ViewModelProvider(this).get(ExpenseClaimListFilterViewModel.class);
        // Scoped to the activity, so the screen that opened the dialog sees the applied filter and
        // the filterApplied flag.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ExpenseClaimSharedViewModel.class);
        // Seeds the draft only when it is empty; the fragment-scoped model outlives a
        // configuration change, so a recreated dialog keeps edits in progress instead of reloading
        // the shared filter. Seeding must come before the setup calls, which all read the draft.
        if (viewModel.getSelectedFilter().getValue() == null)
            viewModel.setSelectedFilter(ActivityFilter.copy(sharedViewModel.getSelectedClaim().getValue()));
        // status
        setupStatusSpinner();
        // month
        setupMonthSpinner();
        // year
        setupYearSpinner();
        // bind market fragment container
        setupMarketFragment();
        // bind commands
        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Once shown, the sheet is forced fully expanded instead of stopping at its peek height,
        // so the whole form is visible.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.expense_claim_list_filter_dialog_fragment, container, false);
        // Lets LiveData bound in the layout update with the view's lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

}
