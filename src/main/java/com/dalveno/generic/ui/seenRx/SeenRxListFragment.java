/*
 * Builds the seen Rx list from a loader whose results come back through onResult2 and are appended
 * to the list view model; the adapter observes that list. refreshList always clears before
 * fetching, so appended pages form a new list rather than extending the old one. The arguments
 * give the role position and, for position 1, a doctor id; both go to the loader with the activity
 * filter. The initialized flag keeps a recreated view on the same fragment instance from resetting
 * the filter or refetching.
 */
package com.dalveno.generic.ui.seenRx;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.RecyclerListBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.seenrx.SeenRxListLoader;
import com.dalveno.generic.dto.SeenRxDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.EventFilter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

/**
 * Lists seen Rx records from SeenRxListLoader using the filter held in the activity-scoped
 * SeenRxViewModel. It reloads when the filter dialog sets filterApplied or the details screen
 * sets the statusChanged flag.
 */
public class SeenRxListFragment extends Fragment implements ResultListener {
    private RecyclerListBinding binding;
    private Context context;
    private SeenRxAdapter adapter;
    private SeenRxListViewModel listViewModel;
    private SeenRxViewModel activityViewModel;
    /**
     * An instance field, not view state. It stays true when only the view is rebuilt, such as on
     * return from the details screen, so the list is not reloaded and the user's filter is not
     * replaced.
     */
    private boolean initialized = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.seen_rx_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listViewModel = new ViewModelProvider(this).get(SeenRxListViewModel.class);
        activityViewModel = new ViewModelProvider(requireActivity()).get(SeenRxViewModel.class);
        loadArguments();
        // A default filter is set on fresh creation or when the activity has none.
        // applyDefaultFilter still does nothing once initialized is true.
        if (savedInstanceState == null || activityViewModel.getSelected() == null) {
            applyDefaultFilter();
        }
        setupRecyclerView();
        if (!initialized) {
            refreshList();
        }
        observeData();
        initialized = true;
    }

    private void loadArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A missing "TYPE" key gives 0; the value is passed to the loader as its role type.
            Integer eventGroupPosition = bundle.getInt("TYPE", 0);
            listViewModel.setPosition(eventGroupPosition);
            // The doctor id is read only for type 1 and only when present; other types leave the
            // selected id unchanged.
            if (eventGroupPosition.equals(1) && bundle.containsKey("DOCTOR_ID")) {
                Long doctorId = bundle.getLong("DOCTOR_ID");
                listViewModel.setSelectedId(doctorId);
            }
        }
    }

    private void applyDefaultFilter() {
        if (initialized) {
            return;
        }
        String status = null;
        // Position 5 starts filtered to records waiting for approval; any other position starts
        // with no status keyword.
        if (listViewModel.getPosition() == 5) {
            status = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
        }
        // Both bounds are set to the current moment, so the default range covers a single day.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        EventFilter filter = new EventFilter();
        filter.setKeyword(status);
        filter.setStartDate(startDate);
        filter.setEndDate(endDate);
        activityViewModel.setSelected(filter);
    }

    private void refreshList() {
        // Results are appended in onResult2, so clearing first is what makes a refresh replace the
        // old rows.
        listViewModel.clearResults();
        fetchList();
    }

    private void setupRecyclerView() {
        RecyclerView mRecyclerView = binding.recyclerView;
        LinearLayoutManager mManager = new LinearLayoutManager(context);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(context, mManager.getOrientation());
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new SeenRxAdapter(context);
        mRecyclerView.setAdapter(adapter);
    }

    private void fetchList() {
        SeenRxListLoader loader = new SeenRxListLoader(context, this);
        loader.setRoleType(listViewModel.getPosition());
        loader.setDoctorId(listViewModel.getSelectedId());
        loader.setFilter(activityViewModel.getSelected());
        // Starts one request; its rows arrive later in onResult2 and are appended to the view
        // model.
        loader.onLoadMore();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }

    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        SeenRxFilterDialogFragment dialog = SeenRxFilterDialogFragment.newInstance();
        dialog.show(ft, "filter");
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) {
            return;
        }
        if (CommonUtils.isEqual(result.getCode(), SeenRxListLoader.requestCode)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The unchecked cast is guarded only by the catch below. An EmptyResult or a wrong
                // type is printed, and the list keeps what it already has.
                List<SeenRxDTO> list = (List<SeenRxDTO>) result.getValue();
                listViewModel.appendResults(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void observeData() {
        observeList(listViewModel.getResults());
        observeFilterAppliedLive(activityViewModel.getFilterApplied());
        observeStatusChangedLive(activityViewModel.getStatusChanged());
    }

    private void observeStatusChangedLive(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(),
                this::onStatusChanged);
    }

    private void onStatusChanged(Boolean statusChanged) {
        if (statusChanged) {
            refreshList();
            // Resetting the activity-scoped flag keeps it from firing again when a new observer
            // attaches and LiveData redelivers the latest value.
            activityViewModel.setStatusChanged(false);
        }
    }

    private void observeFilterAppliedLive(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(),
                this::onFilterApplied);
    }

    private void onFilterApplied(Boolean filterApplied) {
        if (filterApplied) {
            refreshList();
            // Same reason as for statusChanged: without the reset, recreating the view would
            // reload the list again.
            activityViewModel.setFilterApplied(false);
        }
    }

    private void observeList(LiveData<List<SeenRxDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::updateAdapter);
    }

    private void updateAdapter(List<SeenRxDTO> list) {
        // Guards against emissions before setupRecyclerView has created the adapter.
        if (adapter != null) {
            adapter.setItems(list);
        }
    }

    @Override
    public void onCreateOptionsMenu(
            @NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.seen_rx_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        if (adapter != null) {
                            // Filters the rows already loaded on submit; clearing the text resets
                            // the filter. Returning false leaves the default handling to the
                            // SearchView.
                            adapter.getFilter().filter(s);
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // Only an emptied query filters on change, which restores the full loaded
                        // list; other typing waits for submit.
                        if (adapter != null && s.isEmpty()) {
                            adapter.getFilter().filter(s);
                        }
                        return false;
                    }
                });
    }
}
