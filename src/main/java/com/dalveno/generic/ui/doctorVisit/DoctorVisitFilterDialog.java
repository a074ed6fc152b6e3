/*
 * Bottom-sheet dialog for editing the doctor visit list filter: date range, approval status and
 * territory. A dialog-scoped filter view model holds the draft VisitFilter, and an activity-scoped
 * DoctorVisitCreateViewModel receives it only when Apply is pressed. onCreateView inflates the
 * binding and onAttach keeps the context. onActivityCreated then wires the view models, spinner,
 * market fragment, listeners and observer, all of which need those two. Each input writes into the
 * draft, creating an empty VisitFilter first when none exists, and Cancel dismisses without
 * touching the shared view model.
 */
package com.dalveno.generic.ui.doctorVisit;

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

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.bindable.VisitFilter;
import com.dalveno.generic.binding.DoctorVisitTabsBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class DoctorVisitFilterDialog extends BottomSheetDialogFragment {

  /**
   * Activity-scoped, so other screens of the activity see what onApplyClick writes.
   */
  private DoctorVisitCreateViewModel sharedViewModel;
  /**
   * Scoped to this dialog, so the draft survives a configuration change of the dialog but not a
   * dismissal.
   */
  private DoctorVisitFilterViewModel filterViewModel;
  private DoctorVisitTabsBinding binding;
  /**
   * Set in onAttach; the spinner adapter and the date picker are built with it.
   */
  private Context context;

  //////////// LISTENERS
  private void bindListeners() {
    binding.thirdTab.cancelButton.setOnClickListener(this::onCancelClick);
    binding.thirdTab.doneButton.setOnClickListener(this::onApplyClick);
    binding.firstTab.startDate.setOnClickListener(this::onStartDateClick);
    binding.firstTab.endDate.setOnClickListener(this::onEndDateClick);
  }

  //////////// LISTENER CALLBACKS
  private void onCancelClick(View v) {
    this.dismiss();
  }

  private void onApplyClick(View v) {
    // Hands the draft object itself to the shared view model, not a copy, then raises the shared
    // loading flag before closing.
    this.sharedViewModel.setVisit(this.filterViewModel.getFilter().getValue());
    this.sharedViewModel.setLoadingStatus(true);
    this.dismiss();
  }

  private void onStartDateClick(View v) {
    showDatePicker(v.getId());
  }

  private void onEndDateClick(View v) {
    showDatePicker(v.getId());
  }

  /**
   * Callback for the market fragment. setFilter uses setValue, which updates at once, so the
   * getValue call below sees the new empty filter instead of null.
   */
  private void addBrand(Market territory) {
    if (this.filterViewModel.getFilter().getValue() == null)
      this.filterViewModel.setFilter(new VisitFilter());
    this.filterViewModel.getFilter().getValue().setTerritory(territory);
  }

  //////////// LOGIC

  private void updateFields(VisitFilter filter) {
    // Only the status spinner is synced from the filter; dates and territory are read from the
    // draft when their pickers open.
    if (filter == null) return;
    // Looks the keyword up among the status names, whose positions match the display list given to
    // the spinner adapter.
    binding.secondTab.spinner.setSelection(
        DialogUtils.indexOf(filterViewModel.getNameList(), filter.getKeyword()));
  }

  public static DoctorVisitFilterDialog newInstance() {
    return new DoctorVisitFilterDialog();
  }

  private void setupBrandSpinner() {
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(
            this.context, android.R.layout.simple_spinner_dropdown_item, filterViewModel.getDisplayList());

    binding.secondTab.spinner.setAdapter(adapter);
    // Position i of the display list maps to statuses.get(i), so the stored keyword is the name of
    // the shown status; for example, position 2 stores APPROVED's name.
    binding.secondTab.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View view, int index, long l) {
            if (filterViewModel.getFilter().getValue() == null) {
              filterViewModel.setFilter(new VisitFilter());
            }
            filterViewModel.getFilter().getValue().setKeyword(filterViewModel.getStatuses().get(index).name());
          }

          @Override
          public void onNothingSelected(AdapterView<?> adapterView) {}
        });
  }

  private void setupMarketFragment() {
    VisitFilter filter = filterViewModel.getFilter().getValue();
    // The current territory, if any, preselects the fragment's choice.
    Market selectedTerritory = null != filter ? filter.getTerritory() : null;
    MarketFragment marketFragment = MarketFragment.newInstance(selectedTerritory);

    final FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // replace rather than add, so running this again leaves a single market fragment in the
    // container.
    fragmentTransaction.replace(R.id.market_fragment_container, marketFragment);
    fragmentTransaction.commit();

    // The listener is set on the same instance right after commit, and a commit runs later on the
    // main thread, so the listener is already in place once the fragment is attached.
    marketFragment.setListener(territory -> addBrand(territory));
  }

  /**
   * Seeds the picker with the stored start or end date for the clicked view. With no filter or no
   * date yet, pickDate falls back to today.
   */
  private void showDatePicker(int viewId) {
    Calendar selectedDate = null;
    if (filterViewModel.getFilter().getValue() != null) {
      if (viewId == binding.firstTab.startDate.getId()) {
        selectedDate = filterViewModel.getFilter().getValue().getStartDate();
      } else if (viewId == binding.firstTab.endDate.getId()) {
        selectedDate = filterViewModel.getFilter().getValue().getEndDate();
      }
    }
    pickDate(viewId, selectedDate);
  }

  private void pickDate(int viewId, Calendar selectedDate) {
    DatePickerDialog.OnDateSetListener dateListener =
        new DatePickerDialog.OnDateSetListener() {
          public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // Starts from the current moment and overwrites only year, month and day, so the time
            // fields keep the time of picking.
            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, year);
            // Calendar and DatePickerDialog both count months from 0 for January, so the month
            // passes through unchanged.
            date.set(Calendar.MONTH, month);
            date.set(Calendar.DATE, day);
            if (filterViewModel.getFilter().getValue() == null)
              filterViewModel.setFilter(new VisitFilter());
            // The view id captured by the listener decides which end of the range is written. The
            // draft is changed in place rather than through setFilter.
            if (viewId == binding.firstTab.startDate.getId()) {
              filterViewModel.getFilter().getValue().setStartDate(date);
            } else if (viewId == binding.firstTab.endDate.getId()) {
              filterViewModel.getFilter().getValue().setEndDate(date);
            }
          }
        };
    if (null == selectedDate) selectedDate = Calendar.getInstance();
    DatePickerDialog dialog =
        new DatePickerDialog(
            this.context,
            dateListener,
            selectedDate.get(Calendar.YEAR),
            selectedDate.get(Calendar.MONTH),
            selectedDate.get(Calendar.DATE));

    dialog.show();
  }

  //////////// OBSERVERS

  private void observeFilter(LiveData<VisitFilter> liveData) {
    // Tied to the view lifecycle, so the observer is removed when the dialog's view is destroyed.
    liveData.observe(this.getViewLifecycleOwner(), this::updateFields);
  }

  //////////// LIFECYCLE
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // ViewModelProvider(this) scopes to this dialog fragment, while the provider on
    // requireActivity() below shares its instance with the activity.
    DoctorVisitFilterViewModel doctorVisitFilterViewModel =
        new ViewModelProvider(this).get(DoctorVisitFilterViewModel.class);
    filterViewModel = doctorVisitFilterViewModel;
    binding.setViewModel(doctorVisitFilterViewModel);
    DoctorVisitCreateViewModel doctorVisitCreateViewModel =
        new ViewModelProvider(this.requireActivity()).get(DoctorVisitCreateViewModel.class);
    sharedViewModel = doctorVisitCreateViewModel;
    // An existing draft means the fragment is being re-created, so it is kept. Otherwise the draft
    // starts from VisitFilter.copy of the shared value, and the shared view model is only written
    // on Apply.
    VisitFilter draft = this.filterViewModel.getFilter().getValue();
    this.filterViewModel.setFilter(draft != null ? draft : VisitFilter.copy(doctorVisitCreateViewModel.getVisit()));
    // These steps read filterViewModel and binding, so they must come after the assignments above.
    setupBrandSpinner();
    setupMarketFragment();
    this.bindListeners();
    // Observing last means updateFields runs with the draft already set and the spinner already
    // holding its adapter.
    this.observeFilter(this.filterViewModel.getFilter());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    // Expands the sheet fully on show, so the tabs are not left at the collapsed peek height.
    dialog.setOnShowListener(
        (dialogInterface) -> {
          BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
          FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
          if (null != bottomSheet) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
          }
        });
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.binding =
        DataBindingUtil.inflate(
            inflater, R.layout.doctor_visit_list_filter_dialog_fragment, container, false);
    // Lets layout bindings to LiveData update while the view is alive.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }
}
