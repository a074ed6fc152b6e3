/*
 * Lists expense claims for one page type and reloads when the filter or a claim changes. The TYPE
 * argument sets the page index, which is sent as the user role with each request, and index 5 adds
 * a default keyword of waiting for approval. The filter is kept in the activity-scoped shared view
 * model alongside two flags: filterApplied and claimChanged, the latter raised by the details
 * fragment. On true, this fragment reloads and resets the flag to false, so each signal is handled
 * once. ExpenseClaimList delivers results to onResult, which passes them to the list view model,
 * and its claims LiveData rebuilds the rows.
 */
package com.dalveno.generic.ui.expenseClaim;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.generic.bindable.ActivityFilter;
import com.dalveno.generic.binding.ExpenseClaimItemBinding;
import com.dalveno.generic.binding.ExpenseClaimListBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.expenseclaim.ExpenseClaimList;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.response.ExpenseClaimListResponseData;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

/** Expense claim list fragment */
public class ExpenseClaimListFragment extends Fragment implements ResultListener {
  private ExpenseClaimListBinding binding;
  private Context context;
  private ExpenseClaimListViewModel viewModel;
  /**
   * Fragment fields outlive the view when the fragment sits on the back stack, so the default
   * filter and the first load happen once per instance, not again on returning from details.
   */
  private boolean initialized = false;
  private ExpenseClaimSharedViewModel sharedViewModel;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(ExpenseClaimListViewModel.class);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(ExpenseClaimSharedViewModel.class);
    binding.setExpenseClaim(viewModel);
    binding.setClaimFilter(sharedViewModel);

    loadTypeArgument();
    // The default filter is applied on a fresh start, or after a restore in which the shared
    // selection was lost. applyDefaultFilter also checks initialized.
    if (savedInstanceState == null || sharedViewModel.getSelectedClaim().getValue() == null) applyDefaultFilter();
    // On return from the back stack the list is kept as it is, and updates come only through the
    // two flags.
    if (!initialized) reloadList();
    observeViewModel();
    initialized = true;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.expense_claim_list_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(R.menu.expense_claim_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // The filter item opens the dialog. Any other item is left unconsumed by returning false.
    switch (item.getItemId()) {
      case R.id.action_filter:
        showFilterDialog();
        return true;

      default:
        return false;
    }
  }

  @Override
  public void onResult(Result result) {
    if (result == null) return;
    try {
      if (CommonUtils.isEqual(result.getCode(), ExpenseClaimList.requestCode)) {
        // An EmptyResult is treated as failure and only logged, and value types other than the
        // response are ignored.
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        else {
          if (result.getValue() instanceof ExpenseClaimListResponseData) {
            ExpenseClaimListResponseData response = (ExpenseClaimListResponseData) result.getValue();
            viewModel.setResponse(response);
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void applyDefaultFilter() {
    if (!initialized) {
      ActivityFilter value = new ActivityFilter();
      value.setKeyword(
          viewModel.getPageIndex() == 5
              ? ApprovalStatus.WAITING_FOR_APPROVAL.getName()
              : null);
      // The start date comes from DateUtils.startOfDay applied to the current time.
      value.setStartDate(DateUtils.startOfDay(Calendar.getInstance()));
      sharedViewModel.setSelectedClaim(value);
      // A new list loads once by itself: approvals signalled before it existed are not news.
      sharedViewModel.setClaimChanged(false);
      // Both flags are reset so that observeViewModel, registered afterwards, does not trigger a
      // second load on top of the one in onActivityCreated.
      sharedViewModel.setFilterApplied(false);
    }
  }

  private void reloadList() {
    // The view model is cleared before the request so that fetchList starts from an empty list.
    viewModel.clear();
    fetchList();
  }

  private void showFilterDialog() {
    // add transaction
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // show dialog
    ExpenseClaimListFilterDialog.newInstance().show(transaction, "filter");
  }

  private void observeViewModel() {
    observeList(viewModel.getClaims());
    observeFilterApplied(sharedViewModel.getFilterApplied());
    observeClaimChanged(sharedViewModel.getClaimChanged());
  }

  private void observeClaimChanged(LiveData<Boolean> data) {
    data.observe(getViewLifecycleOwner(), this::onClaimChanged);
  }

  private void onClaimChanged(Boolean status) {
    if (status) {
      reloadList();
      // Reset after reloading, so a later observer, such as one on a recreated view, does not
      // reload again for the same signal.
      sharedViewModel.setClaimChanged(Boolean.FALSE);
    }
  }

  private void observeFilterApplied(LiveData<Boolean> data) {
    data.observe(getViewLifecycleOwner(), this::onFilterApplied);
  }

  private void onFilterApplied(Boolean status) {
    if (status) {
      reloadList();
      sharedViewModel.setFilterApplied(Boolean.FALSE);
    }
  }

  private void observeList(LiveData<List<ExpenseClaimDTO>> data) {
    data.observe(getViewLifecycleOwner(), this::showList);
  }

  private void showList(List<ExpenseClaimDTO> list) {
    // The whole list is rebuilt on every emission.
    binding.llList.removeAllViews();
    if (CommonUtils.isNotEmpty(list))
      for (final ExpenseClaimDTO t : list) {
        ExpenseClaimItemBinding itemBinding =
            androidx.databinding.DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.expense_claim_list_item, null, false);
        itemBinding.setExpenseClaim(t);
        // Each row captures its own claim, so a tap opens the details of that row.
        itemBinding.getRoot().setOnClickListener(view -> openDetails(t, view));
        binding.llList.addView(itemBinding.getRoot());
      }
  }

  private void openDetails(ExpenseClaimDTO item, View view) {
    Bundle args = new Bundle();
    args.putSerializable("EXPENSE_CLAIM_DETAILS_KEY", item);

    Navigation.findNavController(binding.getRoot())
        .navigate(R.id.dest_expense_claim_details, args);
  }

  private void loadTypeArgument() {
    Bundle bundle = getArguments();
    if (bundle == null) return;
    // A missing TYPE gives page index 0.
    int type = bundle.getInt("TYPE", 0);
    viewModel.setPageIndex(type);
  }

  private void fetchList() {
    ExpenseClaimList task = new ExpenseClaimList(context, this);
    // The page index doubles as the user role for the request.
    task.setUserRole(viewModel.getPageIndex());
    task.setFilter(sharedViewModel.getSelectedClaim().getValue());
    // Sends the request with the current filter. The answer comes back through onResult.
    task.onLoadMore();
  }
}
