/*
 * Shows an editable list of a doctor's markets, each with its category, backed by
 * MarketSelectionViewModel. The initial lists arrive as JSON in the arguments built by
 * newInstance. An add button opens a market dialog whose result goes to addOrReplaceMarket, and
 * each row's remove button asks for confirmation before calling removeMarket. Every change to the
 * markets LiveData rebuilds all rows and reports the markets and categories to the listener.
 */
package com.dalveno.generic.ui.doctor;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.ImageTextPairBindingBase;
import com.dalveno.generic.binding.TitleSwitchBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.database.entity.Warehouse;
import com.dalveno.generic.helper.LabelFormatter;
import com.dalveno.generic.ui.market.MarketWithCategoryDialogFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MultipleMarketWithCategoryFragment extends Fragment {
    private TitleSwitchBinding binding;
    private MarketSelectionViewModel viewModel;

    private Context context;
    private OnMarketSelectedListener listener;

    /**
     * The dialog goes on the child manager with a fixed tag. Its result is sent to the model, and
     * the market observer then redraws the rows.
     */
    private void showMarketDialog() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MarketWithCategoryDialogFragment marketDialog = MarketWithCategoryDialogFragment.newInstance();
        marketDialog.setListener((selectedDetail, category) -> {
            viewModel.addOrReplaceMarket(selectedDetail, category);
        });
        marketDialog.show(ft, "market_dialog");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating rows and for showing the confirm dialog.
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the edited lists outlive a configuration change.
        viewModel = new ViewModelProvider(this).get(MarketSelectionViewModel.class);

        binding.setShowTitle(true);
        // A recreated fragment gets the existing model with its edited lists. The arguments are
        // applied only on first creation or when the model has no markets yet, so reapplying them
        // cannot overwrite the user's edits.
        if (savedInstanceState == null || viewModel.getMarkets().getValue() == null) {
            loadArguments();
        }
        setupClickListeners();
        // Observing starts after the arguments are loaded, so the first emission already contains
        // them.
        observeMarkets();
    }


    private void loadArguments() {
        Bundle b = getArguments();
        // Only the market key is checked. The category JSON is read even if it is absent, and Gson
        // returns null for a null string.
        if (b != null && b.containsKey("MARKET_LIST")) {
            String marketJson = b.getString("MARKET_LIST");
            String categoryJson = b.getString("doctor_category_list");
            Gson gson = new Gson();
            List<Market> market = gson.fromJson(marketJson, new TypeToken<ArrayList<Market>>() {
            }.getType());
            viewModel.setMarkets(market);
            // Categories are set after markets, but no observer is attached yet, so the first
            // render sees both lists.
            List<Warehouse> categories = gson.fromJson(categoryJson, new TypeToken<ArrayList<Warehouse>>() {
            }.getType());
            viewModel.setCategories(categories);
        }
    }

    private void setupClickListeners() {
        binding.titleList.imageView.setOnClickListener(this::onAddMarketClicked);
    }

    private void onAddMarketClicked(View view) {
        showMarketDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.multiple_market_with_category_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void observeMarkets() {
        observeMarketList(viewModel.getMarkets());
    }

    private void observeMarketList(LiveData<List<Market>> marketList) {
        // onActivityCreated runs after onCreateView, so the view lifecycle owner exists here, and
        // the observer stops with the view.
        marketList.observe(getViewLifecycleOwner(), markets -> {
            onMarketsChanged(markets);
        });
    }

    private void onMarketsChanged(List<Market> markets) {
        renderMarkets(markets);
        // The listener receives the model's own list objects, not copies.
        if (listener != null) listener.onSelected(markets, viewModel.getCategories());
    }

    private void renderMarkets(List<Market> marketList) {
        // All rows are removed and rebuilt on every change, so no row state carries over between
        // renders.
        binding.titleList.container.removeAllViews();
        // A null or empty list leaves the container empty.
        if (!CommonUtils.isNotEmpty(marketList)) {
            return;
        }
        int index = 0;
        for (Market market : marketList) {
            // pos is taken before null, nameless or deleted markets are skipped. It is therefore the
            // index in the full list, which is what removeMarket and getCategories expect.
            final int pos = index;
            index++;
            if (market == null || CommonUtils.isEmpty(market.getName()) || CommonUtils.isTrue(market.getDeleted())) {
                continue;
            }
            // create view
            ImageTextPairBindingBase itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.market_with_category_list_item, null, false);
            itemBinding.setMarket(market);
            // Relies on categories having an entry at every market index.
            itemBinding.setWarehouse(viewModel.getCategories().get(pos));
            // The label is computed once per row and is shown in the confirm dialog.
            final String itemLabel = LabelFormatter.formatEntityLabel(market);
            itemBinding.removeButton.setOnClickListener((v) -> {
                onMarketItemClicked(pos, itemLabel, v);
            });
            // add view to the list
            binding.titleList.container.addView(itemBinding.getRoot());
        }
    }

    private void onMarketItemClicked(int pos, String label, View v) {
        // confirm removal
        confirmRemove(pos, label);
    }

    private void confirmRemove(int pos, String label) {
        DialogUtils.showConfirmDialog(context, label, (dialog, which) -> {
            onRemoveConfirmed(pos, dialog, which);
        });
    }

    private void onRemoveConfirmed(int pos, DialogInterface dialogInterface, int i) {
        // Only the model is changed here; the redraw comes through the market observer.
        viewModel.removeMarket(pos);
    }

    /**
     * Without markets no arguments are set, so the model starts with no list until the first add
     * creates one. parentEntities are serialized only together with markets.
     */
    public static MultipleMarketWithCategoryFragment newInstance(List<Market> markets, List<Warehouse> parentEntities) {
        MultipleMarketWithCategoryFragment fragment = new MultipleMarketWithCategoryFragment();
        if (markets != null) {
            Bundle bundle = new Bundle();
            Gson gson = new Gson();
            bundle.putString("MARKET_LIST", gson.toJson(markets));
            bundle.putString("doctor_category_list", gson.toJson(parentEntities));
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public void setListener(OnMarketSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMarketSelectedListener {
        void onSelected(List<Market> selectedMarkets, List<Warehouse> selectedCategories);
    }
}
