/*
 * A bottom sheet for editing a date range and an approval-status keyword before they are applied
 * to the attendance filter. The working copy lives in the dialog-scoped MonthlyReportViewModel as
 * its selected DateRangeFilter, which is seeded from the activity-scoped AttendanceFilter. The
 * spinner and both date pickers edit that filter in place, and each creates an empty one first if
 * none exists. Done hands the filter back to AttendanceFilter and marks it applied. onAttach
 * stores the context and onCreateView inflates the binding, and onActivityCreated needs both
 * before it wires the view models, spinner, listeners and observer.
 */
package com.dalveno.generic.ui.attendance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.dalveno.generic.binding.AttendanceBaseBinding;
import com.dalveno.generic.bindable.DateRangeFilter;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class MonthlyReportFilterDialog extends BottomSheetDialogFragment {

    private MonthlyReportViewModel viewModel;
    /**
     * Scoped to the hosting activity, so it outlives this dialog; only Done writes to it.
     */
    private AttendanceFilter sharedViewModel;
    private AttendanceBaseBinding binding;

    /**
     * Kept from onAttach for the spinner adapter and the date picker dialog.
     */
    private Context context;

    private void setListeners() {
        binding.includeActions.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.includeActions.doneButton.setOnClickListener(this::onApplyClicked);
        binding.includeHeader.startDateText.setOnClickListener(this::onStartDateClicked);
        binding.includeHeader.endDateText.setOnClickListener(this::onEndDateClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onApplyClicked(View view) {
        // Passes the edited filter before raising the applied flag; Cancel makes neither call.
        sharedViewModel.setDateRange(viewModel.getSelectedReport().getValue());
        sharedViewModel.setApplied(true);
        dismiss();
    }

    private void onStartDateClicked(View view) {
        // The clicked view's id is what tells pickDateForField which end of the range to edit;
        // onEndDateClicked does the same.
        pickDateForField(view.getId());
    }

    private void onEndDateClicked(View view) {
        pickDateForField(view.getId());
    }

    private void selectStatus(DateRangeFilter report) {
        // A null filter leaves the spinner where it is; otherwise the keyword's index in
        // getStatusNames selects the matching display row, which works because both lists share
        // one order.
        if (report != null) {
            binding.includeFooter.spinner.setSelection(
                    DialogUtils.indexOf(viewModel.getStatusNames(), report.getKeyword())
            );
        }
    }

    public static MonthlyReportFilterDialog newInstance() {
        return new MonthlyReportFilterDialog();
    }

    private void setupStatusSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                viewModel.getStatusDisplayNames()
        );
        binding.includeFooter.spinner.setAdapter(adapter);
        binding.includeFooter.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A filter must exist before the keyword can be stored on it.
                if (viewModel.getSelectedReport().getValue() == null) {
                    viewModel.setSelectedReport(new DateRangeFilter());
                }
                // The stored keyword is the enum name at the chosen index, e.g. position 1 stores
                // PENDING's name while the row shows its display name.
                viewModel.getSelectedReport().getValue().setKeyword(
                        viewModel.getStatuses().get(position).name()
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing..
            }
        });
    }

    //region datePicker
    private void pickDateForField(int fieldId) {
        // Stays null when there is no filter yet or that date is unset, and showDatePickerDialog
        // then opens on today.
        Calendar calendar = null;
        if (viewModel.getSelectedReport().getValue() != null) {
            if (fieldId == binding.includeHeader.startDateText.getId()) {
                calendar = viewModel.getSelectedReport().getValue().getStartDate();
            } else if (fieldId == binding.includeHeader.endDateText.getId()) {
                calendar = viewModel.getSelectedReport().getValue().getEndDate();
            }
        }
        showDatePickerDialog(fieldId, calendar);
    }

    private void showDatePickerDialog(final int fieldId, Calendar date) {
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Starts from the current instant, so the time-of-day fields keep their current
                // values and only year, month and day are replaced; the picker's month is
                // zero-based like Calendar.MONTH, so it is copied as is.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                // A date may be picked before any filter exists, so an empty one is created to
                // hold it.
                if (viewModel.getSelectedReport().getValue() == null) {
                    viewModel.setSelectedReport(new DateRangeFilter());
                }
                if (fieldId == binding.includeHeader.startDateText.getId()) {
                    viewModel.getSelectedReport().getValue().setStartDate(calendar);
                } else if (fieldId == binding.includeHeader.endDateText.getId()) {
                    viewModel.getSelectedReport().getValue().setEndDate(calendar);
                }
            }
        };
        if (date == null) {
            date = Calendar.getInstance();
        }
        DatePickerDialog dpd = new DatePickerDialog(context,
                dateListener, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }
    //endregion datePicker

    private void observeSelectedReport(LiveData<DateRangeFilter> data) {
        // Each new filter value re-syncs the spinner to its keyword, for as long as the fragment's
        // lifecycle is active.
        data.observe(this, this::selectStatus);
    }

    //region android override
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this dialog, whereas AttendanceFilter below comes from the activity.
        viewModel = ViewModelProviders.of(this).get(MonthlyReportViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = ViewModelProviders.of(requireActivity()).get(AttendanceFilter.class);
        // fuse attendance filter
        viewModel.setSelectedReport(sharedViewModel.getDateRange());
        // The view model must already be set here, because the adapter reads its display names and
        // the listeners write to its filter.
        setupStatusSpinner();
        setListeners();
        observeSelectedReport(viewModel.getSelectedReport());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.attendance_monthly_report_filter_dialog_fragment, container, false);
        // Lets the layout's bindings observe LiveData for as long as the view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
    //endregion
}
