/*
 * Bottom sheet that lets the user pick a market and a category and hands both to a listener on
 * confirm. onActivityCreated gets a MarketViewModel scoped to this dialog and places a
 * MarketFragment in the child container, whose picks go to setSelectedMarket. It then wires the
 * buttons and observes the category list to fill the spinner. Spinner choices are posted to the
 * view model, and confirm reads both picks back from it before dismissing, while cancel dismisses
 * without calling the listener.
 */
package com.dalveno.generic.ui.market;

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

import com.dalveno.generic.binding.FragmentContainerBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class MarketWithCategoryDialogFragment extends BottomSheetDialogFragment {

    private Context context;
    private MarketViewModel viewModel;
    private OnMarketSelectedListener listener;
    private FragmentContainerBinding binding;

    private void setupListeners() {
        binding.btnCancel.setOnClickListener(this::onCancelClicked);
        binding.btnSelect.setOnClickListener(this::onConfirmClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Either value may be null when nothing was picked or the spinner's placeholder row is
     * selected; the listener is called before dismiss, and only if one was set.
     */
    private void onConfirmClicked(View view) {
        if (listener != null) {
            listener.onSelected(
                    viewModel.getSelectedMarket(),
                    viewModel.getSelectedCategory().getValue()
            );
        }
        dismiss();
    }

    private void onMarketSelected(Market market) {
        viewModel.setSelectedMarket(market);
    }

    public static MarketWithCategoryDialogFragment newInstance() {
        return new MarketWithCategoryDialogFragment();
    }

    public void setListener(MarketWithCategoryDialogFragment.OnMarketSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * @param list list of {@link Warehouse}
     */
    private void populateCategorySpinner(List<Warehouse> list) {
        // A null placeholder is inserted at index 0 unless the list already starts with null, so
        // labels and list indices stay aligned and a list delivered again gets no second
        // placeholder; the received list itself is changed.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        // populate spinner
        List<String> labelList = new ArrayList<>();
        for (Warehouse object : list) {
            String label;
            if (object == null) {
                // The null placeholder shows the "please select" text.
                label = getResources().getString(R.string.common_please_select);
            } else {
                label = DialogUtils.getDisplayText(context, object.getTitle());
            }
            labelList.add(label);
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labelList);
        binding.layoutCategory.spinner.setAdapter(spinnerArrayAdapter);
        // The placeholder is selected first, so the category stays null until the user chooses a
        // row.
        binding.layoutCategory.spinner.setSelection(0);
        final List<Warehouse> finalList = list;
        binding.layoutCategory.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position 0 posts null, which clears an earlier pick.
                    viewModel.selectCategory(finalList.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void showMarketFragment() {
        // Passing null starts the market picker with no selection.
        MarketFragment marketFragment = MarketFragment.newInstance(null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.market_fragment_container, marketFragment);
        transaction.commit();
        marketFragment.setListener(this::onMarketSelected);
    }

    private void observeCategories(LiveData<List<Warehouse>> liveData) {
        liveData.observe(
                this.getViewLifecycleOwner(),
                this::populateCategorySpinner
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MarketViewModel.class);
        showMarketFragment();
        setupListeners();
        // Categories are observed with the view lifecycle, so the spinner is rebuilt each time the
        // repository emits.
        observeCategories(viewModel.getMarketList());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Once shown, the sheet is forced to the expanded state so the whole form is visible
        // instead of the collapsed height; a missing design_bottom_sheet view is skipped.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog dialog1 = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = (FrameLayout) dialog1.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.market_with_category_dialog_fragment,
                        container,
                        false);
        binding.setLifecycleOwner(getViewLifecycleOwner()); // Important: Sets lifecycle owner
        return binding.getRoot();
    }

    /**
     * Listener to listen on selection of an item
     */
    public interface OnMarketSelectedListener {
        void onSelected(Market entity, Warehouse category);
    }

}
