/*
 * Shows a searchable, checkable list of brands in a dialog and hands the checked set back through
 * OnBrandSelectedListener. newInstance packs the full list and the preselected list into the
 * arguments. onCreateView inflates the binding, and onActivityCreated, which runs after it,
 * unpacks the lists, copies the preselection into selectedBrands and builds the BrandListAdapter.
 * The adapter receives that same selectedBrands list, so the edits checkListener makes are what
 * the adapter reads when it rebinds rows. The search text is filtered only on submit, and the
 * confirm handler passes the gathered list to the listener before dismissing.
 */
package com.dalveno.generic.ui.brand;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.SurveyListBinding3;
import com.dalveno.generic.database.entity.ProductBrandEntity;
import com.dalveno.generic.model.CampaignGroup;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class BrandDialogFragment extends DialogFragment {
    private OnBrandSelectedListener selectListener;
    private BrandViewModel viewModel;
    private SurveyListBinding3 binding;
    private BrandListAdapter adapter;
    private List<ProductBrandEntity> brands;
    private List<ProductBrandEntity> initialBrands;
    /**
     * Working selection, created in onActivityCreated as a copy of initialBrands and shared by
     * reference with the adapter, so the caller's own list is never edited by checking rows.
     */
    private List<ProductBrandEntity> selectedBrands;
    private int maxSelected;

    /**
     * Remove-then-add keeps a checked brand in the list at most once and moves a re-checked brand
     * to the end. Both steps rely on ProductBrandEntity equality, while the adapter matches
     * selection by id.
     */
    private BrandListAdapter.OnBrandCheckedListener checkListener = new BrandListAdapter.OnBrandCheckedListener() {
        @Override
        public void onItemChecked(ProductBrandEntity item, Boolean isChecked) {
            if (selectedBrands == null) selectedBrands = new ArrayList<>();
            if (isChecked) {
                selectedBrands.remove(item);
                selectedBrands.add(item);
            } else {
                selectedBrands.remove(item);
            }
        }
    };

    /**
     * Both lists travel in one CampaignGroup under FRAGMENT_DATA_HOLDER, the brands as its
     * campaigns and the preselection as its offers. onActivityCreated reads them back with the
     * same key.
     */
    public static BrandDialogFragment newInstance(List<ProductBrandEntity> brands, List<ProductBrandEntity> selectedBrands) {
        BrandDialogFragment fragment = new BrandDialogFragment();
        Bundle args = new Bundle();
        CampaignGroup group = new CampaignGroup();
        group.setCampaigns(brands);
        group.setOffers(selectedBrands);
        args.putSerializable("FRAGMENT_DATA_HOLDER", group);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSelectListener(OnBrandSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * Passes the working selection to the listener and dismisses only when a listener is set; with
     * none set, the click leaves the dialog open.
     */
    private void onConfirmClicked(View v) {
        if (selectListener != null) {
            selectListener.onSelected(selectedBrands, this.maxSelected);
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.viewModel = ViewModelProviders.of(this).get(BrandViewModel.class);
        this.binding.setViewModel(this.viewModel);
        // Expanding the search view and then clearing focus shows the field open without it
        // starting focused.
        this.binding.searchView.onActionViewExpanded();
        this.binding.searchView.clearFocus();
        this.binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering happens only on submit, because onQueryTextChange does nothing, so
                // typing alone leaves the list unchanged. The adapter is null here if no Context
                // was available when the list was built.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        RecyclerView recyclerView = binding.list;
        Context context = getContext();
        if (context != null) {
            Bundle args = getArguments();
            if (args != null) {
                CampaignGroup group = (CampaignGroup) args.getSerializable("FRAGMENT_DATA_HOLDER");
                if (group != null) {
                    this.brands = group.getCampaigns();
                    this.initialBrands = group.getOffers();
                }
            }

            // Missing arguments fall back to empty lists, so the copy below and the adapter never
            // receive null.
            if (this.brands == null) this.brands = new ArrayList<>();
            if (this.initialBrands == null) this.initialBrands = new ArrayList<>();
            // A copy, so a cancelled dialog leaves the caller's preselected list as it was.
            this.selectedBrands = new ArrayList<>(this.initialBrands);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            RecyclerView.ItemDecoration decoration = new DividerItemDecoration(context, manager.getOrientation());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(decoration);
            // Passing selectedBrands shares the list: checkListener changes it and the adapter
            // reads it on every bind.
            this.adapter = new BrandListAdapter(context, this.checkListener, this.brands, this.selectedBrands);
            recyclerView.setAdapter(adapter);
        }

        this.binding.positiveButton.setOnClickListener(this::onCancelClicked);
        this.binding.negativeButton.setOnClickListener(this::onConfirmClicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here, before onActivityCreated sets its view model and listeners.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.product_brand_dialog_fragment, container, false);
        this.binding.setLifecycleOwner(getViewLifecycleOwner());

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // requestFeature has to run before the dialog's content is set, which is why it
                // sits in onCreateView and not later.
                window.requestFeature(Window.FEATURE_NO_TITLE); // Hide title
            }
        }
        return this.binding.getRoot();
    }

    public interface OnBrandSelectedListener {
        void onSelected(List<ProductBrandEntity> selectedBrands, int maxSelected);
    }
}
