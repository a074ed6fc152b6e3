/*
 * Bottom sheet for picking the month and year of the tour plan list. The month and year spinners
 * are preselected from the date held in the activity-scoped TourPlanListViewModel. On apply, the
 * chosen month and year are written into that date with the day set to 1, and the date is
 * published back and loading is set to true before the sheet closes. Cancel closes the sheet
 * without changing anything. The year spinner holds the previous, current and next year, in that
 * order, from TourPlanFilterViewModel.
 */
package com.dalveno.generic.ui.tourPlan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.PairBinding;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class TourPlanFilterDialogFragment extends BottomSheetDialogFragment {

  private Context context;
  private TourPlanListViewModel mainViewModel;
  private TourPlanFilterViewModel filterViewModel;
  private PairBinding binding;

  private void bindListeners() {
    binding.buttons.cancelButton.setOnClickListener(this::onCancelClick);
    binding.buttons.doneButton.setOnClickListener(this::onApplyClick);
  }

  private void onCancelClick(View v) {
    this.dismiss();
  }

  private void onApplyClick(View v) {
    // The Calendar held by the shared LiveData is changed in place and then set again, so every
    // holder of that instance sees the new month.
    Calendar c = mainViewModel.getSelectedDate().getValue();
    if (c == null) {
      c = Calendar.getInstance();
    }
    // The day is set to 1 before the month because a lenient Calendar would roll over: the 31st
    // with month set to February resolves to early March.
    c.set(Calendar.DAY_OF_MONTH, 1);
    c.set(Calendar.MONTH, binding.filter.firstSection.spinner.getSelectedItemPosition());
    // Spinner index 0 maps to the previous year, 1 to the current year and 2 to the next year, so
    // index 2 gives currentYear + 1.
    c.set(
        Calendar.YEAR,
        filterViewModel.getCurrentYear() - 1 + binding.filter.secondSection.spinner.getSelectedItemPosition());
    mainViewModel.setSelectedDate(c);
    mainViewModel.setLoading(true);
    this.dismiss();
  }

  public static TourPlanFilterDialogFragment newInstance() {
    return new TourPlanFilterDialogFragment();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.tour_plan_filter_dialog_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The filter model is scoped to this fragment, while the list model is scoped to the activity
    // so the date chosen here reaches the list screen.
    filterViewModel = new ViewModelProvider(this).get(TourPlanFilterViewModel.class);
    mainViewModel = new ViewModelProvider(requireActivity()).get(TourPlanListViewModel.class);
    populateMonthSpinner();
    populateYearSpinner();
    // Listeners are bound only after both spinners have their adapters and selections.
    bindListeners();
  }

  private void populateYearSpinner() {
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(
            context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getYears());
    binding.filter.secondSection.spinner.setAdapter(adapter);
    // This inverts the apply mapping: a selected year equal to the current year gives index 1.
    if (mainViewModel.getSelectedDate().getValue() != null) {
      binding.filter.secondSection.spinner.setSelection(
          mainViewModel.getSelectedDate().getValue().get(Calendar.YEAR)
              - filterViewModel.getCurrentYear()
              + 1);
    }
  }

  private void populateMonthSpinner() {
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(
            context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getMonths());
    binding.filter.firstSection.spinner.setAdapter(adapter);
    if (mainViewModel.getSelectedDate().getValue() != null) {
      // Calendar.MONTH is 0-based, so it lines up directly with the 0-based month names list.
      binding.filter.firstSection.spinner.setSelection(mainViewModel.getSelectedDate().getValue().get(Calendar.MONTH));
    }
  }
}
