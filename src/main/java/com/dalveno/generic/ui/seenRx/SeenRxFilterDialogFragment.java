/*
 * Bottom sheet that edits a draft EventFilter for the seen Rx list. The draft lives in this
 * dialog's own view model and starts as a copy of the activity's selected filter, so edits stay
 * local until Apply. The status spinner, the two date pickers and the embedded market fragment
 * each write into the draft object in place. Apply stores the draft on the activity view model and
 * raises filterApplied, which the list fragment reacts to. Cancel just dismisses and drops the
 * draft.
 */
package com.dalveno.generic.ui.seenRx;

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
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.SeenRxBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.bindable.EventFilter;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class SeenRxFilterDialogFragment extends BottomSheetDialogFragment {
    private Context context;
    private SeenRxBinding binding;
    private SeenRxFilterViewModel filterViewModel;
    private SeenRxViewModel activityViewModel;

    private void bindListeners() {
        binding.filterDateBinding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.filterDateBinding.doneButton.setOnClickListener(this::onApplyClick);
        binding.filterTopBinding.startDate.setOnClickListener(this::onStartDateClick);
        binding.filterTopBinding.endDate.setOnClickListener(this::onEndDateClick);
    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    private void onApplyClick(View view) {
        // Storing the filter alone does not reload. The filterApplied flag makes the list fragment
        // refresh and then reset the flag.
        activityViewModel.setSelected(filterViewModel.getFilterLiveData().getValue());
        activityViewModel.setFilterApplied(true);
        dismiss();
    }

    private void onStartDateClick(View view) {
        showDatePicker(view.getId());
    }

    private void onEndDateClick(View view) {
        showDatePicker(view.getId());
    }

    private void onMarketSelected(Market territory) {
        // The draft can be null, so it is created on first use.
        if (filterViewModel.getFilterLiveData().getValue() == null) {
            filterViewModel.setFilter(new EventFilter());
        }
        // Mutates the draft in place without calling setFilter, so observers such as bindFilter
        // are not notified of this change.
        filterViewModel.getFilterLiveData().getValue().setTerritory(territory);
    }

    private void bindFilter(EventFilter filter) {
        if (filter != null) {
            // nameList and the spinner's display list come from the same status list in the same
            // order, so the index of the keyword in nameList is the spinner position.
            binding.filterStatusBinding.spinner.setSelection(
                    DialogUtils.indexOf(filterViewModel.getNameList(), filter.getKeyword()));
        }
    }

    public static SeenRxFilterDialogFragment newInstance() {
        return new SeenRxFilterDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(
                dialog1 -> {
                    BottomSheetDialog d = (BottomSheetDialog) dialog1;
                    FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                        // Opens the sheet fully expanded, so the whole filter form shows without
                        // dragging; the null check covers a layout without the standard sheet
                        // container.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.seen_rx_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterViewModel = new ViewModelProvider(this).get(SeenRxFilterViewModel.class);
        binding.setSeenRxHandler(filterViewModel);
        activityViewModel = new ViewModelProvider(requireActivity()).get(SeenRxViewModel.class);
        EventFilter draft = filterViewModel.getFilterLiveData().getValue();
        // A draft already in the view model is kept, so edits survive while the view model does.
        // Otherwise copying the activity filter keeps in-place edits from reaching the list until
        // Apply.
        filterViewModel.setFilter(draft != null ? draft : EventFilter.copy(activityViewModel.getSelected()));
        // The spinner must have its adapter before observeFilter, since bindFilter selects a
        // position in it.
        setupStatusSpinner();
        setupMarketFragment();
        bindListeners();
        observeFilter(filterViewModel.getFilterLiveData());
    }

    private void setupStatusSpinner() {
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                filterViewModel.getDisplayList());
        binding.filterStatusBinding.spinner.setAdapter(statusAdapter);
        binding.filterStatusBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (filterViewModel.getFilterLiveData().getValue() == null) {
                    filterViewModel.setFilter(new EventFilter());
                }
                // position indexes the status list, which has the same order as the adapter's
                // display list. The keyword is stored as the enum name, which is the form
                // bindFilter looks up in nameList.
                filterViewModel.getFilterLiveData().getValue()
                        .setKeyword(filterViewModel.getStatusList().get(position).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupMarketFragment() {
        EventFilter eventFilter = filterViewModel.getFilterLiveData().getValue();
        Market market = null;
        if (eventFilter != null) {
            market = eventFilter.getTerritory();
        }
        // Starts the market picker from the draft's territory, or from none when there is no
        // draft.
        MarketFragment fragment = MarketFragment.newInstance(market);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.market_fragment_container, fragment);
        fragmentTransaction.commit();
        // Choices made in the market fragment flow into the draft through onMarketSelected.
        fragment.setListener(this::onMarketSelected);
    }

    private void showDatePicker(int id) {
        EventFilter eventFilter = filterViewModel.getFilterLiveData().getValue();
        Calendar calendar = null;
        if (eventFilter != null) {
            // The view id decides which date is being edited; an id matching neither leaves
            // calendar null, and the picker then opens on today.
            if (id == binding.filterTopBinding.startDate.getId()) {
                calendar = eventFilter.getStartDate();
            } else if (id == binding.filterTopBinding.endDate.getId()) {
                calendar = eventFilter.getEndDate();
            }
        }
        showDatePickerDialog(id, calendar);
    }

    private void showDatePickerDialog(int id, Calendar calendar) {
        DatePickerDialog.OnDateSetListener callback =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar pickedDate = Calendar.getInstance();
                        // DatePicker months are zero-based like Calendar.MONTH, so the value
                        // passes straight through; picking March gives month 2, stored as
                        // Calendar.MONTH 2. The time of day stays as the moment of picking.
                        pickedDate.set(Calendar.YEAR, year);
                        pickedDate.set(Calendar.MONTH, month);
                        pickedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        if (filterViewModel.getFilterLiveData().getValue() == null) {
                            filterViewModel.setFilter(new EventFilter());
                        }
                        if (id == binding.filterTopBinding.startDate.getId()) {
                            filterViewModel.getFilterLiveData().getValue()
                                    .setStartDate(pickedDate);
                        } else if (id == binding.filterTopBinding.endDate.getId()) {
                            filterViewModel.getFilterLiveData().getValue()
                                    .setEndDate(pickedDate);
                        }
                    }
                };
        if (calendar == null) {
            // With no stored date the picker opens on today.
            calendar = Calendar.getInstance();
        }
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(
                        context,
                        callback,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void observeFilter(LiveData<EventFilter> data) {
        // Tied to the view lifecycle so the observer goes away when the sheet's view is destroyed.
        data.observe(getViewLifecycleOwner(), this::bindFilter);
    }
}
