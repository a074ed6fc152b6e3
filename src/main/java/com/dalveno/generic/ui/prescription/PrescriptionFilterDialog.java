/*
 * Lets the user edit the prescription list filter in a bottom sheet. A dialog-scoped
 * PrescriptionListFilterViewModel holds a draft TaskFilter, seeded from the activity-scoped
 * PrescriptionListSharedViewModel the first time. The status spinner, the market child fragment
 * and two date pickers change that draft in place. Apply hands the draft to the shared model and
 * posts filterApplied, while cancel only dismisses.
 */
package com.dalveno.generic.ui.prescription;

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

import com.dalveno.generic.bindable.TaskFilter;
import com.dalveno.generic.binding.PrescriptionApprovalBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

/** Prescription list filter dialog */
public class PrescriptionFilterDialog extends BottomSheetDialogFragment {

    private PrescriptionApprovalBinding binding;
    private PrescriptionListFilterViewModel filterViewModel;
    private PrescriptionListSharedViewModel sharedViewModel;
    /**
     * Captured in onAttach and used for the spinner adapter and the date picker dialog.
     */
    private Context context;

    public static PrescriptionFilterDialog newInstance() {
        return new PrescriptionFilterDialog();
    }

    private void setupStatusSpinner() {
        final ArrayAdapter<String> spinnerArrayAdapter =
                new ArrayAdapter<>(
                        context,
                        android.R.layout.simple_spinner_dropdown_item,
                        filterViewModel.getStatusDisplayNames());
        binding.spinner.setAdapter(spinnerArrayAdapter);
        // setSelection from updateStatusSelection also fires this listener, which writes the same
        // keyword back.
        binding.spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The draft is created on demand here and in the other edit handlers, so
                        // no edit path assumes a filter exists.
                        if (filterViewModel.getFilter().getValue() == null) {
                            filterViewModel.setFilter(new TaskFilter());
                        }
                        // The keyword holds the enum name of the status at the spinner position;
                        // position 1 gives PENDING.name(), since statuses and the display list
                        // share order.
                        filterViewModel
                                .getFilter()
                                .getValue()
                                .setKeyword(filterViewModel.getStatuses().get(position).name());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    private void setupMarketFragment() {
        // The market picker opens on the draft's current territory, or on none without a draft.
        TaskFilter filter = filterViewModel.getFilter().getValue();
        Market territory = filter != null ? filter.getTerritory() : null;
        MarketFragment marketFragment = MarketFragment.newInstance(territory);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, marketFragment);
        transaction.commit();
        // commit only schedules the transaction, so the listener is in place before the fragment
        // runs.
        marketFragment.setListener(market -> onMarketSelected(market));
    }

    private void onMarketSelected(Market market) {
        if (filterViewModel.getFilter().getValue() == null) {
            filterViewModel.setFilter(new TaskFilter());
        }
        // Changes the draft in place without setValue, so observers of the filter are not told
        // about the new territory.
        filterViewModel.getFilter().getValue().setTerritory(market);
    }

    private void updateStatusSelection(TaskFilter filter) {
        if (filter != null) {
            // Reverses the spinner mapping: the keyword, an enum name, is looked up among
            // statusNames to find its spinner position.
            int position =
                    DialogUtils.indexOf(filterViewModel.getStatusNames(), filter.getKeyword());
            binding.spinner.setSelection(position);
        }
    }

    private void observeFilter(LiveData<TaskFilter> liveFilter) {
        // Tied to the view lifecycle, so the observer goes away with the dialog view and is added
        // anew with the next view.
        liveFilter.observe(getViewLifecycleOwner(), filter -> updateStatusSelection(filter));
    }

    private void onCancel(View view) {
        dismiss();
    }

    /**
     * Only Apply hands the edited filter to the shared model; Cancel dismisses without touching
     * it. The filter is stored before filterApplied is posted, so its observers find
     * it already set.
     */
    private void onApply(View view) {
        sharedViewModel.setSelectedFilter(filterViewModel.getFilter().getValue());
        sharedViewModel.setFilterApplied(true);
        dismiss();
    }

    private void onFromDateClicked(View view) {
        showDatePicker(view.getId());
    }

    private void onToDateClicked(View view) {
        showDatePicker(view.getId());
    }

    /**
     * subtitle is the from-date field and title the to-date field; the picker opens on the draft's
     * stored date for that field, or today when there is none.
     */
    private void showDatePicker(int viewId) {
        Calendar calendar = null;
        if (filterViewModel.getFilter().getValue() != null) {
            if (viewId == binding.subtitle.getId()) {
                calendar = filterViewModel.getFilter().getValue().getStartDate();
            } else if (viewId == binding.title.getId()) {
                calendar = filterViewModel.getFilter().getValue().getEndDate();
            }
        }
        showDatePickerDialog(viewId, calendar);
    }

    private void showDatePickerDialog(int viewId, Calendar date) {
        DatePickerDialog.OnDateSetListener dateSetListener =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Starts from now and replaces only year, month and day, so the stored
                        // Calendar keeps the current time of day.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear
                        // goes in unchanged; March arrives as 2.
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        if (filterViewModel.getFilter().getValue() == null) {
                            filterViewModel.setFilter(new TaskFilter());
                        }
                        if (viewId == binding.subtitle.getId()) {
                            filterViewModel.getFilter().getValue().setStartDate(calendar);
                        } else if (viewId == binding.title.getId()) {
                            filterViewModel.getFilter().getValue().setEndDate(calendar);
                        }
                    }
                };
        Calendar calendar = date != null ? date : Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(context, dateSetListener, year, month, day).show();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.prescription_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this dialog, so the draft stays separate from the shared filter until Apply.
        filterViewModel = new ViewModelProvider(this).get(PrescriptionListFilterViewModel.class);
        binding.setPrescription(filterViewModel);
        sharedViewModel =
                new ViewModelProvider(requireActivity()).get(PrescriptionListSharedViewModel.class);
        // An existing draft means the ViewModel outlived a view recreation such as a rotation, so
        // its unsaved edits are kept instead of recopying the shared filter.
        TaskFilter draft = filterViewModel.getFilter().getValue();
        filterViewModel.setFilter(draft != null ? draft : TaskFilter.copy(sharedViewModel.getSelectedFilter()));
        setupStatusSpinner();
        setupMarketFragment();
        // image acts as cancel and button as apply; subtitle and title open the from-date and
        // to-date pickers.
        binding.image.setOnClickListener(view -> onCancel(view));
        binding.button.setOnClickListener(view -> onApply(view));
        binding.subtitle.setOnClickListener(view -> onFromDateClicked(view));
        binding.title.setOnClickListener(view -> onToDateClicked(view));
        // Registered last, after the spinner adapter is set, so updateStatusSelection selects a
        // position in a populated spinner.
        observeFilter(filterViewModel.getFilter());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(
                dialogInterface -> {
                    BottomSheetDialog dialog1 = (BottomSheetDialog) dialogInterface;
                    FrameLayout bottomSheet =
                            (FrameLayout) dialog1.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        // Expands the sheet fully when shown instead of leaving it at its default
                        // peek height.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
        return dialog;
    }
}
