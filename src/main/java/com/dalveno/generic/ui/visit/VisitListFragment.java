/*
 * Lists visits for the page chosen by the arguments. Each request goes through
 * VisitListTask.onLoadMore and uses the filter held by the activity-scoped
 * VisitFilterSharedViewModel. Results come back through onResult2 into VisitListViewModel, whose
 * LiveData feeds VisitListAdapter. Apply and reset events on the shared ViewModel clear the list
 * and request it again, then post the event back as false. The search box filters the adapter's
 * rows, and the filter menu item opens VisitFilterDialogFragment as a child dialog.
 */
package com.dalveno.generic.ui.visit;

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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.bindable.DateRangeFilter2;
import com.dalveno.generic.binding.VisitListFragmentBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.visit2.VisitListTask;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class VisitListFragment extends Fragment implements ResultListener {

    private VisitListFragmentBindingBase binding;
    private VisitListViewModel viewModel;
    private VisitFilterSharedViewModel activityViewModel;

    private Context context;
    private boolean initialized = false;
    private VisitListAdapter adapter;

  public VisitListFragment() {}

  /**
   * Missing keys default to 0. "TYPE" is stored through setPage and "visit_for" through
   * setPageSize; fetchVisits later sends these as the role type and the required type. A chemist
   * id is read only when visit_for is 1 and TYPE is 1, and a site id only when visit_for is 2 and
   * TYPE is 6, in each case only if the key is present.
   */
  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      // type
      int type = args.getInt("TYPE", 0);
      viewModel.setPage(type);
      // required type
      int pageSize = args.getInt("visit_for", 0);
      viewModel.setPageSize(pageSize);
      // chemist ID
      if (pageSize == 1) {
        if (type == 1) {
          if (args.containsKey("CHEMIST_ID")) {
            Long chemistId = args.getLong("CHEMIST_ID");
            viewModel.setChemistId(chemistId);
          }
        }
      } else if (pageSize == 2) {
        if (type == 6
                && args.containsKey("site_id")) {
          Long siteId = args.getLong("site_id");
          viewModel.setSiteId(siteId);
        }
      }
    }
  }

  private void applyDefaultFilter() {
    // Once initialized, the shared filter is left as it is, so a filter the user chose survives
    // re-creation.
    if (initialized) return;
    String query = null;
    if (viewModel.getPage() == 5) {
      query = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
    }
    // Start and end are both the current instant. Only page 5 gets a default status query.
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    DateRangeFilter2 filter = new DateRangeFilter2();
    filter.setQuery(query);
    filter.setStartDate(startDate);
    filter.setEndDate(endDate);
    activityViewModel.setVisit(filter);
  }

  private void loadVisits() {
    // The held list is emptied before the new request, so the screen does not keep showing old
    // results while it waits.
    viewModel.clearVisits();
    fetchVisits();
  }

  private void handleRefreshResult(Boolean refresh) {
    // Only true triggers a reload. Posting false afterwards means a later delivery of the same
    // event does not reload again; that false arrives here and does nothing.
    if (refresh) {
      loadVisits();
      activityViewModel.postReset(false);
    }
  }
  private void handleReloadResult(Boolean refresh) {
    if (refresh) {
      loadVisits();
      // Same rule as handleRefreshResult, but for the apply event.
      activityViewModel.postApply(false);
    }
  }

  private void setupRecyclerView() {
    // layout manager
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    // divider
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(this.context, layoutManager.getOrientation());
    // recyclerview
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    // adapter
    adapter = new VisitListAdapter(this.context);
    binding.recyclerView.setAdapter(adapter);
  }

  private void fetchVisits() {
    VisitListTask task = new VisitListTask(context, this);
    task.setRoleType(viewModel.getPage());
    task.setRequiredType(viewModel.getPageSize());
    task.setChemistId(viewModel.getChemistId());
    task.setSiteId(viewModel.getSiteId());
    // The filter is read when the request is built, so a reload after an apply event uses the
    // newly chosen filter.
    task.setFilter(activityViewModel.getVisit());
    task.onLoadMore();
  }

  private void showFilterDialog() {
    // The child fragment manager ties the dialog to this fragment.
    FragmentManager manager = getChildFragmentManager();
    FragmentTransaction ft = manager.beginTransaction();
    DialogFragment fragment = VisitFilterDialogFragment.newInstance();
    fragment.show(ft, "filter");
  }

  private void observeViewModel() {
    // LiveData delivers its current value when an observer is registered, so the list and any
    // pending event reach this view at once.
    observeVisits(viewModel.getVisitsLive());
    observeReload(activityViewModel.getApplyEvent());
    observeRefresh(activityViewModel.getResetEvent());
  }
  private void observeRefresh(LiveData<Boolean> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::handleRefreshResult);
  }
  private void observeReload(LiveData<Boolean> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::handleReloadResult);
  }
  private void observeVisits(LiveData<List<VisitDTO>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::showVisits);
  }

  private void showVisits(List<VisitDTO> visits) {
    // Guards against values delivered before setupRecyclerView has run.
    if (adapter != null) {
      adapter.setVisitList(visits);
    }
  }

  @Override
  public void onResult2(Result result) {
    if (result == null) return;
    if (CommonUtils.isEqual(result.getCode(), VisitListTask.requestId)) {
      try {
        // An EmptyResult is turned into an exception. It and a failed cast only print a stack
        // trace and leave the list unchanged.
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        List<VisitDTO> value = (List<VisitDTO>) result.getValue();
        viewModel.setVisits(value);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * initialized keeps the default filter and the first load to the first creation of this
   * fragment, including re-creation while the ViewModels still hold the filter. The adapter and
   * observers are rebuilt for every new view, and the observer then
   * supplies the list already held.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.viewModel = new ViewModelProvider(this).get(VisitListViewModel.class);
    this.activityViewModel =
            new ViewModelProvider(requireActivity()).get(VisitFilterSharedViewModel.class);
    if (savedInstanceState != null && activityViewModel.getVisit() != null) {
      initialized = true;
    }
    readArguments();
    applyDefaultFilter();
    setupRecyclerView();
    if (!initialized) {
      loadVisits();
    }
    observeViewModel();
    initialized = true;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.visit_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
    MenuItem item = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) item.getActionView();
    // Filtering runs when a query is submitted; clearing the text resets it. Returning false
    // leaves SearchView's default handling in place.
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
          public boolean onQueryTextChange(String newText) {
            if (adapter != null && newText.isEmpty()) {
              adapter.getFilter().filter(newText);
            }
            return false;
          }
        });
  }

  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.visit_list_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
    // fragment.
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_filter) {
      showFilterDialog();
      return true;
    }
    // Returning false lets other handlers process items this fragment does not use.
    return false;
  }
}
