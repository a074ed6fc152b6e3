/*
 * Bottom sheet for editing a payment list filter made of a status keyword and a start and end
 * date. The draft filter lives in PaymentFilterViewModel, which is scoped to this fragment, and
 * the first time it is seeded from the activity-scoped PaymentDialogViewModel. The spinner and the
 * date pickers change fields of that draft object directly. Apply hands the draft to the activity
 * model and marks the filter applied, while Cancel only dismisses. onAttach must run before
 * onActivityCreated because the spinner adapter and the date dialogs use the stored context.
 */
package com.dalveno.generic.ui.payment;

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

import com.dalveno.generic.binding.PaymentBinding;
import com.dalveno.generic.bindable.RangeFilter;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class PaymentFilterDialogFragment extends BottomSheetDialogFragment {

    private Context context;
    private PaymentDialogViewModel activityViewModel;
    private PaymentFilterViewModel viewModel;
    private PaymentBinding binding;

    public static PaymentFilterDialogFragment newInstance() {
        return new PaymentFilterDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    /**
     * Spinner positions index straight into getStatusTypes(), so the adapter list from
     * getDisplayNames must have the same order and length as statusTypes; the chosen status's enum
     * name becomes the filter keyword.
     */
    private void setupStatusSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                viewModel.getDisplayNames());
        binding.statusSpinner.spinner.setAdapter(adapter);
        binding.statusSpinner.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The keyword is written into the object the LiveData holds, not passed through
                // setFilter, so observers such as applyFilterToUi are not told of this change; a
                // null filter is replaced first so the setter has a target.
                if (viewModel.getFilterLiveData().getValue() == null)
                    viewModel.setFilter(new RangeFilter());
                viewModel.getFilterLiveData().getValue().setKeyword(viewModel.getStatusTypes().get(position).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Runs on each filter emission and when first observed, and moves the spinner to the keyword's
     * position in getNames, so those names must line up with the display names the adapter shows;
     * a null filter leaves the spinner alone.
     */
    private void applyFilterToUi(RangeFilter filter) {
        if (filter == null) return;
        binding.statusSpinner.spinner.setSelection(DialogUtils.indexOf(viewModel.getNames(), filter.getKeyword()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(PaymentFilterViewModel.class);
        binding.setPayment(viewModel);
        activityViewModel = new ViewModelProvider(requireActivity()).get(PaymentDialogViewModel.class);
        // The fragment-scoped model outlives view recreation, so an existing draft is kept; only
        // when there is none is it seeded from the activity's selected option through
        // RangeFilter.copy.
        RangeFilter draft = viewModel.getFilterLiveData().getValue();
        viewModel.setFilter(draft != null ? draft : RangeFilter.copy(activityViewModel.getSelectedOption()));
        setupStatusSpinner();
        bindListeners();
        observeFilter(viewModel.getFilterLiveData());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void bindListeners() {
        binding.topFilter.btnCancel.setOnClickListener(this::onCancelClicked);
        binding.topFilter.btnApply.setOnClickListener(this::onApplyClicked);
        binding.headerInclude.startDateText.setOnClickListener(this::onFromDateClicked);
        binding.headerInclude.endDateText.setOnClickListener(this::onToDateClicked);
    }

    private void onCancelClicked(View button) {
        this.dismiss();
    }

    /**
     * Publishes the edited filter and sets the filterApplied flag on the shared view model before
     * dismissing.
     */
    private void onApplyClicked(View button) {
        activityViewModel.setSelectedOption(viewModel.getFilterLiveData().getValue());
        activityViewModel.setFilterApplied(true);
        this.dismiss();
    }

    private void onFromDateClicked(View button) {
        this.pickDate(button.getId());
    }

    private void onToDateClicked(View button) {
        this.pickDate(button.getId());
    }

    /**
     * Both date fields call this with their own view id, which decides whether the dialog opens on
     * the current start or end date; with no filter, or an id matching neither field, time stays
     * null and the dialog opens on today.
     */
    private void pickDate(int id) {
        Calendar time = null;
        if (viewModel.getFilterLiveData().getValue() != null) {
            if (id == binding.headerInclude.startDateText.getId())
                time = viewModel.getFilterLiveData().getValue().getStartDate();
            else if (id == binding.headerInclude.endDateText.getId())
                time = viewModel.getFilterLiveData().getValue().getEndDate();
        }
        this.showDatePickerDialog(id, time);
    }

    private void showDatePickerDialog(int id, Calendar time) {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar.getInstance starts from the current moment, so only year, month and day
                // are replaced and the time of day is whenever the pick happened; monthOfYear is
                // zero-based as Calendar.MONTH expects, e.g. 0 for January.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (viewModel.getFilterLiveData().getValue() == null)
                    viewModel.setFilter(new RangeFilter());
                // Like the keyword, the date goes into the held filter object without setFilter,
                // and it reaches the activity model when Apply publishes that object.
                if (id == binding.headerInclude.startDateText.getId())
                    viewModel.getFilterLiveData().getValue().setStartDate(calendar);
                else if (id == binding.headerInclude.endDateText.getId())
                    viewModel.getFilterLiveData().getValue().setEndDate(calendar);
            }
        };
        if (time == null) time = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener,
                time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void observeFilter(LiveData<RangeFilter> data) {
        data.observe(getViewLifecycleOwner(), this::applyFilterToUi);
    }

}
