/*
 * Lets the user pick a month and year and writes the first day of that month to the
 * activity-scoped TargetAchievementViewModel. onActivityCreated gets this dialog's own
 * YearMonthViewModel for the spinner lists, seeds the spinners from the current selection and
 * wires the buttons, so the context from onAttach and the binding from onCreateView must exist by
 * then.
 */
package com.dalveno.generic.ui.targetAndAchievement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.DoneButtonsBinding;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

/**
 * Month and year of the targets shown. Done sets the month on the activity-scoped
 * TargetAchievementViewModel, which reloads the targets; cancel leaves it as it was.
 */
public class TargetFilterDialogFragment extends BottomSheetDialogFragment {

    private Context context;
    private DoneButtonsBinding binding;
    private TargetAchievementViewModel viewModel;
    /**
     * Scoped to this dialog; it supplies the month and year lists and the current year used to map
     * years to positions.
     */
    private YearMonthViewModel yearMonthViewModel;

    public static TargetFilterDialogFragment newInstance() {
        return new TargetFilterDialogFragment();
    }

    /**
     * Month positions follow Calendar.MONTH; year positions 0, 1 and 2 are last, this and next year.
     */
    private void onDoneClick(View view) {
        Calendar month = Calendar.getInstance();
        // Day 1 is set first: on the 31st, switching to a 30-day month would otherwise overflow
        // into the following month.
        month.set(Calendar.DATE, 1);
        month.set(Calendar.MONTH, binding.expenseTabs.firstSection.spinner.getSelectedItemPosition());
        // Position plus current year minus one: with current year Y, position 1 gives Y and
        // position 2 gives Y + 1.
        month.set(Calendar.YEAR, binding.expenseTabs.secondSection.spinner.getSelectedItemPosition()
                + yearMonthViewModel.getCurrentYear() - 1);
        // Setting the month fires the target fragment's observer, which reloads both sections.
        viewModel.setSelectedDate(month);
        dismiss();
    }

    private void setupSpinners() {
        binding.expenseTabs.firstSection.spinner.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, yearMonthViewModel.getMonths()));
        binding.expenseTabs.secondSection.spinner.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, yearMonthViewModel.getYears()));
        Calendar selected = viewModel.getSelectedDate().getValue();
        // With no month set, the spinners stay on their first entries.
        if (selected != null) {
            binding.expenseTabs.firstSection.spinner.setSelection(selected.get(Calendar.MONTH));
            // Inverse of the mapping in onDoneClick: the current year gives position 1.
            binding.expenseTabs.secondSection.spinner.setSelection(
                    selected.get(Calendar.YEAR) - yearMonthViewModel.getCurrentYear() + 1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing this rather than the activity makes the lists live only as long as the dialog.
        yearMonthViewModel = new ViewModelProvider(this).get(YearMonthViewModel.class);
        viewModel = new ViewModelProvider(requireActivity()).get(TargetAchievementViewModel.class);
        setupSpinners();
        binding.doneCancel.cancelButton.setOnClickListener(view -> dismiss());
        binding.doneCancel.doneButton.setOnClickListener(this::onDoneClick);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.target_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
