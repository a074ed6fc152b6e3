/*
 * Displays OrderEntity rows from a fragment-scoped SavedOrderListViewModel in a vertical
 * RecyclerView with dividers. Calls must come in order: onAttach stores the context, onCreateView
 * inflates the binding, and onActivityCreated then creates the ViewModel, sets up the list and
 * starts observing, each step using what an earlier one stored. The adapter receives both the
 * LiveData updates and the search filter, and both paths do nothing while it is null.
 */
package com.dalveno.generic.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.SavedOrderListFragmentBindingBase;
import com.dalveno.generic.database.entity.OrderEntity;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

/**
 * Shows saved orders from SavedOrderListViewModel in a RecyclerView, with a search action in the
 * options menu. It must be hosted by HomeActivity.
 */
public class SavedOrderListFragment extends Fragment {

    private SavedOrderListFragmentBindingBase binding;
    private SavedOrderListViewModel viewModel;
    private Context context;
    private OrderListAdapter adapter;

    private void setupRecyclerView() {
        // Uses the context saved in onAttach, so it must not run before the fragment is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context, layoutManager.getOrientation());
        binding.list.setLayoutManager(layoutManager);
        binding.list.addItemDecoration(dividerItemDecoration);
        // adapter
        adapter = new OrderListAdapter(context);
        binding.list.setAdapter(adapter);
    }

    private void setupViews() {
        setupRecyclerView();
    }

    private void observeOrders() {
        LiveData<List<OrderEntity>> ordersLiveData = viewModel.getOrderList();
        observeList(ordersLiveData);
    }

    private void observeList(
            LiveData<List<OrderEntity>> listLiveData) {
        // Tied to the view lifecycle, so updates stop once the fragment's view is destroyed.
        listLiveData.observe(
                getViewLifecycleOwner(),
                this::updateList);
    }

    private void updateList(List<OrderEntity> orders) {
        if (adapter != null) {
            // Each emission replaces the adapter's whole list.
            adapter.setList(orders);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so it survives
        // configuration changes but is not shared with the host activity.
        viewModel = (new ViewModelProvider(this)).get(SavedOrderListViewModel.class);
        binding.setViewModel(viewModel);
        setupViews();
        observeOrders();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.saved_order_list_fragment,
                container,
                false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this call onCreateOptionsMenu is never invoked, and the search action does not
        // appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast throws ClassCastException under any other host activity.
        HomeActivity activity = (HomeActivity) requireActivity();
        activity.showBottomNav();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.saved_order_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // search
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // The cast relies on the action view declared for action_search being the androidx
        // SearchView.
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        // A submitted or an emptied query filters the adapter. Both callbacks return false.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter filter
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Partial text does not change the list until it is submitted; only clearing the
                // box filters while typing.
                if (adapter != null && (newText == null || newText.isEmpty())) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }
}
