/*
 * A bottom sheet in which the user picks an approval status and a start and end date for a visit
 * filter. Edits go to a draft DateRangeFilter2 in a fragment-scoped VisitFilterViewModel. The
 * activity-scoped VisitFilterSharedViewModel holds the applied filter; Done writes the draft there
 * and posts an apply event, while Cancel only dismisses. onActivityCreated depends on the binding
 * made in onCreateView and the context kept in onAttach. It seeds the draft from the applied
 * filter only when no draft exists yet.
 */
package com.dalveno.generic.ui.visit;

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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.VisitFormBinding;
import com.dalveno.generic.bindable.DateRangeFilter2;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class VisitFilterDialogFragment extends BottomSheetDialogFragment {

    private VisitFilterViewModel viewModel;
    private VisitFilterSharedViewModel sharedViewModel;
    private VisitFormBinding binding;
    private Context context;

    public VisitFilterDialogFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the draft survives recreation of the fragment, such as a
        // rotation, and is cleared when the fragment is finally destroyed.
        viewModel = new ViewModelProvider(this).get(VisitFilterViewModel.class);
        binding.setVisitViewModel(viewModel);
        // Scoped to the activity, so the applied filter outlives this sheet and other fragments of
        // that activity can reach it.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(VisitFilterSharedViewModel.class);
        DateRangeFilter2 draft = viewModel.getFilter().getValue();
        // A surviving draft takes priority, so unapplied edits are kept after recreation.
        // Otherwise the draft starts from DateRangeFilter2.copy of the applied filter.
        viewModel.setFilter(draft != null ? draft : DateRangeFilter2.copy(sharedViewModel.getVisit()));
        // The spinner gets its adapter before the filter is observed, so the first onFilterChanged
        // call selects among items that are already loaded.
        setupStatusSpinner();
        bindListeners();
        observeFilter(viewModel.getFilter());
    }

    private void bindListeners() {
        binding.footerBinding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.footerBinding.doneButton.setOnClickListener(this::onApplyClick);
        binding.headerBinding.startDateText.setOnClickListener(this::onStartDateClick);
        binding.headerBinding.endDateText.setOnClickListener(this::onEndDateClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        // The draft object itself becomes the applied filter. The apply event is posted after it,
        // so observers can read the new filter when the event arrives.
        sharedViewModel.setVisit(viewModel.getFilter().getValue());
        sharedViewModel.postApply(true);
        dismiss();
    }

    private void onStartDateClick(View view) {
        int id = view.getId();
        onDateFieldClick(id);
    }

    private void onEndDateClick(View view) {
        int id = view.getId();
        onDateFieldClick(id);
    }

    /**
     * The stored query is looked up in getNames, whose order matches the spinner's display list,
     * so the index selects the same status. Selecting it fires onItemSelected, which writes that
     * status's name back.
     */
    private void onFilterChanged(DateRangeFilter2 filter) {
        if (filter != null) {
            String query = filter.getQuery();
            int index = DialogUtils.indexOf(viewModel.getNames(), query);
            binding.tabsBinding.spinner.setSelection(index);
        }
    }

    public static VisitFilterDialogFragment newInstance() {
        return new VisitFilterDialogFragment();
    }

    /**
     * Spinner positions map to statuses by index. Display names and statuses come from one list in
     * the same order, so position 2 on screen writes the name of the third status.
     */
    private void setupStatusSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, viewModel.getDisplayNames()
        );
        binding.tabsBinding.spinner.setAdapter(dataAdapter);
        binding.tabsBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a missing draft by creating an empty filter before writing to it.
                if (viewModel.getFilter().getValue() == null) {
                    viewModel.setFilter(new DateRangeFilter2());
                }
                // The draft is changed in place. No new LiveData value is emitted, so
                // onFilterChanged does not run again.
                viewModel.getFilter().getValue().setQuery(viewModel.getStatuses().get(position).name());
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * The picker opens on the field's current date. With no draft or no date set,
     * showDatePickerDialog falls back to today.
     */
    private void onDateFieldClick(final int id) {
        Calendar date = null;
        if (viewModel.getFilter().getValue() != null) {
            if (id == binding.headerBinding.startDateText.getId()) {
                date = viewModel.getFilter().getValue().getStartDate();
            } else if (id == binding.headerBinding.endDateText.getId()) {
                date = viewModel.getFilter().getValue().getEndDate();
            }
        }
        showDatePickerDialog(id, date);
    }

    private void showDatePickerDialog(final int id, Calendar startDate) {
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // getInstance starts from now, so the time of day is kept and only year, month and
                // day are replaced. DatePicker gives a zero-based month, as Calendar expects, so
                // picking 5 March passes 2.
                Calendar newDate = Calendar.getInstance();
                newDate.set(Calendar.YEAR, year);
                newDate.set(Calendar.MONTH, month);
                newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (viewModel.getFilter().getValue() == null) {
                    viewModel.setFilter(new DateRangeFilter2());
                }
                // The view id captured when the picker opened decides which end of the range is
                // written, again in place on the draft.
                if (id == binding.headerBinding.startDateText.getId()) {
                    viewModel.getFilter().getValue().setStartDate(newDate);
                } else if (id == binding.headerBinding.endDateText.getId()) {
                    viewModel.getFilter().getValue().setEndDate(newDate);
                }
            }
        };
        Calendar calendar = startDate;
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(context, onDateSetListener, year, month, day);
        dialog.show();
    }

    private void observeFilter(LiveData<DateRangeFilter2> filterLive) {
        // Tied to the view lifecycle, so updates stop once the sheet's view is destroyed.
        filterLive.observe(getViewLifecycleOwner(), filter -> onFilterChanged(filter));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the spinner adapter and the date picker, which both need a context after
        // attach.
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cast because the sheet's expand state is reached through BottomSheetDialog.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialog1 -> {
            // The sheet container can be looked up only once the dialog is showing. It is forced
            // to the expanded state so the whole form is visible without dragging.
            FrameLayout bottomSheet = ((BottomSheetDialog) dialog1).findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here and used later in onActivityCreated. Setting the view
        // lifecycle owner lets LiveData expressions in the layout update.
        binding = DataBindingUtil.inflate(inflater, R.layout.visit_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
