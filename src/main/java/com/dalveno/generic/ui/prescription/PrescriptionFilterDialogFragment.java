/*
 * Lets the user edit a working copy of the prescription filter in a bottom sheet and publishes it
 * only when Apply is pressed. When the fragment is first created, onActivityCreated seeds this
 * dialog's PrescriptionFilterViewModel from the activity-scoped PrescriptionSharedViewModel
 * through MarketFilter.copy. It then wires the status spinner, the child MarketFragment, the level
 * spinner, the click listeners and the filter observer. Each edit creates a MarketFilter if none
 * exists and changes that object in place. Apply hands the object to the shared model and requests
 * a refresh, while Cancel leaves the shared filter untouched.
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

import com.dalveno.generic.bindable.MarketFilter;
import com.dalveno.generic.binding.FilterFragmentBindingBase;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PrescriptionFilterDialogFragment extends BottomSheetDialogFragment {

    /**
     * Captured in onAttach and used for adapters and the date picker.
     */
    private Context context;
    private PrescriptionFilterViewModel dialogViewModel;
    private PrescriptionSharedViewModel sharedViewModel;
    /**
     * Assigned in onCreateView, so every method that touches it must run after the view exists.
     */
    private FilterFragmentBindingBase binding;

    private void bindListeners() {
        binding.actionButtons.cancelButton.setOnClickListener(this::onCancelClicked);
        binding.actionButtons.doneButton.setOnClickListener(this::onApplyClicked);
        binding.dateLayout.startDateText.setOnClickListener(this::onFromDateClicked);
        binding.dateLayout.endDateText.setOnClickListener(this::onToDateClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * The shared filter is set synchronously before the refresh flag is posted, so the fetch that
     * reacts to the flag reads the new filter.
     */
    private void onApplyClicked(View view) {
        sharedViewModel.setFilter(dialogViewModel.getFilter().getValue());
        sharedViewModel.setRefreshRequested(true);
        dismiss();
    }

    /**
     * The start and end handlers both pass the view id, and onDatePickRequested compares it to
     * pick the matching date.
     */
    private void onFromDateClicked(View view) {
        onDatePickRequested(view.getId());
    }

    private void onToDateClicked(View view) {
        onDatePickRequested(view.getId());
    }

    /**
     * Receives territory changes from the child MarketFragment and writes them into the working
     * filter without emitting a new LiveData value.
     */
    private void onMarketChanged(Market market) {
        if (dialogViewModel.getFilter().getValue() == null) {
            dialogViewModel.setFilter(new MarketFilter());
        }
        dialogViewModel.getFilter().getValue().setTerritory(market);
    }

    /**
     * Only the status spinner is synced here: the keyword is looked up in the status names, whose
     * order matches the spinner's display names because both come from the same status options. A
     * null filter leaves the spinner as it is.
     */
    private void showFilter(MarketFilter filter) {
        if (filter != null) {
            binding.statusLayout.spinner.setSelection(
                    DialogUtils.indexOf(
                            dialogViewModel.getStatusNames(), filter.getKeyword()
                    )
            );
        }
    }

    public static PrescriptionFilterDialogFragment newInstance() {
        return new PrescriptionFilterDialogFragment();
    }

    /**
     * Positions in the adapter line up with getStatusOptions, so a selected position maps straight
     * back to its ApprovalStatus.
     */
    private void setupStatusSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, dialogViewModel.getStatusDisplayNames());
        binding.statusLayout.spinner.setAdapter(adapter);
        binding.statusLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (dialogViewModel.getFilter().getValue() == null) {
                    dialogViewModel.setFilter(new MarketFilter());
                }
                // Stores the enum constant's name of the chosen status as the filter keyword.
                dialogViewModel.getFilter().getValue().setKeyword(dialogViewModel.getStatusOptions().get(position).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds display names and ids in parallel with the level list, so a spinner position is also
     * an index into the list. For example, levels A (id 5) and B (id 7) become [null, A, B] with
     * ids [null, 5, 7], and a filter market with id 7 selects position 2.
     */
    private void setupLevelSpinner(List<MarketLevelDTO> levelHierarchy) {
        // A null hierarchy, as when no user is loaded, becomes an empty list, so the spinner still
        // shows the single "please select" entry.
        if (levelHierarchy == null) levelHierarchy = new ArrayList<>();
        // A leading null entry stands for "please select"
        if (levelHierarchy.isEmpty() || levelHierarchy.get(0) != null) {
            // The list passed in is the view model's own list, which outlives the view. The guard
            // keeps a rebuilt view from inserting a second leading null.
            levelHierarchy.add(0, null);
        }
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (MarketLevelDTO level : levelHierarchy) {
            if (level == null) {
                names.add(getResources().getString(R.string.common_please_select));
                ids.add(null);
            } else {
                names.add(DialogUtils.getDisplayText(context, level.getName()));
                ids.add(level.getId());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names);
        binding.levelLayout.spinner.setAdapter(adapter);
        MarketFilter selectedFilter = dialogViewModel.getFilter().getValue();
        // Position 0, the "please select" entry, is kept when there is no filter or no selected
        // market.
        int position = 0;
        if (selectedFilter != null) {
            BaseEntityDTO selectedTerritory = selectedFilter.getMarket();
            if (selectedTerritory != null) {
                position = DialogUtils.indexOf(ids, selectedTerritory.getId());
            }
        }
        binding.levelLayout.spinner.setSelection(position);
        // The anonymous listener needs an effectively final reference because levelHierarchy may
        // be reassigned above.
        List<MarketLevelDTO> levels = levelHierarchy;
        binding.levelLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (dialogViewModel.getFilter().getValue() == null) {
                    dialogViewModel.setFilter(new MarketFilter());
                }
                // Choosing position 0 stores a null market.
                dialogViewModel.getFilter().getValue().setMarket(levels.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Starts the market picker at the filter's current territory and routes its changes into
     * onMarketChanged.
     */
    private void showMarketFragment() {
        Market territory = null;
        MarketFilter filter = dialogViewModel.getFilter().getValue();
        if (filter != null) {
            territory = filter.getTerritory();
        }
        MarketFragment marketFragment = MarketFragment.newInstance(territory);
        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.market_fragment_container, marketFragment);
        fragmentTransaction.commit();
        marketFragment.setListener(this::onMarketChanged);
    }

    /**
     * Ids other than the two date fields, or a missing filter, leave the date null, so the picker
     * opens on today.
     */
    private void onDatePickRequested(int id) {
        Calendar date = null;
        if (dialogViewModel.getFilter().getValue() != null) {
            if (id == binding.dateLayout.startDateText.getId()) {
                date = dialogViewModel.getFilter().getValue().getStartDate();
            } else if (id == binding.dateLayout.endDateText.getId()) {
                date = dialogViewModel.getFilter().getValue().getEndDate();
            }
        }
        showDatePicker(id, date);
    }

    /**
     * The id is captured so the callback writes either the start or the end date.
     */
    private void showDatePicker(int id, Calendar date) {
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day are overwritten, so the stored Calendar keeps the
                // current time of day. The month is zero-based in both DatePicker and Calendar and
                // is passed through unchanged.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, month);
                selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if (dialogViewModel.getFilter().getValue() == null)
                    dialogViewModel.setFilter(new MarketFilter());
                if (id == binding.dateLayout.startDateText.getId()) {
                    dialogViewModel.getFilter().getValue().setStartDate(selectedDate);
                } else if (id == binding.dateLayout.endDateText.getId()) {
                    dialogViewModel.getFilter().getValue().setEndDate(selectedDate);
                }
            }
        };
        Calendar initial = date;
        if (initial == null) initial = Calendar.getInstance();
        new DatePickerDialog(context, onDateSetListener, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The observer is tied to the view lifecycle, so it stops with the view.
     */
    private void observeFilter(LiveData<MarketFilter> filter) {
        filter.observe(getViewLifecycleOwner(), this::showFilter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so unapplied edits survive a configuration change.
        dialogViewModel = new ViewModelProvider(this).get(PrescriptionFilterViewModel.class);
        binding.setPrescriptionViewModel(dialogViewModel);

        // Scoped to the activity, so this is the same instance the summary fragment reads.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(PrescriptionSharedViewModel.class);
        // After a recreation the working copy is kept. It is reseeded from the shared filter only
        // on a fresh start or when no working filter exists.
        if (savedInstanceState == null || dialogViewModel.getFilter().getValue() == null) {
            dialogViewModel.setFilter(MarketFilter.copy(sharedViewModel.getFilterLiveData().getValue()));
        }

        setupStatusSpinner();
        showMarketFragment();
        setupLevelSpinner(dialogViewModel.getLevelHierarchy());
        bindListeners();
        observeFilter(dialogViewModel.getFilter());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On show, the sheet found under the Material design_bottom_sheet id is forced fully
        // expanded instead of opening at its peek height.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
            FrameLayout sheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (sheet != null) {
                BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. The view lifecycle owner lets bound
        // LiveData expressions update.
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.prescription_summary_filter_dialog_fragment,
                container, false
        );
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
