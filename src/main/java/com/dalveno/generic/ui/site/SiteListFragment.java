/*
 * Shows the list of sites, filtered by a filter kept in the activity-scoped SiteSharedViewModel.
 * On first creation it seeds that filter with the approved status, loads sites through
 * SiteListViewModel and renders them with SiteListAdapter. After that it reloads only when the
 * shared apply or reset event turns true, then clears that event. The options menu offers text
 * search within the loaded list, a filter dialog, and an add action that is hidden without the
 * create permission.
 */
package com.dalveno.generic.ui.site;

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

import com.dalveno.generic.binding.SiteBinding;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.bindable.BrandFilter;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class SiteListFragment extends Fragment {
  private SiteBinding binding;
  private SiteListViewModel viewModel;
  private SiteSharedViewModel sharedViewModel;
  private Context context;
  private SiteListAdapter adapter;
  /**
   * Survives view recreation within the same fragment instance, so the default filter and the
   * first load happen once per instance rather than once per view.
   */
  private boolean initialized = false;

  /**
   * Seeds the shared filter with the approved status name as its keyword. It is skipped after the
   * first run, and when a configuration change recreates the fragment while the activity keeps a
   * filter, so that a filter chosen later is not overwritten.
   */
  private void applyDefaultFilter() {
    if (!initialized) {
      String defaultApprovalStatus = ApprovalStatus.APPROVED.getName();
      BrandFilter filter = new BrandFilter();
      filter.setKeyword(defaultApprovalStatus);
      sharedViewModel.setFilter(filter);
    }
  }

  /**
   * Clearing the event after the reload matters: LiveData redelivers its latest value to each new
   * observer, so a stale true would reload again whenever the view is recreated.
   */
  private void onSiteAddedChanged(Boolean siteAdded) {
    if (siteAdded) {
      viewModel.loadSites(sharedViewModel.getFilter());
      sharedViewModel.setResetEvent(false);
    }
  }

  /**
   * Same pattern as the reset event: reload with the current shared filter, then set the event
   * back to false so redelivery does not repeat it.
   */
  private void onFilterApplied(Boolean applied) {
    if (applied) {
      viewModel.loadSites(sharedViewModel.getFilter());
      sharedViewModel.setApplyEvent(false);
    }
  }

  private void navigateToAddSite() {
    Navigation
        .findNavController(binding.getRoot())
        .navigate(R.id.dest_site_add);
  }

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(context, layoutManager.getOrientation());
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(itemDecoration);
    adapter = new SiteListAdapter(context);
    binding.recyclerView.setAdapter(adapter);
  }

  private void setupViews() {
    setupRecyclerView();
  }

  private void showFilterDialog() {
    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    SiteFilterDialogFragment dialogFragment = SiteFilterDialogFragment.newInstance();
    dialogFragment.show(transaction, "filter");
  }

  /**
   * Called after setupViews so the adapter exists before the first list arrives; all observers are
   * tied to the view lifecycle and are removed when the view is destroyed.
   */
  private void observeViewModel() {
    observeSites(viewModel.getSites());
    observeFilterApplied(sharedViewModel.getApplyEvent());
    observeSiteAdded(sharedViewModel.getResetEvent());
  }

  private void observeSiteAdded(LiveData<Boolean> liveData) {
    liveData.observe(
        getViewLifecycleOwner(),
        siteAdded -> {
          onSiteAddedChanged(siteAdded);
        });
  }

  private void observeFilterApplied(LiveData<Boolean> liveData) {
    liveData.observe(
        getViewLifecycleOwner(),
        applied -> {
          onFilterApplied(applied);
        });
  }

  private void observeSites(LiveData<List<Customer>> liveData) {
    liveData.observe(
        getViewLifecycleOwner(),
        sites -> {
          updateAdapter(sites);
        });
  }

  private void updateAdapter(List<Customer> sites) {
    if (adapter != null) {
      adapter.setSites(sites);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The list view model is scoped to this fragment and the shared one to the activity, so the
    // filter and both events outlive this fragment.
    viewModel = new ViewModelProvider(this).get(SiteListViewModel.class);
    sharedViewModel =
        new ViewModelProvider(requireActivity()).get(SiteSharedViewModel.class);
    binding.setSite(viewModel);
    if (savedInstanceState == null || sharedViewModel.getFilter() == null) {
      applyDefaultFilter();
    }
    setupViews();
    observeViewModel();
    // Only the first creation loads directly; later views receive data through the observers and
    // the two events.
    if (!initialized) {
      viewModel.loadSites(sharedViewModel.getFilter());
    }
    initialized = true;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(R.menu.site_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
    MenuItem item = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) item.getActionView();
    searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {
          @Override
          public boolean onQueryTextSubmit(String query) {
            if (adapter != null) {
              adapter.getFilter().filter(query);
            }
            // Submitting filters the loaded list in the adapter without a new load; returning
            // false leaves the default submit handling to SearchView.
            return false;
          }

          @Override
          public boolean onQueryTextChange(String newText) {
            // Typing does not filter; only clearing the text passes the empty query to the
            // adapter's filter.
            if (adapter != null && newText.isEmpty()) {
              adapter.getFilter().filter(newText);
            }
            return false;
          }
        });
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        (SiteBinding)
            DataBindingUtil.inflate(inflater, R.layout.site_list_fragment, container, false);
    // The view lifecycle owner lets LiveData in the layout bindings update only while the view
    // exists; setHasOptionsMenu makes the menu callbacks below run.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    int itemId = item.getItemId();
    switch (itemId) {
      case R.id.action_add:
        navigateToAddSite();
        return true;
      case R.id.action_filter:
        showFilterDialog();
        return true;
      default:
        return false;
    }
  }

  @Override
  public void onPrepareOptionsMenu(@NonNull Menu menu) {
    // Runs each time the menu is prepared, so the add action is hidden for users without
    // CREATE_SITE; with permission it keeps its inflated visibility.
    if (!PermissionUtil.hasPermission(context, Permission.CREATE_SITE)) {
      MenuItem addCustomerMenuItem = menu.findItem(R.id.action_add);
      if (addCustomerMenuItem != null) {
        addCustomerMenuItem.setVisible(false);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }
}
