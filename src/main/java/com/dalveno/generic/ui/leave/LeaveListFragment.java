/*
 * Lists leave records for one scope, taken from the TYPE argument, and reloads them when other
 * leave screens signal a change. On first creation it puts a default PeriodFilter into the
 * activity-scoped SharedLeaveFilterViewModel and fetches; UserLeaveListTask replies reach onResult
 * and are merged into LeaveListViewModel, whose LiveData feeds LeaveListAdapter. The shared
 * applied and cleared flags are observed, and either one turning true triggers a refresh and is
 * then set back to false. The toolbar search filters the adapter locally, and the filter menu item
 * opens LeaveFilterDialogFragment.
 */
package com.dalveno.generic.ui.leave;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.userleave.UserLeaveListTask;
import com.dalveno.generic.binding.LeaveListBinding;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.PeriodFilter;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class LeaveListFragment extends Fragment implements ResultListener {

    private LeaveListViewModel viewModel;
    private SharedLeaveFilterViewModel sharedViewModel;
    private LeaveListBinding binding;
    private Context context;
    /**
     * Sent as the scope of each list request; 0 when no TYPE argument is given, and 5 also sets
     * the waiting-for-approval keyword.
     */
    private int type = 0;
    private LeaveListAdapter adapter;
    /**
     * Kept on the fragment instance, so it survives view recreation on the back stack: the default
     * filter and the first refresh happen once per instance.
     */
    private boolean initialized = false;

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("TYPE", 0);
        }
        viewModel.updateSubmitState(type);
    }

    private void requestLeaves() {
        if (!initialized) {
            String keyword = null;
            // type 5 lists only the leaves waiting for approval
            if (type == 5) {
                keyword = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
            }
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            PeriodFilter filter = new PeriodFilter();
            filter.setKeyword(keyword);
            filter.setStartDate(startDate);
            filter.setEndDate(endDate);
            // Written to the activity-scoped model, where fetchLeaves reads it back for each
            // request.
            sharedViewModel.setFilter(filter);
            // A new list loads once by itself: changes signalled before it existed are not news.
            sharedViewModel.setApplied(false);
            sharedViewModel.setCleared(false);
        }
    }

    private void setListeners() {
        binding.addButton.setOnClickListener(this::onFilterClicked);
    }

    private void refresh() {
        // clearLeaves runs before the request, so the reply passed to mergeLeaves in onResult
        // starts from the cleared state.
        viewModel.clearLeaves();
        fetchLeaves();
    }

    private void onFilterClicked(View view) {
        // The add button opens the request form without arguments, so LeaveRequestFragment starts
        // with type 0 and creates a new leave.
        navigateToRequest();
    }

    private void onStatusRefresh(Boolean value) {
        // Raised by LeaveDetailsFragment after an approval or rejection and by
        // LeaveRequestFragment after an add or edit; setting it back to false consumes the signal,
        // and the false emission that follows does nothing.
        if (value) {
            refresh();
            sharedViewModel.setCleared(false);
        }
    }

    private void onReloadRefresh(Boolean value) {
        // The applied flag is handled the same way: one refresh per true value, then reset so the
        // same signal does not reload again.
        if (value) {
            refresh();
            sharedViewModel.setApplied(false);
        }
    }

    private void navigateToRequest() {
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_leave_request);
    }

    private void setupRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
            context,
            llm.getOrientation()
        );
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.addItemDecoration(itemDecoration);
        // A new adapter is made with each view; observeLeaves then hands it the view model's
        // current list, so the rows return after view recreation without a new request.
        adapter = new LeaveListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void fetchLeaves() {
        UserLeaveListTask leaveListTask = new UserLeaveListTask(context, this);
        // The filter is read from the shared model at call time, so whatever filter it holds at
        // that moment, default or changed since, is what the request uses.
        leaveListTask.setScope(type);
        leaveListTask.setFilter(sharedViewModel.getFilter());
        leaveListTask.onLoadMore();
    }

    private void showFilterDialog() {
        // The child fragment manager ties the dialog to this fragment rather than to the activity.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        LeaveFilterDialogFragment ldf = LeaveFilterDialogFragment.newInstance();
        ldf.show(ft, "filter");
    }

    private void observeViewModel() {
        observeLeaves(viewModel.getLeaves());
        observeReloadRefresh(sharedViewModel.getApplied());
        observeStatusRefresh(sharedViewModel.getCleared());
    }

    private void observeStatusRefresh(LiveData<Boolean> lastCleared) {
        // All three observers use the view lifecycle, so they are removed with the view and added
        // again in the next onActivityCreated; LiveData then redelivers the current values, which
        // is how a flag raised while this screen was on the back stack causes a refresh on return.
        lastCleared.observe(getViewLifecycleOwner(), value -> onStatusRefresh(value));
    }

    private void observeReloadRefresh(LiveData<Boolean> lastApply) {
        lastApply.observe(getViewLifecycleOwner(), value -> onReloadRefresh(value));
    }

    private void observeLeaves(LiveData<List<UserLeaveDTO>> liveData) {
        liveData.observe(getViewLifecycleOwner(), list -> updateList(list));
    }

    private void updateList(List<UserLeaveDTO> list) {
        if (adapter != null) {
            adapter.updateItems(list);
        }
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        Integer code = result.getCode();
        if (CommonUtils.isEqual(code, UserLeaveListTask.callbackId)) {
            try {
                // an EmptyResult is handled as a failed request
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<UserLeaveDTO> list = (List<UserLeaveDTO>) result.getValue();
                // The view model's LiveData then pushes the merged list to the adapter through
                // updateList.
                viewModel.mergeLeaves(list);
            } catch (Exception e) {
                // A failed or mistyped reply is only logged, and the list stays as it was.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LeaveListViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel =
            new ViewModelProvider(requireActivity()).get(SharedLeaveFilterViewModel.class);
        loadArguments();
        // Example: first creation has no saved state, so the defaults are set; after a
        // configuration change the saved state exists and the activity model still holds the
        // filter, so the user's filter is kept; after the process is recreated the filter is null
        // and the defaults are set again.
        if (savedInstanceState == null || sharedViewModel.getFilter() == null) requestLeaves();
        setListeners();
        setupRecycler();
        observeViewModel();
        // Later view recreations of this instance skip the reload and rely on the retained view
        // model and the flag observers.
        if (!initialized) {
            refresh();
        }
        initialized = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.leave_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // Only a submitted query filters the list; clearing the text shows it whole again.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                // Returning false leaves the SearchView to its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null && newText.isEmpty()) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding =
            (LeaveListBinding) DataBindingUtil.inflate(
                inflater,
                R.layout.leave_list_fragment,
                container,
                false
            );
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this, onCreateOptionsMenu is not called and the search and filter items never
        // appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        // After the base call, reports this screen as a content screen to HomeActivity; any other
        // host activity fails the cast.
        super.onResume();
        ((HomeActivity) requireActivity()).onContentScreenResumed();
    }
}
