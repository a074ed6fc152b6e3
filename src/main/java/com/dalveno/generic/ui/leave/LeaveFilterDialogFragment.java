/*
 * Bottom-sheet dialog that edits a draft leave-list filter and hands it to the list screen only
 * when the user applies it. The draft PeriodFilter lives in a fragment-scoped
 * LeaveFilterViewModel. It starts as a copy of the filter held by the activity-scoped
 * SharedLeaveFilterViewModel, so edits do not touch the shared filter until Apply. The status
 * spinner and the two date pickers change the draft object in place. Apply stores the draft in the
 * shared model and raises its applied flag, while Cancel just dismisses. The binding created in
 * onCreateView and the context saved in onAttach must exist before onActivityCreated wires
 * everything up.
 */
package com.dalveno.generic.ui.leave;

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
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.LeaveFilterBindingBase;
import com.dalveno.generic.bindable.PeriodFilter;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class LeaveFilterDialogFragment extends BottomSheetDialogFragment {

    private LeaveFilterBindingBase binding;
    private Context context;
    private LeaveFilterViewModel filterViewModel;
    private SharedLeaveFilterViewModel sharedViewModel;

    /**
     * Bind listeners to views
     */
    private void bindListeners() {
        binding.layoutButtons.btnCancel.setOnClickListener(v -> onCancelClicked(v));
        binding.layoutButtons.btnApply.setOnClickListener(v -> onApplyClicked(v));
        binding.layoutDate.startDateText.setOnClickListener(v -> onStartDateClicked(v));
        binding.layoutDate.endDateText.setOnClickListener(v -> onEndDateClicked(v));
    }

    /**
     * Callback for {@code Cancel} button click
     */
    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * Callback for {@code Apply} button click
     */
    private void onApplyClicked(View v) {
        // Hands over the draft instance itself, not a copy. The filter is stored before the
        // applied flag changes, so observers of that flag read the new filter.
        sharedViewModel.setFilter(filterViewModel.getFilterLiveData().getValue());
        // setValue notifies observers synchronously and needs the main thread, which is where
        // click callbacks run.
        sharedViewModel.setApplied(true);
        dismiss();
    }

    /**
     * Callback for {@code Start date} button click
     */
    private void onStartDateClicked(View v) {
        // Both date fields go through pickDate with their view id, which decides whether the start
        // or the end date is edited.
        pickDate(v.getId());
    }

    /**
     * Callback for {@code End date} button click
     */
    private void onEndDateClicked(View v) {
        pickDate(v.getId());
    }

    /**
     * Select the status in spinner
     */
    private void selectLeaveType(PeriodFilter filter) {
        if (filter != null) {
            // Spinner positions are assumed to match indices in getNameList, so the draft's
            // keyword is mapped back to the matching row.
            int position = DialogUtils.indexOf(
                    this.filterViewModel.getNameList(),
                    filter.getKeyword()
            );
            binding.layoutStatus.spinner.setSelection(position);
        }
    }

    /**
     * Factory method for creating new instance
     *
     * @return new instance for leave list filter
     */
    public static LeaveFilterDialogFragment newInstance() {
        return new LeaveFilterDialogFragment();
    }

    /**
     * Set up Approval status spinner
     */
    private void setupLeaveTypeSpinner() {
        // Labels come from getDisplayList, while the selection handler reads getStatuses and
        // selectLeaveType reads getNameList by the same position. All three lists must share one
        // order.
        ArrayAdapter<String> adapterStripType = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item,
                filterViewModel.getDisplayList()
        );
        binding.layoutStatus.spinner.setAdapter(adapterStripType);
        binding.layoutStatus.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A draft is created if none exists so that setKeyword has a target. Changing the
                // held object in place does not post a new LiveData value, so the filter observer
                // is not triggered again.
                if (filterViewModel.getFilterLiveData().getValue() == null) {
                    filterViewModel.setFilter(new PeriodFilter());
                }
                filterViewModel.getFilterLiveData().getValue().setKeyword(
                        filterViewModel.getStatuses().get(position).name()
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Show date picker dialog
     *
     * @param id id of the clicked date view
     */
    private void pickDate(int id) {
        // Stays null when there is no draft or the id matches neither field. showDatePickerDialog
        // then opens on today.
        Calendar date = null;
        if (filterViewModel.getFilterLiveData().getValue() != null) {
            if (id == binding.layoutDate.startDateText.getId()) {
                date = filterViewModel.getFilterLiveData().getValue().getStartDate();
            } else if (id == binding.layoutDate.endDateText.getId()) {
                date = filterViewModel.getFilterLiveData().getValue().getEndDate();
            }
        }
        showDatePickerDialog(id, date);
    }

    /**
     * Show date picker dialog box for selecting the date
     *
     * @param id  id of the view for which the date is selected
     * @param day default date set in the dialog
     */
    private void showDatePickerDialog(int id, Calendar day) {
        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Starts from the current instant and overwrites only the date fields, so the time
                // of day stays as it was when the user picked. DatePicker months are zero-based
                // like Calendar.MONTH, so picking March passes 2, which is stored unchanged.
                Calendar date = Calendar.getInstance();
                date.set(Calendar.YEAR, year);
                date.set(Calendar.MONTH, month);
                date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // A draft is created on first use, mirroring the spinner handler, so a date can be
                // set before any other field.
                if (filterViewModel.getFilterLiveData().getValue() == null) {
                    filterViewModel.setFilter(new PeriodFilter());
                }
                if (id == binding.layoutDate.startDateText.getId()) {
                    filterViewModel.getFilterLiveData().getValue().setStartDate(date);
                } else if (id == binding.layoutDate.endDateText.getId()) {
                    filterViewModel.getFilterLiveData().getValue().setEndDate(date);
                }
            }
        };
        if (day == null) {
            day = Calendar.getInstance();
        }
        // Opens on the draft's existing date for that field, or on today when it has none.
        DatePickerDialog dialog = new DatePickerDialog(
                context, datePickerListener,
                day.get(Calendar.YEAR),
                day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH)
        );
        dialog.show();
    }

    /**
     * Observe live data containing the selected
     * filter options for the leave list.
     *
     * @param filterLiveData  live data
     */
    private void observeFilter(LiveData<PeriodFilter> filterLiveData) {
        // Tied to the view lifecycle, so the observer is removed when the dialog's view is
        // destroyed. Each new draft value reselects the matching spinner row.
        filterLiveData.observe(getViewLifecycleOwner(), periodFilter -> {
            selectLeaveType(periodFilter);
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the draft survives configuration changes while the dialog
        // stays open.
        filterViewModel = new ViewModelProvider(this).get(LeaveFilterViewModel.class);
        binding.setLeaveViewModel(filterViewModel);
        // Scoped to the activity, so the list screen sees the same instance and the filter it
        // receives.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedLeaveFilterViewModel.class);
        PeriodFilter draft = filterViewModel.getFilterLiveData().getValue();
        // An existing draft, as after a rotation, is kept. Otherwise the shared filter is copied
        // so edits stay local until Apply.
        filterViewModel.setFilter(draft != null ? draft : PeriodFilter.copy(sharedViewModel.getFilter()));
        // The adapter must be in place before the observer starts, because the observer calls
        // setSelection on the spinner.
        setupLeaveTypeSpinner();
        bindListeners();
        observeFilter(filterViewModel.getFilterLiveData());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.leave_list_filter_dialog_fragment, container, false);
        // Lets layout expressions observe LiveData in the view model set later in
        // onActivityCreated.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
