/*
 * Bottom-sheet dialog that lets the user edit a draft site filter and hand it back to the list
 * screen. In onActivityCreated it gets a fragment-scoped SiteFilterViewModel that holds the draft
 * and an activity-scoped SiteSharedViewModel that holds the applied filter. It seeds the draft
 * from BrandFilter.copy of the applied filter unless a draft already exists, then builds the
 * status spinner, the child market picker, the buttons and the observers that build the region and
 * area spinners. Every picker writes its choice straight into the draft, first creating an empty
 * BrandFilter if none is set. Apply passes the draft to the shared model and posts an apply event;
 * cancel only dismisses.
 */
package com.dalveno.generic.ui.site;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.bindable.BrandFilter;
import com.dalveno.generic.binding.MarketFilterBinding;
import com.dalveno.generic.database.entity.Brand;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Region;
import com.dalveno.generic.ui.market.MarketFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SiteFilterDialogFragment extends BottomSheetDialogFragment {
    /**
     * Fragment-scoped, so the draft it holds outlives view recreation but not the dialog itself.
     */
    private SiteFilterViewModel siteViewModel;
    /**
     * Scoped to the activity, so the list screen that opened the dialog reads the same instance.
     */
    private SiteSharedViewModel sharedViewModel;
    /**
     * Captured in onAttach and used to build spinner adapters and display text.
     */
    private Context context;
    /**
     * Assigned in onCreateView; every setup method dereferences it, so they must run after the
     * view exists.
     */
    private MarketFilterBinding binding;

    public SiteFilterDialogFragment() {
    }

    /**
     * Relies on binding, so it is called from onActivityCreated, after onCreateView.
     */
    private void bindListeners() {
        binding.filterSpinner.cancel.setOnClickListener(this::onCancelClick);
        binding.filterSpinner.apply.setOnClickListener(this::onApplyClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * setFilter is a plain field write while setApplyEvent posts asynchronously, so the new filter
     * is already stored when apply-event observers run.
     */
    private void onApplyClick(View view) {
        sharedViewModel.setFilter(siteViewModel.getFilter().getValue());
        sharedViewModel.setApplyEvent(Boolean.TRUE);
        dismiss();
    }

    /**
     * Callback given to the MarketFragment. It changes the draft in place rather than calling
     * setFilter, so filter observers such as selectApprovalStatus are not re-run.
     */
    private void updateSelectedSite(Market market){
        if(siteViewModel.getFilter().getValue() == null){
            siteViewModel.setFilter(new BrandFilter());
        }
        siteViewModel.getFilter().getValue().setTerritory(market);
    }
    /**
     * Runs each time the filter LiveData emits and moves the status spinner to the position of the
     * filter's keyword within statusNames. A null filter leaves the spinner as it is.
     */
    private void selectApprovalStatus(BrandFilter allApprovalStatuses) {
        if(allApprovalStatuses != null) {
            binding.filterTop.spinner.setSelection(DialogUtils.indexOf(siteViewModel.getStatusNames(), allApprovalStatuses.getKeyword()));
        }
    }


    /**
     * Create new instance
     */
    public static SiteFilterDialogFragment newInstance() {
        return new SiteFilterDialogFragment();
    }

    /**
     * Setup spinners
     */
    private void setupStatusSpinner() {
        // Adapter positions follow getApprovalStatuses, since the display names are built from
        // that list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, siteViewModel.getStatusDisplayNames());
        binding.filterTop.spinner.setAdapter(adapter);
        binding.filterTop.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if(siteViewModel.getFilter().getValue() == null){
                    siteViewModel.setFilter(new BrandFilter());
                }
                // Stores the enum name, the same form selectApprovalStatus looks up in
                // statusNames, so a saved keyword can be shown again.
                siteViewModel.getFilter().getValue().setKeyword(siteViewModel.getApprovalStatuses().get(position).name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Opens the child picker on the draft's current market, or on no market when there is no
     * draft.
     */
    private void setupMarketFragment(){
        BrandFilter filter = siteViewModel.getFilter().getValue();
        MarketFragment marketFragment = MarketFragment.newInstance(filter != null ? filter.getTerritory() : null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace rather than add, so running this again swaps the picker instead of stacking a
        // second one.
        transaction.replace(R.id.market_fragment_container, marketFragment);
        transaction.commit();
        // commit is asynchronous, so the listener is set on the instance before it is attached.
        marketFragment.setListener(this::updateSelectedSite);
    }

    /**
     * Setup region spinner
     */
    private void setupRegionSpinner(List<Region> regions) {
        // A null list becomes empty so the "all" entry can still be shown.
        if (regions == null) regions = new ArrayList<>();
        // a leading null entry stands for "all"
        if (regions.isEmpty() || regions.get(0) != null) regions.add(0, null);
        // Parallel to regions, index for index, with null for "all", so a saved campaign can be
        // found by its country id.
        List<Long> regionIds = new ArrayList<>();
        List<String> regionNames = new ArrayList<>();
        String name;
        for (Region region : regions) {
            if (region == null) {
                regionIds.add(null);
                name = getResources().getString(R.string.all);
            } else {
                regionIds.add(region.getCountryId());
                name = DialogUtils.getDisplayText(context, region.getName());
            }
            regionNames.add(name);
        }

        // set adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, regionNames);
        binding.filterFirst.spinner.setAdapter(adapter);

        // Change listener
        final List<Region> items = regions;

        // select current
        BrandFilter filter = siteViewModel.getFilter().getValue();
        // Example: regions [null, id 3, id 7] give regionIds [null, 3, 7], so a saved campaign
        // with id 7 selects index 2. No filter or no campaign selects 0, "all".
        int selectedIndex = 0;
        if (filter != null) {
            Region region = filter.getCampaign();
            selectedIndex = region == null ? 0 : DialogUtils.indexOf(regionIds, region.getCountryId());
        }
        binding.filterFirst.spinner.setSelection(selectedIndex);
        binding.filterFirst.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if(siteViewModel.getFilter().getValue() == null){
                    siteViewModel.setFilter(new BrandFilter());
                }
                // items includes the leading null, so picking position 0 stores a null campaign,
                // which loadSites turns into a null region id.
                siteViewModel.getFilter().getValue().setCampaign(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Setup area spinner
     */
    private void setupAreaSpinner(List<Brand> areas) {
        // Same "all" handling as the region spinner, with the same guard against inserting twice.
        if (areas == null) areas = new ArrayList<>();
        // a leading null entry stands for "all"
        if (areas.isEmpty() || areas.get(0) != null) areas.add(0, null);
        List<String> areaNames = new ArrayList<>();
        for (Brand area : areas) {
            areaNames.add(area == null ? getResources().getString(R.string.all) : DialogUtils.getDisplayText(context, area.getBrandName()));
        }

        // set adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, areaNames);
        binding.filterSecond.spinner.setAdapter(adapter);

        // Matches the saved brand by company id. If the brand is null, has a null id, or matches
        // no item, index 0 ("all") is selected. Example: areas [null, id 5, id 9] and a saved id 9
        // give index 2.
        int selectedIndex = 0;
        final List<Brand> items = areas;
        BrandFilter filter = siteViewModel.getFilter().getValue();
        if (filter != null) {
            Brand area = filter.getBrand();
            if (area != null && area.getCompanyId() != null) {
                for(int index = 0; index < areas.size(); index++){
                    Brand item = areas.get(index);
                    if(item != null && CommonUtils.isEqual(area.getCompanyId(), item.getCompanyId())){
                        selectedIndex = index;
                        break;
                    }
                }
            }
        }
        binding.filterSecond.spinner.setSelection(selectedIndex);
        binding.filterSecond.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if(siteViewModel.getFilter().getValue() == null){
                    siteViewModel.setFilter(new BrandFilter());
                }
                // Position 0 stores a null brand, which loadSites turns into a null area id.
                siteViewModel.getFilter().getValue().setBrand(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Observe ViewModel
     */
    private void observeViewModel() {
        // The filter observer is registered first, so the status spinner reflects the draft before
        // the region and area lists arrive.
        observeFilter(siteViewModel.getFilter());
        observeAreas(siteViewModel.getAreas());
        observeRegions(siteViewModel.getRegions());
    }

    /**
     * Tied to the view lifecycle, so observers stop with the view and are added again when it is
     * recreated.
     */
    private void observeFilter(LiveData<BrandFilter> allApprovalStatuses) {
        allApprovalStatuses.observe(getViewLifecycleOwner(), allApprovalStatuses1 -> selectApprovalStatus(allApprovalStatuses1));
    }

    private void observeRegions(LiveData<List<Region>> regions) {
        // Each new region list rebuilds the spinner from scratch, including a fresh listener.
        regions.observe(getViewLifecycleOwner(), list -> setupRegionSpinner(list));
    }

    private void observeAreas(LiveData<List<Brand>> areas) {
        areas.observe(getViewLifecycleOwner(), list -> setupAreaSpinner(list));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Survives configuration changes, so unapplied edits are kept when the dialog is
        // recreated.
        siteViewModel = new ViewModelProvider(this).get(SiteFilterViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SiteSharedViewModel.class);
        BrandFilter draft = siteViewModel.getFilter().getValue();
        // The draft must be set before the setup calls below, because they read it.
        siteViewModel.setFilter(draft != null ? draft : BrandFilter.copy(sharedViewModel.getFilter()));
        setupStatusSpinner();
        setupMarketFragment();
        bindListeners();
        observeViewModel();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // Expands the sheet each time it is shown, so the whole form is visible instead of only
        // the peek height.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Define the listener
        dialog.setOnShowListener(dialog1 -> {
            // design_bottom_sheet is the container id the Material library uses for the sheet
            // content.
            FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog)dialog1).findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (MarketFilterBinding) DataBindingUtil.inflate(inflater, R.layout.site_list_filter_dialog_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
