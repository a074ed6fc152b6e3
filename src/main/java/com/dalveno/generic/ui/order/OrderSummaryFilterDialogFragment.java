/*
 * Lets the user edit an order-summary filter in a bottom sheet and apply it to the activity-shared
 * summary view model. Edits go into a draft ContactFilter held by a dialog-scoped view model, so
 * the applied filter changes only when Done is pressed. The status spinner, the child market
 * picker and the date pickers each write one field into the draft, first creating an empty filter
 * if none is set. Done hands over the draft, raises the loading flag and dismisses; Cancel only
 * dismisses.
 */
package com.dalveno.generic.ui.order;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.OrderSummaryFilterBindingBase;
import com.dalveno.generic.bindable.ContactFilter;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class OrderSummaryFilterDialogFragment extends BottomSheetDialogFragment {

    private OrderSummaryFilterBindingBase binding;
    private OrderSummaryViewModel summaryViewModel;
    private OrderSummaryFilterViewModel filterViewModel;
    private Context context;

    public static OrderSummaryFilterDialogFragment newInstance() {
        return new OrderSummaryFilterDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_summary_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this dialog, so the draft survives a configuration change but is dropped once
        // the dialog is finished.
        filterViewModel = new ViewModelProvider(this).get(OrderSummaryFilterViewModel.class);
        binding.setDetailViewModel(filterViewModel);
        summaryViewModel = new ViewModelProvider(requireActivity()).get(OrderSummaryViewModel.class);
        // A draft that is already present is kept; otherwise the draft starts from
        // ContactFilter.copy of the summary's applied filter.
        ContactFilter draft = filterViewModel.getFilter().getValue();
        // The draft must be set before the setup steps below, because the market fragment reads
        // its territory and the observer reads its keyword.
        filterViewModel.setFilter(draft != null ? draft : ContactFilter.copy(summaryViewModel.getFilter().getValue()));
        setupStatusSpinner();
        setupMarketFragment();
        bindClickListeners();
        observeFilter(filterViewModel.getFilter());
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // When shown, the sheet is forced to the expanded state so the whole form is visible at
        // once.
        dialog.setOnShowListener(d -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) d;
            // design_bottom_sheet is the Material library's container for the sheet content; if it
            // is not found, the sheet keeps its default state.
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    private void bindClickListeners() {
        binding.footerBinding.cancelButton.setOnClickListener(v -> onCloseClick(v));
        binding.footerBinding.doneButton.setOnClickListener(v -> onApplyClick(v));
        binding.headerBinding.startDateText.setOnClickListener(v -> onFromDateClick(v));
        binding.headerBinding.endDateText.setOnClickListener(v -> onToDateClick(v));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        // Hands the draft object itself to the summary model and raises its loading flag for that
        // model's observers.
        summaryViewModel.setFilter(filterViewModel.getFilter().getValue());
        summaryViewModel.setLoading(true);
        dismiss();
    }

    private void onFromDateClick(View view) {
        // Both date fields share one picker path; the clicked view's id tells showDatePicker which
        // end of the range to edit.
        showDatePicker(view.getId());
    }

    private void onToDateClick(View view) {
        showDatePicker(view.getId());
    }

    private void onMarketSelected(Market market) {
        // The territory is set on the held filter object in place, which does not make the
        // LiveData emit a new value.
        if (filterViewModel.getFilter().getValue() == null) {
            ContactFilter filter = new ContactFilter();
            filterViewModel.setFilter(filter);
        }
        filterViewModel.getFilter().getValue().setTerritory(market);
    }

    private void observeFilter(LiveData<ContactFilter> filter) {
        filter.observe(getViewLifecycleOwner(), contactFilter -> updateStatusSelection(contactFilter));
    }

    private void updateStatusSelection(ContactFilter contactFilter) {
        if (contactFilter != null) {
            // Moves the spinner to the keyword's position in the name list, which lines up with
            // the display list the adapter shows.
            binding.detailTabs.spinner.setSelection(DialogUtils.indexOf(filterViewModel.getNameList(), contactFilter.getKeyword()));
        }
    }

    private void setupStatusSpinner() {
        // The adapter shows display strings, while a selected position is mapped back through the
        // statuses list; both lists share the same order.
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getDisplayList());
        binding.detailTabs.spinner.setAdapter(statusAdapter);
        binding.detailTabs.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (filterViewModel.getFilter().getValue() == null) {
                    ContactFilter filter = new ContactFilter();
                    filterViewModel.setFilter(filter);
                }
                // Stores the chosen status's enum name as the keyword, on the filter that the null
                // check above guarantees.
                filterViewModel.getFilter().getValue().setKeyword(filterViewModel.getStatuses().get(position).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
    }

    private void setupMarketFragment() {
        ContactFilter filter = filterViewModel.getFilter().getValue();
        // Seeds the market picker with the draft's territory, or with null when there is no draft.
        MarketFragment marketFragment = MarketFragment.newInstance(filter != null ? filter.getTerritory() : null);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.market_fragment_container, marketFragment);
        fragmentTransaction.commit();
        // The listener is set on the same instance the transaction added, so it takes effect even
        // though the transaction is committed asynchronously.
        marketFragment.setListener(market -> onMarketSelected(market));
    }

    private void showDatePicker(int resourceId) {
        Calendar initialTime = null;
        if (filterViewModel.getFilter().getValue() != null) {
            // The clicked id picks the draft's start or end date as the picker's initial value;
            // any other id, or no draft, leaves it null.
            if (resourceId == binding.headerBinding.startDateText.getId()) {
                initialTime = filterViewModel.getFilter().getValue().getStartDate();
            } else if (resourceId == binding.headerBinding.endDateText.getId()) {
                initialTime = filterViewModel.getFilter().getValue().getEndDate();
            }
        }
        showDatePickerDialog(resourceId, initialTime);
    }

    private void showDatePickerDialog(int resourceId, Calendar initialTime) {
        // The picked day is written into a Calendar that keeps the current time of day, since only
        // year, month and day are set.
        DatePickerDialog.OnDateSetListener onDateSetListener = (DatePicker datePicker, int year, int month, int day) -> {
            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, year);
            date.set(Calendar.MONTH, month);
            date.set(Calendar.DAY_OF_MONTH, day);
            if (filterViewModel.getFilter().getValue() == null) {
                filterViewModel.setFilter(new ContactFilter());
            }
            if (resourceId == binding.headerBinding.startDateText.getId()) {
                filterViewModel.getFilter().getValue().setStartDate(date);
            } else if (resourceId == binding.headerBinding.endDateText.getId()) {
                filterViewModel.getFilter().getValue().setEndDate(date);
            }
        };
        // With no stored date, the picker opens on today.
        if (initialTime == null) {
            initialTime = Calendar.getInstance();
        }
        // Calendar months are zero-based, as DatePickerDialog expects, so the month passes through
        // unchanged; March is 2 in both.
        DatePickerDialog dialog = new DatePickerDialog(context, onDateSetListener, initialTime.get(Calendar.YEAR),
                initialTime.get(Calendar.MONTH), initialTime.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
