/*
 * Shows users in a RecyclerView with search, a filter dialog and a link to the last-location
 * screen. Users come from FieldForceListViewModel as LiveData and are pushed into
 * FieldForceAdapter. Filtering is coordinated through FieldForceFilterViewModel, which is scoped
 * to the activity, so other components in that activity get the same instance. When its apply or
 * reset signal turns true, this fragment reloads the items with the shared filter and sets the
 * signal back to false.
 */
package com.dalveno.generic.ui.fieldForce;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.FieldForceListBinding;
import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class FieldForceListFragment extends Fragment {

    private Context context;

    private FieldForceListBinding binding;
    private FieldForceListViewModel viewModel;
    private FieldForceFilterViewModel sharedViewModel;

    /* Adapters */
    private FieldForceAdapter adapter;

    private void onFilterFlagChanged(Boolean reset) {
        // Clearing the signal after the reload stops the same true value from reloading again, for
        // example when a new view's observer receives the latest value.
        if (reset) {
            viewModel.loadItems(context, sharedViewModel.getFilter());
            sharedViewModel.setResetSignal(false);
        }
    }

    /**
     * Driven by the apply signal; it reloads and clears the signal the same way
     * onFilterFlagChanged does for reset.
     */
    private void onLocationFlagChanged(Boolean apply) {
        if (apply) {
            viewModel.loadItems(context, sharedViewModel.getFilter());
            sharedViewModel.setApplySignal(false);
        }
    }

    private void navigateToLastLocation() {
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_last_location_list);
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter is created here, before observeData runs, so updateList finds it when the
        // first list arrives.
        adapter = new FieldForceAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupList() {
        setupRecycler();
    }

    private void showFilterDialog() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FieldForceFilterDialog dialog = FieldForceFilterDialog.newInstance();
        dialog.show(transaction, "filter");
    }

    private void observeData() {
        LiveData<List<UserEntity>> data = viewModel.getItems();
        observeUsers(data);
        // The apply signal is routed to onLocationFlagChanged and the reset signal to
        // onFilterFlagChanged.
        LiveData<Boolean> filterFlag = sharedViewModel.getApplySignal();
        observeLocationFlag(filterFlag);
        LiveData<Boolean> resetFlag = sharedViewModel.getResetSignal();
        observeFilterFlag(resetFlag);
    }

    private void observeFilterFlag(LiveData<Boolean> data) {
        data.observe(
                getViewLifecycleOwner(),
                item -> onFilterFlagChanged(item));
    }

    private void observeLocationFlag(LiveData<Boolean> data) {
        data.observe(
                getViewLifecycleOwner(),
                item -> onLocationFlagChanged(item));
    }

    private void observeUsers(LiveData<List<UserEntity>> data) {
        data.observe(
                getViewLifecycleOwner(),
                item -> updateList(item));
    }

    private void updateList(List<UserEntity> item) {
        if (adapter != null) {
            adapter.setItems(item);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, while sharedViewModel below is scoped to the activity so that
        // signals set elsewhere in the activity reach this fragment.
        viewModel = new ViewModelProvider(this).get(FieldForceListViewModel.class);
        binding.setViewModel(viewModel);

        sharedViewModel =
                new ViewModelProvider(requireActivity()).get(FieldForceFilterViewModel.class);

        // The recycler must be set up before observeData, since updateList does nothing while
        // adapter is null.
        setupList();
        observeData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.field_force_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Submitting filters the adapter with the query. Typing only clears the filter once the
        // box becomes empty, so results change on submit rather than on every keystroke. Returning
        // false leaves SearchView's default handling in place.
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        if (adapter != null) {
                            adapter.getFilter().filter(query);
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        if (adapter != null && (query == null || query.isEmpty())) adapter.getFilter().filter("");
                        return false;
                    }
                });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.field_force_list_fragment,
                        container,
                        false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_filter) {
            showFilterDialog();
            return true;
        } else if (itemId == R.id.action_location) {
            navigateToLastLocation();
            return true;
        }
        // Unhandled items return false so other handlers can process them.
        return false;
    }
}
