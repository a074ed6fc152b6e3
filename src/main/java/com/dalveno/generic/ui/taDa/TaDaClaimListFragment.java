/*
 * Lists TA/DA claims of the type given by the "TYPE" argument, filtered by a NoteFilter that lives
 * in the activity-scoped TaDaListener, which is shared with the filter dialog and the details
 * screen. The list is cleared and fetched again on the first creation, when the shared apply event
 * becomes true, and when the status-changed flag becomes true. Each of these handlers resets its
 * flag to false, so one signal causes one reload. Tapping a row navigates to the details
 * destination, passing the claim under "TA_DA_DETAILS". Replies come back through onResult2 into
 * TaDaClaimHandler, whose claims LiveData redraws the rows.
 */
package com.dalveno.generic.ui.taDa;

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

import com.dalveno.generic.bindable.NoteFilter;
import com.dalveno.generic.binding.TaDaClaimBindingBase;
import com.dalveno.generic.binding.TaDaClaimItemBindingBase;
import com.dalveno.generic.dto.TaDaClaimDTO;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.tadaclaim.TaDaClaimListPresenter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class TaDaClaimListFragment extends Fragment implements ResultListener {

  private Context context;

  private TaDaClaimBindingBase binding;
  private TaDaClaimHandler viewModel;
  private TaDaListener activityViewModel;

  /**
   * Lives on the fragment instance, not the view, so when the view is recreated (for example on
   * returning from the details screen) the list is not fetched again and the default filter is not
   * reapplied.
   */
  private boolean initialized = Boolean.FALSE;

  public TaDaClaimListFragment() {}

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.ta_da_claim_list_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // Required before the fragment's onCreateOptionsMenu is called, so the filter action appears.
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(TaDaClaimHandler.class);
    activityViewModel = new ViewModelProvider(requireActivity()).get(TaDaListener.class);
    binding.setViewModel(viewModel);
    binding.setListener(activityViewModel);
    readTypeArgument();
    // The defaults are only considered when there is no saved state or no filter yet;
    // applyDefaultFilter also does nothing once initialized is true.
    if (savedInstanceState == null || activityViewModel.getFilterLiveData().getValue() == null) {
      applyDefaultFilter();
    }
    if (!initialized) reloadClaims();
    observeData();
    // Set after the first fetch and after the observers are registered, so later view recreations
    // skip both default steps.
    initialized = Boolean.TRUE;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(R.menu.ta_da_claim_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    int menuItemId = item.getItemId();
    if (menuItemId == R.id.action_filter) {
      showFilterDialog();
      return true;
    }
    // Returning false lets other handlers process the menu item.
    return false;
  }

  private void fetchClaims() {
    TaDaClaimListPresenter presenter = new TaDaClaimListPresenter(context, this);
    // The list type comes from the "TYPE" argument, which readTypeArgument stores in the view
    // model.
    presenter.setListType(viewModel.getSelectedIndex());
    presenter.setFilter(activityViewModel.getFilterLiveData().getValue());
    presenter.onLoadMore();
  }

  private void readTypeArgument() {
    Bundle args = getArguments();
    if (args != null) {
      // Defaults to type 0 when the argument has no "TYPE" entry.
      int type = args.getInt("TYPE", 0);
      viewModel.setSelectedIndex(type);
    }
  }

  private void applyDefaultFilter() {
    if (!initialized) {
      NoteFilter filter = new NoteFilter();
      // The default filter starts at the beginning of the current day.
      filter.setStartDate(DateUtils.startOfDay(Calendar.getInstance()));
      activityViewModel.setFilter(filter);
      // A new list loads once by itself: approvals signalled before it existed are not news.
      activityViewModel.setApplyEvent(false);
      activityViewModel.setStatusChanged(false);
    }
  }

  private void observeData() {
    observeClaims(viewModel.getClaims());
    observeFilterApplied(activityViewModel.getApplyEvent());
    observeStatusChanged(activityViewModel.getStatusChanged());
  }

  private void observeStatusChanged(LiveData<Boolean> statusChanged) {
    statusChanged.observe(getViewLifecycleOwner(), this::onStatusChanged);
  }

  private void observeFilterApplied(LiveData<Boolean> applied) {
    applied.observe(getViewLifecycleOwner(), this::onFilterApplied);
  }

  private void onFilterApplied(Boolean applied) {
    if (applied) {
      reloadClaims();
      // LiveData replays its latest value to a new observer, so without this reset a recreated
      // view would reload again for an old apply.
      activityViewModel.setApplyEvent(false);
    }
  }

  private void onStatusChanged(Boolean statusChanged) {
    if (statusChanged) {
      reloadClaims();
      // Reset for the same reason as the apply event, so each approval made on the details screen
      // causes exactly one reload.
      activityViewModel.setStatusChanged(false);
    }
  }

  private void observeClaims(LiveData<List<TaDaClaimDTO>> claims) {
    claims.observe(getViewLifecycleOwner(), this::renderClaims);
  }

  private void renderClaims(List<TaDaClaimDTO> claimList) {
    // Old rows are removed so each emission replaces the list instead of adding to it.
    binding.container.removeAllViews();
    if (CommonUtils.isNotEmpty(claimList)) {
      for (TaDaClaimDTO claim : claimList) {
        TaDaClaimItemBindingBase itemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.ta_da_claim_list_item, null, false);
        itemBinding.setClaim(claim);
        // One enabled flag, taken from the handler's prescription count, applies to every row.
        itemBinding.setEnabled(viewModel.hasPrescriptionCount());
        itemBinding.getRoot().setOnClickListener(v -> openClaimDetails(claim, v));
        binding.container.addView(itemBinding.getRoot());
      }
    }
  }

  private void openClaimDetails(TaDaClaimDTO claim, View view) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("TA_DA_DETAILS", claim);
    // The details screen reads the claim back from this bundle key.
    Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_ta_da_claim_details, bundle);
  }

  private void reloadClaims() {
    // Empties the list first so old rows disappear while the new request is running.
    viewModel.clearClaims();
    fetchClaims();
  }

  private void showFilterDialog() {
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    // Shown with the child fragment manager under the tag "filter".
    TaDaFilterDialogFragment.newInstance().show(ft, "filter");
  }

  @Override
  public void onResult2(@Nullable Result result) {
    if (result == null) return;
    try {
      if (CommonUtils.isEqual(result.getCode(), TaDaClaimListPresenter.requestTag)) {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        List<TaDaClaimDTO> claims = (List<TaDaClaimDTO>) result.getValue();
        viewModel.setClaims(claims);
      }
    } catch (Exception ex) {
      // Failures, including an EmptyResult, are only logged, and the rows shown before the request
      // stay in place.
      ex.printStackTrace();
    }
  }
}
