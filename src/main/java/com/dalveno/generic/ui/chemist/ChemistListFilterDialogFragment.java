/*
 * Bottom-sheet dialog that edits a draft ProductFilter kept in its own ChemistListFilterViewModel
 * and, on Done, hands that draft to the activity-scoped ChemistFilterSharedViewModel and posts
 * applied. The draft is seeded from ProductFilter.copy of the shared filter unless a draft already
 * exists. The market child fragment, the sub-segment child fragment and the status and area
 * spinners each write into the draft through listeners. Every listener first creates an empty
 * ProductFilter if the draft is null. Cancel only dismisses, so the shared filter keeps its old
 * value.
 */
package com.dalveno.generic.ui.chemist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ChemistBinding;
import com.dalveno.generic.bindable.ProductFilter;
import com.dalveno.generic.database.entity.Area;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Store;
import com.dalveno.generic.database.entity.SubSegmentEntity;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.ui.subsegment.SubSegmentFragment;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ChemistListFilterDialogFragment extends BottomSheetDialogFragment {
    /**
     * Saved in onAttach and used to build the spinner adapters and display texts.
     */
    private Context context;
    private ChemistListFilterViewModel viewModel;
    private ChemistFilterSharedViewModel sharedViewModel;
    private ChemistBinding binding;

    public static ChemistListFilterDialogFragment newInstance() {
        return new ChemistListFilterDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chemist_list_filter_dialog_fragment, container, false);
        // Ties binding updates to the view lifecycle, so they stop when the dialog's view is
        // destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the draft outlives a re-created view. The shared view model
        // at the next step is scoped to the activity so the screen behind the dialog can read the
        // result.
        viewModel = new ViewModelProvider(this).get(ChemistListFilterViewModel.class);
        binding.setChemistHandler(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ChemistFilterSharedViewModel.class);
        // A draft that already exists, for example after re-creation, is kept as-is instead of
        // being reseeded from the shared filter.
        ProductFilter draft = viewModel.getSelectedFilter().getValue();
        viewModel.setSelectedFilter(draft != null ? draft : ProductFilter.copy(sharedViewModel.getFilter()));
        // The draft is set just above with setValue, which is synchronous, so the spinner setup
        // and both child fragments read the seeded draft here.
        setupStatusSpinner();
        showMarketFragment();
        showSegmentFragment();
        bindClickListeners();
        observeFilter(viewModel.getSelectedFilter());
        observeAreas(viewModel.getAreas());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Expands the sheet fully when it is shown, instead of leaving it at its peek height.
        dialog.setOnShowListener((DialogInterface.OnShowListener) dialog1 -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    private void bindClickListeners() {
        binding.filterDateBinding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.filterDateBinding.doneButton.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onApplyClick(View view) {
        // Hands over the draft object itself and then posts applied. If the draft is null, the
        // shared filter becomes null.
        sharedViewModel.setFilter(viewModel.getSelectedFilter().getValue());
        sharedViewModel.setApplied(true);
        dismiss();
    }

    /**
     * Changes the draft in place. Because setSelectedFilter is not called, observers of
     * selectedFilter are not notified.
     */
    private void onMarketSelected(Market market) {
        if (viewModel.getSelectedFilter().getValue() == null)
            viewModel.setSelectedFilter(new ProductFilter());
        viewModel.getSelectedFilter().getValue().setTerritory(market);
    }

    /**
     * Selects the spinner item whose approval status name matches the filter's keyword. A null
     * filter leaves the selection unchanged.
     */
    private void updateStatusSpinner(ProductFilter filter) {
        if (filter != null)
            binding.filterStatusBinding.spinner.setSelection(DialogUtils.indexOf(viewModel.getApprovalStatusNames(),
                    filter.getKeyword()));
    }

    private void setupStatusSpinner() {
        // The adapter shows display names, but the listener maps the chosen position straight into
        // getApprovalStatuses. Both lists must therefore keep the same order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
                viewModel.getApprovalStatusDisplayNames());
        binding.filterStatusBinding.spinner.setAdapter(adapter);
        binding.filterStatusBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (viewModel.getSelectedFilter().getValue() == null)
                    viewModel.setSelectedFilter(new ProductFilter());
                viewModel.getSelectedFilter().getValue().setKeyword(viewModel.getApprovalStatuses().get(position).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupAreaSpinner(List<Area> areaList) {
        // A null list is treated as empty, so the spinner still offers the "All" entry.
        if (areaList == null) areaList = new ArrayList<>();
        // Puts a null "All" entry first unless one is already there, so a list that is emitted
        // again does not gain a second one. For example, [A, B] becomes [null, A, B], which gives
        // ids [null, idA, idB] and names [All, A's name, B's name].
        if (areaList.isEmpty() || areaList.get(0) != null) areaList.add(0, null);
        List<Long> areaIds = new ArrayList<>();
        List<String> areaNames = new ArrayList<>();
        for (Area item : areaList) {
            String areaName;
            if (item == null) {
                areaIds.add(null);
                areaName = getResources().getString(R.string.all);
            } else {
                areaIds.add(item.getId());
                areaName = DialogUtils.getDisplayText(context, item.getName());
            }
            areaNames.add(areaName);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, areaNames);
        binding.filterTopBinding.spinner.setAdapter(adapter);
        ProductFilter selectedFilter = viewModel.getSelectedFilter().getValue();
        // Defaults to position 0 ("All"). Otherwise it uses the position of the draft client's id
        // in areaIds, which lines up with finalAreaList.
        int index = 0;
        if (selectedFilter != null) {
            Area area = selectedFilter.getClient();
            if (area != null) index = DialogUtils.indexOf(areaIds, area.getId());
        }
        binding.filterTopBinding.spinner.setSelection(index);
        // The anonymous listener needs an effectively final reference, and areaList is reassigned
        // above.
        List<Area> finalAreaList = areaList;
        binding.filterTopBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (viewModel.getSelectedFilter().getValue() == null)
                    viewModel.setSelectedFilter(new ProductFilter());
                // Position 0 stores a null client, which is how "All" is kept in the filter.
                viewModel.getSelectedFilter().getValue().setClient(finalAreaList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void showMarketFragment() {
        ProductFilter filter = viewModel.getSelectedFilter().getValue();
        Market market;
        market = filter != null ? filter.getTerritory() : null;
        // Seeded with the draft's territory, or null when there is no draft.
        MarketFragment fragment = MarketFragment.newInstance(market);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out any MarketFragment already in the container, so children do not stack
        // up.
        fragmentTransaction.replace(R.id.market_fragment_container, fragment);
        fragmentTransaction.commit();
        fragment.setListener(this::onMarketSelected);
    }

    private void showSegmentFragment() {
        ProductFilter filter = viewModel.getSelectedFilter().getValue();
        List<SubSegmentEntity> products = filter != null ? filter.getProducts() : null;
        // Seeded with the draft's product list. Segment changes are ignored below; only
        // sub-segment picks go into the filter.
        SubSegmentFragment fragment = SubSegmentFragment.newInstance(true, false, products);
        fragment.setListener(new SubSegmentFragment.SelectionListener() {
            @Override
            public void onSubSegmentsChanged(List<SubSegmentEntity> items) {
                if (viewModel.getSelectedFilter().getValue() == null)
                    viewModel.setSelectedFilter(new ProductFilter());
                viewModel.getSelectedFilter().getValue().setProducts(items);
            }

            @Override
            public void onSegmentsChanged(List<Store> items) {

            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.segment_sub_segment_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    // ---------------------------------------------- OBSERVERS ----------------------------------------------
    private void observeFilter(LiveData<ProductFilter> liveData) {
        // Runs each time setSelectedFilter replaces the draft. In-place edits through the setters
        // do not trigger it.
        liveData.observe(getViewLifecycleOwner(), this::updateStatusSpinner);
    }

    private void observeAreas(LiveData<List<Area>> liveData) {
        // Each emission of areas rebuilds the area spinner's adapter, its selection and its
        // listener.
        liveData.observe(getViewLifecycleOwner(), this::setupAreaSpinner);
    }
}
