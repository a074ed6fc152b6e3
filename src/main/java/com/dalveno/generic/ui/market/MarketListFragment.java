/*
 * Shows an editable list of markets kept in a MarketListViewModel and reports each change to an
 * optional listener. newInstance stores the starting list as JSON in the arguments, and
 * onActivityCreated decodes it only when the view model holds no list yet, then wires the add
 * button and observes the list. Adding goes through a child MarketDialogFragment, whose pick is
 * passed to addOrUpdateMarket. Tapping an item's icon asks for confirmation and then calls
 * removeMarket with that item's index. Every list update rebuilds all item views and forwards the
 * full list, deleted entries included, to the listener.
 */
package com.dalveno.generic.ui.market;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.MarketListItemBinding;
import com.dalveno.generic.binding.TitleListBinding;
import com.dalveno.generic.database.entity.Market;
import com.dalveno.generic.helper.LabelFormatter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MarketListFragment extends Fragment {

    /**
     * Set in onAttach and used to inflate item views and show the confirmation dialog, so those
     * calls need the fragment attached.
     */
    private Context context;
    private MarketListViewModel viewModel;
    private TitleListBinding binding;
    /**
     * Optional; when null, list changes are only rendered.
     */
    private OnMarketListChangedListener listener;

    /**
     * The dialog is added through the child fragment manager, so it belongs to this fragment; its
     * pick goes to onMarketPicked.
     */
    private void showMarketDialog() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        MarketDialogFragment fragment = MarketDialogFragment.newInstance();
        fragment.setListener(this::onMarketPicked);
        fragment.show(transaction, "market_dialog");
    }

    /**
     * The key and the TypeToken must match newInstance, which writes a JSON array of Market under
     * "MARKET_LIST"; without that key nothing is loaded and the list stays unset.
     */
    private void loadMarketsFromArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("MARKET_LIST")) {
                String json = args.getString("MARKET_LIST");
                Gson gson = new Gson();
                java.lang.reflect.Type listType = new TypeToken<ArrayList<Market>>() {
                }.getType();
                List<Market> list = gson.fromJson(json, listType);
                viewModel.setMarkets(list);
            }
        }
    }

    private void setupClickListeners() {
        binding.layoutMarkets.imageView.setOnClickListener(this::onAddClicked);
    }

    private void onMarketPicked(Market market) {
        viewModel.addOrUpdateMarket(market);
    }

    private void onAddClicked(View view) {
        showMarketDialog();
    }

    private void onMarketItemClicked(int position, String itemTitle, View view) {
        confirmRemove(position, itemTitle);
    }

    /**
     * position is the index in the view model's list, captured when the item view was built.
     */
    private void onRemoveConfirmed(int position, DialogInterface dialog, int which) {
        viewModel.removeMarket(position);
    }

    private void onMarketsChanged(List<Market> list) {
        renderMarketItems(list);
        // The listener gets the same list object the view model holds, with deleted entries still
        // in it.
        if (listener != null) {
            listener.onMarketListChanged(list);
        }
    }

    /**
     * A null list leaves the fragment without arguments, so it starts with no markets; an empty
     * list is still stored, as "[]".
     */
    public static MarketListFragment newInstance(List<Market> markets) {
        MarketListFragment fragment = new MarketListFragment();
        if (markets != null) {
            // bundle args
            Bundle args = new Bundle();
            String json = new Gson().toJson(markets);
            args.putString("MARKET_LIST", json);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public void setListener(MarketListFragment.OnMarketListChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Display all the Markets that are not marked as deleted
     */
    private void renderMarketItems(List<Market> list) {
        binding.layoutMarkets.container.removeAllViews();
        if (CommonUtils.isNotEmpty(list)) {
            // position follows the index in the full list and also counts skipped null and deleted
            // entries, so each click handler removes the right element; for [A, deleted B, C] the
            // views show A and C with indices 0 and 2.
            int position = 0;
            for (Market k : list) {
                if (k == null || CommonUtils.isTrue(k.getDeleted())) {
                    position++;
                    continue;
                }
                MarketListItemBinding itemBinding =
                        DataBindingUtil.inflate(
                                LayoutInflater.from(context), R.layout.market_list_item, null, false);
                itemBinding.setViewModel(k);
                String itemTitle = LabelFormatter.formatEntityLabel(k);
                final int index = position;
                // The index is copied into a final local so the lambda keeps this item's value.
                itemBinding.imageView.setOnClickListener(view -> onMarketItemClicked(index, itemTitle, view));
                binding.layoutMarkets.container.addView(itemBinding.getRoot());
                position++;
            }
        }
    }

    /**
     * Confirm to remove a market
     *
     * @param position position
     */
    private void confirmRemove(int position, String itemTitle) {
        DialogUtils.showRemoveConfirmation(
                context,
                itemTitle,
                (dialog, which) -> onRemoveConfirmed(position, dialog, which));
    }

    private void observeMarkets() {
        LiveData<List<Market>> liveData = viewModel.getMarkets();
        observeMarketList(liveData);
    }

    private void observeMarketList(LiveData<List<Market>> liveData) {
        liveData.observe(
                this.getViewLifecycleOwner(),
                this::onMarketsChanged
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment and survives recreation, so the arguments are
        // read only when it has no list yet; otherwise a rotation would overwrite edits with the
        // starting list.
        viewModel = new ViewModelProvider(this).get(MarketListViewModel.class);
        binding.setEnabled(true);
        if (viewModel.getMarkets().getValue() == null) {
            loadMarketsFromArguments();
        }
        setupClickListeners();
        // Observing uses the view lifecycle owner, which onCreateView has already set up along
        // with binding.
        observeMarkets();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.multiple_market_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner()); // Important: Sets lifecycle owner
        return binding.getRoot();
    }

    /**
     * Listener to listen on selected market list changed
     */
    public interface OnMarketListChangedListener {
        void onMarketListChanged(List<Market> list);
    }

}
