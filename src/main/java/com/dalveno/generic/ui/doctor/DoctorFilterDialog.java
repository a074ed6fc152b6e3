/*
 * Bottom-sheet dialog that edits a working OrderFilter held in a fragment-scoped
 * DoctorFilterViewModel, seeded from the activity-scoped SharedFilterViewModel. onCreateView
 * inflates the binding. onActivityCreated then obtains both view models, wires the status spinner,
 * the market and sub-segment child fragments, the active switch and the buttons, and starts
 * observing the filter and the chamber list. Each input handler creates an empty OrderFilter if
 * none exists and then changes one field on it in place. Apply hands the working filter to the
 * shared model and signals filterApplied, while close dismisses without touching the shared state.
 */
package com.dalveno.generic.ui.doctor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.bindable.OrderFilter;
import com.dalveno.generic.binding.DoctorBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.ui.subsegment.SubSegmentFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class DoctorFilterDialog extends BottomSheetDialogFragment {
    /**
     * Set in onAttach and used as the context for the spinner adapters and the chamber labels.
     */
    private Context context;
    /**
     * Created in onCreateView; every setup method runs later, from onActivityCreated, so it is
     * non-null by then.
     */
    private DoctorBinding binding;
    /**
     * Scoped to this fragment, so the working filter survives recreation of the dialog but is
     * cleared once the fragment is destroyed for good.
     */
    private DoctorFilterViewModel doctorFilterViewModel;
    /**
     * Scoped to the host activity, so it outlives the dialog and is where an applied filter ends
     * up.
     */
    private SharedFilterViewModel sharedViewModel;

    private void bindListeners() {
        binding.filterDateBinding.cancelButton.setOnClickListener(this::onCloseClicked);
        binding.filterDateBinding.doneButton.setOnClickListener(this::onApplyClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onApplyClicked(View view) {
        // Publishes the edited filter to the activity-scoped model and raises filterApplied.
        // Close skips both and leaves the shared filter as it was.
        sharedViewModel.setFilter(doctorFilterViewModel.getFilter().getValue());
        // The filter is stored synchronously before filterApplied is posted, so an observer
        // reacting to the posted flag already reads the new filter from getFilter.
        sharedViewModel.setFilterApplied(true);
        dismiss();
    }

    /**
     * Called by the market child fragment on a pick. The market is stored as the filter's
     * territory by mutating the current value, which, unlike setFilter, does not notify the filter
     * observer, so renderFilter does not run again.
     */
    private void onDoctorSelected(Market market) {
        if (doctorFilterViewModel.getFilter().getValue() == null) {
            doctorFilterViewModel.setFilter(new OrderFilter());
        }
        doctorFilterViewModel.getFilter().getValue().setTerritory(market);
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        // isPressed is true only while the user is touching the switch, so checked-state changes
        // made from code or data binding are ignored and cannot overwrite the filter's active
        // flag.
        if (!compoundButton.isPressed()) {
            return;
        }
        if (doctorFilterViewModel.getFilter().getValue() == null) {
            doctorFilterViewModel.setFilter(new OrderFilter());
        }
        doctorFilterViewModel.getFilter().getValue().setActive(isChecked);
    }

    /**
     * Only syncs the status spinner; the chamber selection is restored in setupChamberSpinner, and
     * the market and sub-segment fragments receive their values when they are created.
     */
    private void renderFilter(OrderFilter filter) {
        if (filter == null) {
            return;
        }
        // Maps the stored keyword back to a spinner position through nameList, which relies on
        // position n of nameList, displayList and selectedStatuses all describing the same status.
        int statusPosition = DialogUtils.indexOf(doctorFilterViewModel.getNameList(), filter.getKeyword());
        binding.filterStatusBinding.spinner.setSelection(statusPosition);
    }


    public static DoctorFilterDialog newInstance() {
        return new DoctorFilterDialog();
    }

    private void setupStatusSpinner() {
        // Spinner positions follow displayList, and the listener below uses the same position to
        // index selectedStatuses.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, doctorFilterViewModel.getDisplayList());
        binding.filterStatusBinding.spinner.setAdapter(dataAdapter);
        binding.filterStatusBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (doctorFilterViewModel.getFilter().getValue() == null) {
                    doctorFilterViewModel.setFilter(new OrderFilter());
                }
                // Stores the enum constant name rather than the display text. With
                // selectedStatuses being APPROVED, PENDING, WAITING_FOR_APPROVAL, position 1
                // stores the name of PENDING.
                doctorFilterViewModel.getFilter().getValue().setKeyword(doctorFilterViewModel.getSelectedStatuses().get(position).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Runs on every emission of the chamber LiveData, rebuilding the adapter and restoring the
     * selection each time.
     */
    private void setupChamberSpinner(List<Warehouse> chambers) {
        if (chambers == null) {
            chambers = new ArrayList<>();
        }
        // A null entry at index 0 stands for all chambers. It is added only when the list is empty
        // or does not already start with null, so a list that is delivered again does not get a
        // second null entry.
        if (chambers.isEmpty() || chambers.get(0) != null) {
            chambers.add(0, null);
        }
        final List<Warehouse> chamberList = chambers;
        List<String> labelList = new ArrayList<>();
        for (Warehouse chamber : chamberList) {
            // Example: chambers A and B become [null, A, B], with labels [the R.string.all text,
            // A's title, B's title].
            String label = chamber == null ? getResources().getString(R.string.all) : DialogUtils.getDisplayText(context, chamber.getTitle());
            labelList.add(label);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, labelList);
        binding.filterTopBinding.spinner.setAdapter(dataAdapter);
        // The default of 0 selects the null entry. It is used when there is no filter or when no
        // chamber's parentId equals the filter's userId; otherwise the first match wins.
        int position = 0;
        OrderFilter filter = doctorFilterViewModel.getFilter().getValue();
        if (filter != null) {
            Long id = filter.getUserId();
            for (int i = 0; i < chamberList.size(); i++) {
                Warehouse temp = chamberList.get(i);
                if (temp != null && CommonUtils.isEqual(id, temp.getParentId())) {
                    position = i;
                    break;
                }
            }
        }
        binding.filterTopBinding.spinner.setSelection(position);
        binding.filterTopBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (doctorFilterViewModel.getFilter().getValue() == null) {
                        doctorFilterViewModel.setFilter(new OrderFilter());
                    }
                    Warehouse chamber = chamberList.get(position);
                    // Choosing the null entry sets userId to null; any other entry stores that
                    // chamber's parentId as the filter's userId.
                    Long userId = chamber != null ? chamber.getParentId() : null;
                    doctorFilterViewModel.getFilter().getValue().setUserId(userId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupMarketFragment() {
        OrderFilter filter = doctorFilterViewModel.getFilter().getValue();
        // The current territory is passed in at creation so the child can show it.
        MarketFragment fragment = MarketFragment.newInstance(filter != null ? filter.getTerritory() : null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, fragment);
        transaction.commit();
        // The listener is set after commit, but commit only schedules the transaction on the main
        // thread, so the listener is in place before the fragment is attached.
        fragment.setListener(market -> onDoctorSelected(market));
    }

    private void setupSegmentFragment() {
        OrderFilter filter = doctorFilterViewModel.getFilter().getValue();
        // The filter's current products are handed to the child. Sub-segment changes then replace
        // the filter's product list, while segment changes are not stored.
        SubSegmentFragment fragment = SubSegmentFragment.newInstance(true, false, filter != null ? filter.getProducts() : null);
        fragment.setListener(new SubSegmentFragment.SelectionListener() {
            @Override
            public void onSegmentsChanged(List<Store> items) {
            }

            @Override
            public void onSubSegmentsChanged(List<SubSegmentEntity> items) {
                if (doctorFilterViewModel.getFilter().getValue() == null) {
                    doctorFilterViewModel.setFilter(new OrderFilter());
                }
                doctorFilterViewModel.getFilter().getValue().setProducts(items);
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.segment_sub_segment_fragment_container, fragment);
        transaction.commit();
    }

    private void setupToggleListener() {
        binding.listBinding.activeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchChanged(compoundButton, isChecked));
    }

    private void observeData() {
        // Called last, after the status spinner has its adapter, so the first renderFilter
        // delivery sets a selection on a populated spinner.
        observeFilter(doctorFilterViewModel.getFilter());
        observeChambers(doctorFilterViewModel.getChambers());
    }

    private void observeChambers(LiveData<List<Warehouse>> liveData) {
        liveData.observe(getViewLifecycleOwner(), warehouses -> setupChamberSpinner(warehouses));
    }

    private void observeFilter(LiveData<OrderFilter> liveData) {
        liveData.observe(getViewLifecycleOwner(), orderFilter -> renderFilter(orderFilter));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragment scope gives this dialog its own working copy; activity scope returns the same
        // SharedFilterViewModel instance as any other user of that activity.
        doctorFilterViewModel = new ViewModelProvider(this).get(DoctorFilterViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedFilterViewModel.class);
        // On a fresh start the working filter comes from OrderFilter.copy of the shared filter.
        // After recreation, a surviving non-null working filter is kept, so unapplied edits are
        // not lost.
        if (savedInstanceState == null || doctorFilterViewModel.getFilter().getValue() == null) {
            doctorFilterViewModel.setFilter(OrderFilter.copy(sharedViewModel.getFilter()));
        }
        // Gives the layout binding the view model as its doctorHandler variable; it must come
        // after the view model is obtained above.
        binding.setDoctorHandler(doctorFilterViewModel);


        setupStatusSpinner();
        setupMarketFragment();
        setupToggleListener();
        setupSegmentFragment();
        bindListeners();
        observeData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Shows the bottom sheet fully expanded once the dialog appears.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        bottomSheetDialog.setOnShowListener((dialog) -> {
            BottomSheetDialog bsDialog = (BottomSheetDialog) dialog;
            // Forcing STATE_EXPANDED opens the sheet at full height instead of its collapsed peek
            // height; if the container is not found, the default state is left as it is.
            FrameLayout frameLayout = bsDialog.findViewById(R.id.design_bottom_sheet);
            if (frameLayout != null) {
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.doctor_list_filter_dialog_fragment, container, false);
        // Lets LiveData used in the layout's binding expressions update the views while the view
        // lifecycle is active.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

}
