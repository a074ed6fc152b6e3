/*
 * Bottom-sheet form for filtering the expense claim summary by approval status, month and year,
 * and market. A fragment-scoped ExpenseClaimSummaryFilterViewModel holds a ReminderFilter draft,
 * seeded from the activity-scoped ExpenseClaimSummarySharedViewModel, and the setup methods
 * preselect their controls from it. The status listener and the child MarketFragment update the
 * draft as the user picks, whereas month and year are taken from the spinners only on Apply, which
 * then hands the draft to the shared model. Cancel just dismisses without touching the shared
 * model.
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

import com.dalveno.generic.binding.FragmentPairBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.bindable.ReminderFilter;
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
public class ExpenseClaimSummaryFilterDialog extends BottomSheetDialogFragment {
    /**
     * Saved in onAttach for building the spinner adapters, which happens later, in
     * onActivityCreated.
     */
    private Context context;
    private ExpenseClaimSummarySharedViewModel sharedViewModel;
    private ExpenseClaimSummaryFilterViewModel viewModel;
    private FragmentPairBinding binding;

    public ExpenseClaimSummaryFilterDialog() {
    }

    private void bindListeners() {
        binding.layoutButtons.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.layoutButtons.doneButton.setOnClickListener(this::onApplyClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Builds the start date as the first day of the chosen month and year. It passes the filter to
     * the shared model, sets filterApplied and closes.
     */
    private void onApplyClicked(View view) {
        ReminderFilter reminderFilter = viewModel.getSelectedFilter().getValue();
        // A fresh ReminderFilter is used when no draft exists, so Apply always delivers a filter.
        if (reminderFilter == null) {
            reminderFilter = new ReminderFilter();
        }
        Calendar date = reminderFilter.getStartDate();
        if (date == null) {
            date = Calendar.getInstance();
        }
        // Setting day 1 first stops lenient Calendar roll-over: without it, the 31st moved into a
        // 30-day month, say January 31 set to April, would end up on May 1. The time of day is
        // kept as it was.
        date.set(Calendar.DAY_OF_MONTH, 1);
        int monthOffset = binding.layoutMonthYear.firstSection.spinner.getSelectedItemPosition();
        // Month positions run 0 to 11 in Calendar.MONTH order.
        date.set(Calendar.MONTH, monthOffset);
        int yearOffset = binding.layoutMonthYear.secondSection.spinner.getSelectedItemPosition();
        int currentYear = viewModel.getCurrentYear();
        // Position 0 is last year, so position p gives currentYear + p - 1; position 1 gives the
        // current year.
        date.set(Calendar.YEAR, yearOffset + currentYear - 1);
        reminderFilter.setStartDate(date);
        sharedViewModel.setSelectedSummaryFilter(reminderFilter);
        // The filter was set with setValue and takes effect at once, while this flag is posted by
        // the shared model, so observers of filterApplied find the new filter already in place.
        sharedViewModel.setFilterApplied(true);
        dismiss();
    }

    private void onMarketSelected(Market selectedMarket) {
        if (viewModel.getSelectedFilter().getValue() == null) {
            viewModel.setSelectedFilter(new ReminderFilter());
        }
        // Keeps the market on the draft; it reaches the shared model only when Apply is pressed.
        viewModel.getSelectedFilter().getValue().setTerritory(selectedMarket);
    }

    public static ExpenseClaimSummaryFilterDialog newInstance() {
        return new ExpenseClaimSummaryFilterDialog();
    }

    private void setupStatusSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getStatusDisplayNames());
        binding.layoutStatus.spinner.setAdapter(adapter);
        // Setup Selected
        ReminderFilter filter = viewModel.getSelectedFilter().getValue();
        int offset = 0; // default
        if (filter != null) {
            // The row is found by looking the saved keyword up in the status names, kept in the
            // same order as the displayed names; row 0, ALL, is the fallback without a draft.
            offset = DialogUtils.indexOf(viewModel.getStatusNames(), filter.getKeyword());
        }
        binding.layoutStatus.spinner.setSelection(offset);
        // Add listeners
        binding.layoutStatus.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (viewModel.getSelectedFilter().getValue() == null) {
                    viewModel.setSelectedFilter(new ReminderFilter());
                }
                // Rows and statuses share one order, so the clicked row's enum name becomes the
                // keyword.
                String statusName = viewModel.getStatuses().get(position).name();
                viewModel.getSelectedFilter().getValue().setKeyword(statusName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupMarketFragment() {
        ReminderFilter reminderFilter = viewModel.getSelectedFilter().getValue();
        Market selectedMarket = reminderFilter != null ? reminderFilter.getTerritory() : null;
        MarketFragment fragment = MarketFragment.newInstance(selectedMarket);
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();
        // Markets picked in the child fragment reach the draft through onMarketSelected.
        fragment.setListener(this::onMarketSelected);
    }

    private void setupMonthSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getMonthNames());
        binding.layoutMonthYear.firstSection.spinner.setAdapter(adapter);
        // Setup default month
        ReminderFilter reminderFilter = viewModel.getSelectedFilter().getValue();
        Calendar date = reminderFilter != null ? reminderFilter.getStartDate() : null;
        // Both Calendar.MONTH and the spinner count from 0, so January is row 0, which is also
        // used when there is no start date.
        int offset = date != null ? date.get(Calendar.MONTH) : 0;
        binding.layoutMonthYear.firstSection.spinner.setSelection(offset);
    }

    private void setupYearSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, viewModel.getYearNames());
        binding.layoutMonthYear.secondSection.spinner.setAdapter(adapter);
        ReminderFilter filter = viewModel.getSelectedFilter().getValue();
        Calendar date = filter != null ? filter.getStartDate() : null;
        // Reverses the Apply mapping: a start year one before currentYear gives row 0, and the
        // current year gives row 1.
        int offset = date != null ? date.get(Calendar.YEAR) - viewModel.getCurrentYear() + 1 : 0;
        binding.layoutMonthYear.secondSection.spinner.setSelection(offset);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize view model
        viewModel = new ViewModelProvider(this).get(ExpenseClaimSummaryFilterViewModel.class);
        // Scoped to the activity, so the summary screen gets the filter and the filterApplied flag.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ExpenseClaimSummarySharedViewModel.class);
        // Only an empty draft is seeded, so edits survive when a configuration change recreates
        // the dialog with the same fragment-scoped model; the setup calls after it all depend on
        // the draft being set.
        if (viewModel.getSelectedFilter().getValue() == null)
            viewModel.setSelectedFilter(ReminderFilter.copy(sharedViewModel.getSelectedSummaryFilter().getValue()));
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

        // Opens the sheet fully expanded on show rather than at peek height, so all controls are
        // visible.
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
        binding = DataBindingUtil.inflate(inflater, R.layout.expense_claim_summary_filter_dialog_fragment, container, false);
        // Ties the layout's bound LiveData to the view lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

}
