/*
 * Bottom-sheet dialog that edits a field-force filter. A division spinner and an embedded
 * MarketFragment write into a working TargetFilter held by a dialog-scoped view model. Apply hands
 * that filter to the activity-scoped FieldForceFilterViewModel and raises its apply signal, while
 * Cancel only dismisses. onCreateView inflates the binding first; onActivityCreated then seeds the
 * working filter and wires up the market fragment, the buttons and the division list.
 */
package com.dalveno.generic.ui.fieldForce;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.FieldForceBinding;
import com.dalveno.generic.bindable.TargetFilter;
import com.dalveno.generic.database.entity.Division;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class FieldForceFilterDialog extends BottomSheetDialogFragment {
    /**
     * Set in onAttach and used for the spinner adapter and the division display text.
     */
    private Context context;
    // view model
    private FieldForceFilterDialogViewModel viewModel;
    /**
     * Activity-scoped, so it is shared with the screen that opened the dialog and outlives the
     * dismiss.
     */
    private FieldForceFilterViewModel filterViewModel;
    // binding
    private FieldForceBinding binding;

    private void bindListeners() {
        binding.layoutButtons.btnCancel.setOnClickListener(this::onCancelClick);
        binding.layoutButtons.btnApply.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        // The filter is stored before the signal is posted, so an observer of the apply signal
        // reads the new filter through getFilter.
        filterViewModel.setFilter(viewModel.getFilterData().getValue());
        filterViewModel.setApplySignal(Boolean.TRUE);
        dismiss();
    }

    /**
     * Called by MarketFragment's listener. It creates the working filter if absent and stores the
     * chosen market as its territory.
     */
    private void addEmployeeToFilter(Market market) {
        if (viewModel.getFilterData().getValue() == null)
            viewModel.setFilter(new TargetFilter());
        viewModel.getFilterData().getValue().setTerritory(market);
    }

    public static FieldForceFilterDialog newInstance() {
        return new FieldForceFilterDialog();
    }

    private void setupMarketFragment() {
        TargetFilter filter = viewModel.getFilterData().getValue();
        // The market list opens with the territory already chosen in the working filter, or with
        // none.
        MarketFragment marketFragment = MarketFragment.newInstance(filter != null ? filter.getTerritory() : null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, marketFragment);
        transaction.commit();
        marketFragment.setListener(md -> addEmployeeToFilter(md));
    }

    private void setupDivisionSpinner(List<Division> divisionList) {
        if (divisionList == null) divisionList = new ArrayList<>();
        // Index 0 is a null placeholder shown as the "all" string. It is inserted only when index
        // 0 is not already null, so the same list delivered again does not gain a second
        // placeholder. The list passed in is changed in place.
        if (divisionList.isEmpty() || divisionList.get(0) != null) divisionList.add(0, null);
        // idList and itemList stay parallel to divisionList, so a spinner position maps to the
        // same index in all three.
        final List<Long> idList = new ArrayList<>();
        List<String> itemList = new ArrayList<>();
        for (Division division : divisionList) {
            String title;
            if (division == null) {
                idList.add(null);
                title = getResources().getString(R.string.all);
            } else {
                idList.add(division.getId());
                title = DialogUtils.getDisplayText(context, division.getName());
            }
            itemList.add(title);
        }

        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, itemList);
        binding.layoutDivision.spinner.setAdapter(itemsAdapter);
        // Without a stored division the spinner starts on the "all" entry; otherwise it starts on
        // the position DialogUtils.indexOf finds for the division's id.
        int defaultSelectionIndex = 0;
        TargetFilter filter = viewModel.getFilterData().getValue();
        if (filter != null) {
            Division division = filter.getDivision();
            if (division != null) {
                int divisionIndex = DialogUtils.indexOf(idList, division.getId());
                defaultSelectionIndex = divisionIndex;
            }
        }
        binding.layoutDivision.spinner.setSelection(defaultSelectionIndex);
        final List<Division> divisions = divisionList;
        binding.layoutDivision.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (viewModel.getFilterData().getValue() == null) {
                    viewModel.setFilter(new TargetFilter());
                }
                // Choosing position 0 stores null, which clears the division from the working
                // filter.
                viewModel.getFilterData().getValue().setDivision(divisions.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void observeDivisions(LiveData<List<Division>> liveData) {
        // The observer is tied to the view lifecycle, so it is removed with the view; each new
        // division list rebuilds the spinner.
        liveData.observe(getViewLifecycleOwner(), divisionList -> setupDivisionSpinner(divisionList));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // view model
        viewModel = new ViewModelProvider(this).get(FieldForceFilterDialogViewModel.class);
        binding.setListener(viewModel);
        filterViewModel = new ViewModelProvider(requireActivity()).get(FieldForceFilterViewModel.class);
        // Seeded only when empty, so a recreated dialog keeps the edits already made instead of
        // reloading the activity's filter.
        if (viewModel.getFilterData().getValue() == null)
            viewModel.setFilter(TargetFilter.copy(filterViewModel.getFilter()));
        // setup
        setupMarketFragment();
        bindListeners();
        observeDivisions(viewModel.getDivisions());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Once shown, the sheet is forced fully open, so the whole filter form is visible without
        // dragging.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.field_force_list_filter_dialog_fragment, container, false);
        // Lets LiveData bound in the layout update with the view's lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
