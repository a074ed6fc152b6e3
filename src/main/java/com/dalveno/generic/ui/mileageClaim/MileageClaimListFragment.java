/*
 * Lists mileage claims for the filter kept in the activity-scoped action view model. On its first
 * activity creation it reads a TYPE argument, installs a default filter, and loads claims through
 * MileageClaimListTask. Results arrive in onResult and are appended to the list view model, whose
 * LiveData redraws the rows. Later reloads happen when the filter dialog or another screen raises
 * filterApplied or statusChanged. The fragment then clears the list, fetches again, and lowers the
 * flag.
 */
package com.dalveno.generic.ui.mileageClaim;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.MileageClaimListFragmentBinding;
import com.dalveno.generic.binding.MileageClaimListItemBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.mileageclaim.MileageClaimListTask;
import com.dalveno.generic.dto.MileageClaimDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.ScheduleFilter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

/**
 * Implements ResultListener so that MileageClaimListTask can deliver its results to onResult.
 */
public class MileageClaimListFragment extends Fragment implements ResultListener {
    private Context context;
    private MileageClaimListFragmentBinding binding;
    private MileageClaimListViewModel listViewModel;
    private MileageClaimActionViewModel actionViewModel;
    /**
     * A field of the fragment instance rather than of its view, so it stays true when only the
     * view is recreated. This blocks a second default filter and a second initial load.
     */
    private boolean initialized = false;

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing TYPE means filter type 0.
            int filterType = args.getInt("TYPE", 0);
            listViewModel.setFilterType(filterType);
        }
    }

    private void applyDefaultFilter() {
        if (!initialized) {
            ScheduleFilter filter = new ScheduleFilter();
            // Filter type 5 starts with the waiting-for-approval status. Every other type starts
            // with no keyword.
            String keyword =
                    (listViewModel.getFilterType() == 5)
                            ? ApprovalStatus.WAITING_FOR_APPROVAL.getName()
                            : null;
            filter.setKeyword(keyword);
            // The default start date is the start of the current day.
            filter.setStartDate(DateUtils.startOfDay(Calendar.getInstance()));
            actionViewModel.setFilter(filter);
            // A new list loads once by itself: approvals signalled before it existed are not news.
            actionViewModel.setFilterApplied(false);
            actionViewModel.setStatusChanged(false);
        }
    }

    /**
     * Results are appended through addClaims, so the list is cleared first. Otherwise old and new
     * claims would be mixed.
     */
    private void reloadList() {
        // clear
        listViewModel.clearClaims();
        // load
        fetchMileageClaims();
    }

    private void openDetails(MileageClaimDTO claim, View view) {
        Bundle b = new Bundle();
        // The claim goes to the details destination as a Serializable under this key.
        b.putSerializable("MILEAGE_CLAIM_DETAILS", claim);
        Navigation.findNavController(binding.getRoot())
                .navigate(R.id.dest_mileage_claim_details, b);
    }

    /**
     * The flag is lowered after the reload. Otherwise LiveData would hand the stale true to a new
     * observer and trigger another reload.
     */
    private void onStatusChanged(Boolean statusChanged) {
        if (statusChanged) {
            reloadList();
            actionViewModel.setStatusChanged(false);
        }
    }

    private void onFilterApplied(Boolean filterApplied) {
        if (filterApplied) {
            reloadList();
            actionViewModel.setFilterApplied(false);
        }
    }

    /**
     * Rebuilds every row on each update. A null or empty list leaves the container empty.
     */
    private void showClaims(List<MileageClaimDTO> claims) {
        binding.layoutContainer.removeAllViews();
        if (CommonUtils.isNotEmpty(claims)) {
            for (MileageClaimDTO claim : claims) {
                MileageClaimListItemBinding p =
                        DataBindingUtil.inflate(
                                LayoutInflater.from(context), R.layout.mileage_claim_list_item, null, false);
                p.setClaim(claim);
                p.getRoot().setOnClickListener(view -> openDetails(claim, view));
                binding.layoutContainer.addView(p.getRoot());
            }
        }
    }

    /**
     * The task reports back through onResult. It uses the list's filter type and whatever filter
     * is shared at call time.
     */
    private void fetchMileageClaims() {
        MileageClaimListTask task = new MileageClaimListTask(context, this);
        task.setMode(listViewModel.getFilterType());
        task.setFilter(actionViewModel.getFilter().getValue());
        task.onLoadMore();
    }

    /**
     * Shown as a child fragment, so the dialog gets the same activity-scoped action view model.
     */
    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        MileageClaimFilterDialogFragment dialogFragment = MileageClaimFilterDialogFragment.newInstance();
        dialogFragment.show(ft, "filter");
    }

    // Observers

    private void observeViewModel() {
        // Registered with the view lifecycle owner, so the observers are dropped with the view and
        // added again when the view is recreated.
        observeClaims(listViewModel.getClaims());

        // Approvals
        observeFilterApplied(actionViewModel.getFilterApplied());
        observeStatusChanged(actionViewModel.getStatusChanged());
    }

    private void observeStatusChanged(LiveData<Boolean> statusChanged) {
        statusChanged.observe(getViewLifecycleOwner(), this::onStatusChanged);
    }

    private void observeFilterApplied(LiveData<Boolean> filterApplied) {
        filterApplied.observe(getViewLifecycleOwner(), this::onFilterApplied);
    }

    private void observeClaims(LiveData<List<MileageClaimDTO>> claims) {
        claims.observe(getViewLifecycleOwner(), s -> showClaims(s));
    }

    /**
     * Only results whose code matches the list task's requestKey are handled, and every other code
     * is ignored. An EmptyResult is thrown into the catch, so nothing is added and the list stays
     * as it was.
     */
    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // load mileage claims
        if (CommonUtils.isEqual(result.getCode(), MileageClaimListTask.requestKey)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    // empty
                    throw new Exception();
                }
                List<MileageClaimDTO> claims = (List<MileageClaimDTO>) result.getValue();
                // Appends rather than replaces, which is why reloadList clears the list first.
                listViewModel.addClaims(claims);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initialize view model
        listViewModel = new ViewModelProvider(this).get(MileageClaimListViewModel.class);
        actionViewModel =
                new ViewModelProvider(requireActivity()).get(MileageClaimActionViewModel.class);

        binding.setMileageClaim(listViewModel);
        binding.setMileageItem(actionViewModel);

        // Must run before applyDefaultFilter, because the default keyword depends on the filter
        // type.
        readArguments();

        // The inner check on initialized in applyDefaultFilter still keeps the default from
        // replacing a filter once this fragment instance has set one up.
        if (savedInstanceState == null || actionViewModel.getFilter().getValue() == null) {
            applyDefaultFilter();
        }

        // Only the first creation loads claims. After view recreation the claims are still held in
        // listViewModel and are redrawn by the observer.
        if (!initialized) {
            reloadList();
        }

        // The flags were lowered earlier in this method on the first creation, so attaching the
        // observers does not trigger a second load.
        observeViewModel();
        // flag initialized
        initialized = true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.mileage_claim_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(inflater, R.layout.mileage_claim_list_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this call the filter menu would not be inflated or handled.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // open filter dialog
            showFilterDialog();
            return true;
        }
        return false;
    }
}
