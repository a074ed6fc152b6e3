/*
 * Bottom-sheet dialog that edits a draft ClaimFilter for the visit summaries and publishes it on
 * Apply. The draft lives in a fragment-scoped DoctorVisitSummaryFilterViewModel, so it outlives
 * recreation. The activity-scoped DoctorVisitSharedViewModel holds the filter the summary screens
 * read. The date fields, the status spinner and a child MarketFragment each change the draft in
 * place, first creating an empty ClaimFilter when none exists. Apply hands the draft object to the
 * shared model and raises its loading flag, while Cancel only dismisses.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.VisitTabsBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.bindable.ClaimFilter;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;
import java.util.List;

public class DoctorVisitFilterDialogFragment extends BottomSheetDialogFragment {
  private Context context;
  private DoctorVisitSummaryFilterViewModel filterViewModel;
  private DoctorVisitSharedViewModel sharedViewModel;
  private VisitTabsBinding binding;

  /**
   * Wired in onActivityCreated after the binding and both view models exist, since every handler
   * reads filterViewModel or sharedViewModel.
   */
  private void bindListeners() {
    binding.thirdTab.cancelButton.setOnClickListener(this::onCloseClick);
    binding.thirdTab.doneButton.setOnClickListener(this::onApplyClick);
    binding.firstTab.startDateText.setOnClickListener(this::onStartDateClick);
    binding.firstTab.endDateText.setOnClickListener(this::onEndDateClick);
  }

  private void onCloseClick(View view) {
    dismiss();
  }

  /**
   * The shared setFilter uses setValue, which takes effect at once, while setSummaryLoading posts
   * later, so the new filter is in place before the loading flag reaches observers.
   */
  private void onApplyClick(View view) {
    sharedViewModel.setFilter(filterViewModel.getFilter().getValue());
    sharedViewModel.setSummaryLoading(true);
    dismiss();
  }

  /**
   * Both date fields go through onDateFieldClick, where the view id picks which filter date is
   * read and later written.
   */
  private void onStartDateClick(View view) {
    onDateFieldClick(view.getId());
  }

  private void onEndDateClick(View view) {
    onDateFieldClick(view.getId());
  }

  /**
   * Called from the MarketFragment listener when a market is picked; the territory is changed in
   * place on the draft, so observers of the filter LiveData are not notified and bindFilter does
   * not rerun.
   */
  private void setDoctor(Market market) {
    if (filterViewModel.getFilter().getValue() == null) {
      filterViewModel.setFilter(new ClaimFilter());
    }
    filterViewModel.getFilter().getValue().setTerritory(market);
  }

  private void bindFilter(ClaimFilter filter) {
    if (filter != null) {
      // The spinner position is the keyword's index in getStatusNames, while onItemSelected writes
      // getStatuses().get(i).name() and the adapter shows getStatusDisplayNames, so these three
      // lists must keep the same order.
      int index = DialogUtils.indexOf(filterViewModel.getStatusNames(), filter.getKeyword());
      binding.secondTab.spinner.setSelection(index);
    }
  }

  public static DoctorVisitFilterDialogFragment newInstance() {
    return new DoctorVisitFilterDialogFragment();
  }

  private void setupStatusSpinner() {

    List<String> list = filterViewModel.getStatusDisplayNames();

    ArrayAdapter<String> adapter = new ArrayAdapter<>(
            context, android.R.layout.simple_spinner_dropdown_item, list);
    binding.secondTab.spinner.setAdapter(adapter);
    // Position i is resolved through getStatuses, so the draft stores the status name, not the
    // display text shown in the list.
    binding.secondTab.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (filterViewModel.getFilter().getValue() == null) {
              filterViewModel.setFilter(new ClaimFilter());
            }
            filterViewModel.getFilter().getValue().setKeyword(
                    filterViewModel.getStatuses().get(i).name());
          }

          @Override
          public void onNothingSelected(AdapterView<?> adapterView) {
            // NOP
          }
        });
  }

  /**
   * Shows a MarketFragment seeded with the draft's territory, or null when there is no draft; the
   * child fragment manager ties it to this dialog's lifecycle.
   */
  private void setupMarketFragment() {
    // Initialize
    ClaimFilter filter = filterViewModel.getFilter().getValue();
    MarketFragment fragment =
        MarketFragment.newInstance(filter != null ? filter.getTerritory() : null);
    // Open Transaction
    FragmentTransaction marketFragmentTransition =
        getChildFragmentManager().beginTransaction();
    // Replace fragment
    marketFragmentTransition.replace(R.id.market_fragment_container, fragment);
    // commit() schedules the transaction rather than running it at once.
    marketFragmentTransition.commit();
    // set listener
    fragment.setListener(market -> setDoctor(market));
  }

  /**
   * calendar stays null when there is no draft, when the id matches neither field, or when the
   * getter returns null; showDatePicker then falls back to today.
   */
  private void onDateFieldClick(int viewId) {
    Calendar calendar = null;
    if (filterViewModel.getFilter().getValue() != null) {
      if (viewId == binding.firstTab.startDateText.getId()) {
        calendar = filterViewModel.getFilter().getValue().getStartDate();
      } else if (viewId == binding.firstTab.endDateText.getId()) {
        calendar = filterViewModel.getFilter().getValue().getEndDate();
      }
    }
    showDatePicker(viewId, calendar);
  }

  private void showDatePicker(int viewId, Calendar calendar) {
    DatePickerDialog.OnDateSetListener dateListener =
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // A fresh Calendar.getInstance keeps the current time of day, and only year, month and
            // day come from the picker.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // DatePicker and Calendar both count months from 0, so month passes through unchanged:
            // 0 is January on both sides.
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            if (filterViewModel.getFilter().getValue() == null) {
              filterViewModel.setFilter(new ClaimFilter());
            }
            // The captured viewId decides which end of the date range is written.
            if (viewId == binding.firstTab.startDateText.getId()) {
              filterViewModel.getFilter().getValue().setStartDate(calendar);
            } else if (viewId == binding.firstTab.endDateText.getId()) {
              filterViewModel.getFilter().getValue().setEndDate(calendar);
            }
          }
        };
    // With no stored date, the picker opens on today's date.
    if (calendar == null) calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    // Uses the context saved in onAttach.
    DatePickerDialog dpd = new DatePickerDialog(context, dateListener, year, month, day);
    dpd.show();
  }

  /**
   * Tied to the view lifecycle so delivery stops when the view is destroyed; LiveData hands over
   * its current value once the view is active, so bindFilter runs for the draft right away.
   */
  private void observeFilter(LiveData<ClaimFilter> filter) {
    filter.observe(getViewLifecycleOwner(), this::bindFilter);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated without attaching to container; the dialog fragment places the returned root in its
    // dialog.
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.doctor_visit_summary_filter_dialog_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to this fragment, so the draft survives recreation; the shared model below is scoped
    // to the activity and is the same instance the summary fragments get.
    filterViewModel = new ViewModelProvider(this).get(DoctorVisitSummaryFilterViewModel.class);
    binding.setViewModel(filterViewModel);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(DoctorVisitSharedViewModel.class);

    ClaimFilter filter = sharedViewModel.getFilter().getValue();
    ClaimFilter draft = filterViewModel.getFilter().getValue();
    // Keeps an existing draft after recreation instead of overwriting it; only a fresh dialog
    // starts from ClaimFilter.copy of the shared filter, which is still null if nothing was ever
    // applied.
    filterViewModel.setFilter(draft != null ? draft : ClaimFilter.copy(filter));
    // The spinner gets its adapter before observeFilter, because the first bindFilter call sets a
    // selection on it.
    setupStatusSpinner();
    setupMarketFragment();
    bindListeners();
    observeFilter(filterViewModel.getFilter());
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    // On show, the sheet is forced fully expanded; design_bottom_sheet is the Material library's
    // id for the sheet container, and the null check covers its absence.
    dialog.setOnShowListener(
        dialogInterface -> {
          BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
          FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
          if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
          }
        });
    return dialog;
  }
}
