/*
 * Lists doctor visits fetched from the server, with a search box and a filter dialog. The visit
 * type, and for type 1 a doctor id, come from the arguments. The visit list and the filter live in
 * activity-scoped view models, so the filter dialog and the details screen work on the same state.
 * Fetch results arrive in onResult2 and are added to the list LiveData, whose observer hands the
 * whole list to the adapter. The filter view model's saved and loading flags each clear and
 * refetch the list, and each is then set back to false.
 */
package com.dalveno.generic.ui.doctorVisit;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.bindable.VisitFilter;
import com.dalveno.generic.binding.DoctorVisitBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.visit.DoctorVisitListPresenter;
import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

/** A fragment representing a list of Items. */
public class DoctorVisitListFragment extends Fragment implements ResultListener {

  /**
   * Read from the TYPE argument, default 0. It sets the initial filter and is passed to the
   * presenter as the user type.
   */
  private int visitType;
  /**
   * Set only for visit type 1. It stays null otherwise, including when the argument holds the -1
   * marker.
   */
  private Long doctorId;

  private Context context;
  private DoctorVisitListViewModel viewModel;
  private DoctorVisitBinding binding;
  private DoctorVisitListAdapter adapter;
  /**
   * Kept on the fragment instance across view recreation, so a returning view neither resets the
   * filter nor refetches; it is set true at the end of onActivityCreated.
   */
  private boolean loaded = false;
  private DoctorVisitCreateViewModel filterViewModel;

  public DoctorVisitListFragment() {}

  private void applyInitialFilter() {
    if (loaded) return;
    String status = null;
    int type = visitType;
    // visit type 5 starts filtered on pending visits
    if (type == 5) status = ApprovalStatus.PENDING.getName();
    // Both ends default to the current moment, so the first fetch covers today; for types other
    // than 5 the keyword stays null.
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    VisitFilter filter = new VisitFilter();
    filter.setKeyword(status);
    filter.setStartDate(startDate);
    filter.setEndDate(endDate);
    filterViewModel.setVisit(filter);
  }

  private void refreshList() {
    // Clearing first stops the new results from being added on top of those of the previous
    // filter.
    viewModel.clearDoctorVisits();
    fetchVisits();
  }

  private void onRefreshRequested(Boolean requested) {
    if (requested) {
      refreshList();
      // Set back to false so that the observer, which gets the last value again on a new view,
      // does not refetch a second time.
      filterViewModel.setSavedStatus(Boolean.FALSE);
    }
  }

  private void onReloadRequested(Boolean requested) {
    if (requested) {
      refreshList();
      filterViewModel.setLoadingStatus(Boolean.FALSE);
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.doctor_visit_list_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (getArguments() != null) {
      this.visitType = getArguments().getInt("TYPE", 0);
      if (visitType == 1) {
        this.doctorId = getArguments().getLong("DOCTOR_ID", -1L);
        // Turned back to null so the presenter gets no doctor id rather than -1.
        if (this.doctorId == -1L) this.doctorId = null;
      }
    }

    viewModel = new ViewModelProvider(requireActivity()).get(DoctorVisitListViewModel.class);
    binding.setDoctorVisit(viewModel);
    filterViewModel = new ViewModelProvider(requireActivity()).get(DoctorVisitCreateViewModel.class);
    // The initial filter is applied only on a fresh start or when none exists; applyInitialFilter
    // also returns early once loaded is true.
    if (savedInstanceState == null || filterViewModel.getVisit() == null) applyInitialFilter();
    // The adapter must exist before observeData so updateAdapter has a target.
    setupRecycler();
    if (!loaded) {
      refreshList();
    }
    observeData();
    loaded = true;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.doctor_visit_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
    MenuItem item = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) item.getActionView();
    searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {

          @Override
          public boolean onQueryTextSubmit(String query) {
            // Filtering happens on submit; clearing the text resets it. Returning false
            // leaves the default handling to the SearchView.
            if (adapter != null) adapter.getFilter().filter(query);
            return false;
          }

          @Override
          public boolean onQueryTextChange(String newText) {
            // Only an emptied query resets the filter; partly typed text waits for submit.
            if (adapter != null && (newText == null || newText.isEmpty())) adapter.getFilter().filter("");
            return false;
          }
        });
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_filter) {
      showFilterDialog();
      return true;
    }
    // Returning false leaves other menu items to other handlers.
    return false;
  }

  private void setupRecycler() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration itemDecor =
        new DividerItemDecoration(context, layoutManager.getOrientation());
    binding.list.setLayoutManager(layoutManager);
    binding.list.addItemDecoration(itemDecor);
    adapter = new DoctorVisitListAdapter(context);
    binding.list.setAdapter(adapter);
  }

  @Override
  public void onResult2(Result result) {
    if (result == null) return;
    try {
      if (CommonUtils.isEqual(result.getCode(), DoctorVisitListPresenter.requestCode)) {
        // An EmptyResult is turned into an exception so the catch skips adding anything.
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        // Unchecked cast; a value of any other type fails here and is caught below.
        List<DoctorVisitDTO> visits = (List<DoctorVisitDTO>) result.getValue();
        viewModel.addDoctorVisits(visits);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void fetchVisits() {
    // A new presenter per fetch, set up with the type, doctor id and current shared filter.
    // onLoadMore starts the request, and the answer returns through onResult2.
    DoctorVisitListPresenter visitTask = new DoctorVisitListPresenter(context, this);
    visitTask.setUserType(visitType);
    visitTask.setDoctorId(doctorId);
    visitTask.setFilter(filterViewModel.getVisit());
    visitTask.onLoadMore();
  }

  private void showFilterDialog() {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    DoctorVisitFilterDialog filter = DoctorVisitFilterDialog.newInstance();
    filter.show(transaction, "filter");
  }

  private void observeData() {
    LiveData<List<DoctorVisitDTO>> visits = viewModel.getDoctorVisits();
    observeVisits(visits);
    observeReload(filterViewModel.getLoadingStatus());
    observeRefresh(filterViewModel.getSavedStatus());
  }

  private void observeRefresh(LiveData<Boolean> savedStatus) {
    savedStatus.observe(getViewLifecycleOwner(), this::onRefreshRequested);
  }

  private void observeReload(LiveData<Boolean> loadingStatus) {
    loadingStatus.observe(getViewLifecycleOwner(), this::onReloadRequested);
  }

  private void observeVisits(LiveData<List<DoctorVisitDTO>> visits) {
    visits.observe(getViewLifecycleOwner(), this::updateAdapter);
  }

  private void updateAdapter(List<DoctorVisitDTO> visits) {
    // Hands over the full list each time the LiveData changes.
    if (adapter != null) adapter.setAllVisits(visits);
  }
}
