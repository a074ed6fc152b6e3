/*
 * A bottom sheet for picking the calendar's month and year. Its spinners are filled from a
 * dialog-scoped year-month model and preselected from the month held by the activity-scoped
 * calendar view model. Done writes the chosen month back into that shared model and raises
 * filterApplied; Cancel only closes the sheet.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.dalveno.generic.binding.DualIncludeBinding;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class DoctorVisitPlanFilterDialog extends BottomSheetDialogFragment {

    /**
     * Captured in onAttach and used to build the spinner adapters.
     */
    private Context context;
    private DualIncludeBinding binding;
    private DoctorVisitPlanCalendarViewModel calendarViewModel;
    private DoctorVisitPlanYearMonthViewModel monthYearModel;

    // Event listeners
    private void bindListeners() {
        binding.includeOptionPanel.cancelButton.setOnClickListener(this::onCancelClick);
        binding.includeOptionPanel.doneButton.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        Calendar selectedMonth = calendarViewModel.getSelectedMonth().getValue();
        if (selectedMonth == null) selectedMonth = Calendar.getInstance();
        // The day is set to 1 before the month changes. Otherwise a day such as the 31st, moved
        // into a 30-day month, would roll over into the following month under a lenient Calendar.
        selectedMonth.set(Calendar.DATE, 1);
        // The month spinner position equals the Calendar.MONTH value, 0 for January, because the
        // list holds the twelve months in order.
        selectedMonth.set(Calendar.MONTH, binding.includeFilterList.firstSection.spinner.getSelectedItemPosition());
        // The year list holds the previous, current and next year, so position p maps to
        // currentYear + p - 1; position 0 gives last year.
        selectedMonth.set(Calendar.YEAR, binding.includeFilterList.secondSection.spinner.getSelectedItemPosition()
                + monthYearModel.getCurrentYear() - 1);
        // The Calendar edited above may be the same instance the model already holds; setValue
        // still notifies observers.
        calendarViewModel.setSelectedMonth(selectedMonth);
        calendarViewModel.setFilterApplied(true);
        dismiss();
    }

    public static DoctorVisitPlanFilterDialog newInstance() {
        return new DoctorVisitPlanFilterDialog();
    }

    private void setupMonthSpinner() {
        ArrayAdapter adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                monthYearModel.getMonths()
        );
        binding.includeFilterList.firstSection.spinner.setAdapter(adapter);
        if (calendarViewModel.getSelectedMonth().getValue() != null) {
            binding.includeFilterList.firstSection.spinner.setSelection(
                    calendarViewModel.getSelectedMonth().getValue().get(Calendar.MONTH));
        }
    }

    private void setupYearSpinner() {
        ArrayAdapter adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                monthYearModel.getYears()
        );
        binding.includeFilterList.secondSection.spinner.setAdapter(adapter);
        if (calendarViewModel.getSelectedMonth().getValue() != null) {
            // Inverse of the mapping in onApplyClick: the current year selects position 1 and next
            // year position 2.
            binding.includeFilterList.secondSection.spinner.setSelection(
                    calendarViewModel.getSelectedMonth().getValue().get(Calendar.YEAR)
                            - monthYearModel.getCurrentYear() + 1);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        monthYearModel = ViewModelProviders.of(this).
                get(DoctorVisitPlanYearMonthViewModel.class);
        // Taken from the activity scope so it is the same instance the calendar screen uses; the
        // year-month model above lives only as long as this dialog.
        calendarViewModel = ViewModelProviders.of(requireActivity()).
                get(DoctorVisitPlanCalendarViewModel.class);
        // The spinners are set up here, after onAttach has stored the context and onCreateView has
        // made the binding, both of which they need.
        setupMonthSpinner();
        setupYearSpinner();
        bindListeners();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.doctor_visit_plan_filter_dialog_fragment,
                container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }


}
