/*
 * Lists prescriptions in a RecyclerView, with search, a filter dialog, and reloads driven by flags
 * in an activity-scoped shared view model. onActivityCreated reads the list type and an optional
 * doctor id, sets an initial filter, builds the adapter, loads the first page and subscribes to
 * the list and the two flags. Each request builds a presenter from the type, doctor id and
 * selected filter, and onResult2 appends the returned page to the activity-scoped list view model,
 * whose observer hands the list to the adapter. When the filter dialog or an editor sets a flag,
 * the list is cleared and requested again, and the flag is reset.
 */
package com.dalveno.generic.ui.prescription;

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
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.PrescriptionListBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.prescription.PrescriptionListPresenter;
import com.dalveno.generic.dto.PrescriptionDTO;
import com.dalveno.generic.enums.ApprovalStatus;
import com.dalveno.generic.bindable.TaskFilter;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.Calendar;
import java.util.List;

public class PrescriptionListFragment extends Fragment implements ResultListener {

  private PrescriptionListBindingBase binding;
  private Context context;
  private PrescriptionAdapter adapter;
  private PrescriptionListViewModel listViewModel;
  private PrescriptionListSharedViewModel actionViewModel;
  private int type = 0;
  private Long doctorId;
  /**
   * Becomes true once the first onActivityCreated finishes. When only the view is recreated, the
   * list is then not reloaded and the filter is not reset.
   */
  private boolean initialized = false;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Bundle
    Bundle bundle = getArguments();
    if (bundle != null) {
      type = bundle.getInt("TYPE", 0);
      if (type == 1) {
        // -1 is the missing-value sentinel and becomes null; doctorId is read only for type 1.
        doctorId = bundle.getLong("DOCTOR_ID", -1);
        if (doctorId == -1) {
          doctorId = null;
        }
      }
    }
    // View Binding
    listViewModel = new ViewModelProvider(requireActivity()).get(PrescriptionListViewModel.class);
    binding.setViewModel(listViewModel);
    actionViewModel =
        new ViewModelProvider(requireActivity()).get(PrescriptionListSharedViewModel.class);
    // The filter is rebuilt on a first start or when the shared view model has lost it, and
    // applyInitialFilter skips it again once initialized.
    if (savedInstanceState == null || actionViewModel.getSelectedFilter() == null) {
      applyInitialFilter();
    }
    setupRecyclerView();
    // Clearing and loading only on the first pass keeps a returning fragment's list as it was.
    if (!initialized) {
      refreshList();
    }
    observePrescriptions(listViewModel.getPrescriptions());
    // filterApplied drives onFilterApplied, and prescriptionEdited drives onPrescriptionEdited.
    observeFilterApplied(actionViewModel.getFilterApplied());
    observePrescriptionEdited(actionViewModel.getPrescriptionEdited());
    initialized = true;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(R.menu.prescription_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
    SearchView searchView =
        (SearchView) menu.findItem(R.id.action_search).getActionView();
    searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {

          @Override
          public boolean onQueryTextChange(String query) {
            // Filtering on change only when the query is empty restores the full list when the
            // text is cleared. Any other text filters only on submit.
            if (adapter != null && query.isEmpty()) {
              adapter.getFilter().filter(query);
            }
            // Returning false leaves the SearchView's default handling in place.
            return false;
          }

          @Override
          public boolean onQueryTextSubmit(String query) {
            if (adapter != null) {
              adapter.getFilter().filter(query);
            }
            return false;
          }
        });
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(
            inflater, R.layout.prescription_list_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.action_filter) {
      showFilterDialog();
      return true;
    }
    // Other items are reported as not handled, without calling super.
    return false;
  }

  private void applyInitialFilter() {
    if (!initialized) {
      // Example: type 5 gives the PENDING status name as the keyword, and any other type gives
      // null. Both dates are set to the moment this runs.
      String status =
          type == 5 ? ApprovalStatus.PENDING.getName() : null;
      Calendar fromDate = Calendar.getInstance();
      Calendar toDate = Calendar.getInstance();
      TaskFilter filter = new TaskFilter();
      filter.setKeyword(status);
      filter.setStartDate(fromDate);
      filter.setEndDate(toDate);
      actionViewModel.setSelectedFilter(filter);
    }
  }

  private void refreshList() {
    // Clearing before the request is needed because onResult2 appends rather than replaces.
    listViewModel.clearPrescriptions();
    requestPrescriptions();
  }

  private void showPrescriptions(List<PrescriptionDTO> prescriptions) {
    if (adapter != null) {
      adapter.setItems(prescriptions);
    }
  }

  private void onPrescriptionEdited(Boolean edited) {
    // The flag is set back to FALSE after reloading, because LiveData gives a re-attached observer
    // its last value and would otherwise trigger another reload. The value is unboxed, so it must
    // not be null.
    if (edited) {
      refreshList();
      actionViewModel.setPrescriptionEdited(Boolean.FALSE);
    }
  }

  private void onFilterApplied(Boolean applied) {
    // Same handling as onPrescriptionEdited, for the filter dialog's flag.
    if (applied) {
      refreshList();
      actionViewModel.setFilterApplied(Boolean.FALSE);
    }
  }

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(context, layoutManager.getOrientation());

    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(itemDecoration);
    // The adapter is recreated along with the view and gets its items from the list observer.
    adapter = new PrescriptionAdapter(context);
    binding.recyclerView.setAdapter(adapter);
  }

  private void requestPrescriptions() {

    // A fresh presenter for each request, configured from the current type, doctor id and shared
    // filter before onLoadMore sends it.
    PrescriptionListPresenter presenter = new PrescriptionListPresenter(context, this);
    presenter.setUserLevel(type);
    presenter.setDoctorId(doctorId);
    presenter.setFilter(actionViewModel.getSelectedFilter());
    presenter.onLoadMore();
  }

  private void showFilterDialog() {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    PrescriptionFilterDialog dialog = PrescriptionFilterDialog.newInstance();
    dialog.show(transaction, "filter");
  }

  private void observePrescriptions(LiveData<List<PrescriptionDTO>> data) {
    data.observe(getViewLifecycleOwner(), (s) -> showPrescriptions(s));
  }

  private void observePrescriptionEdited(LiveData<Boolean> data) {
    data.observe(getViewLifecycleOwner(), (s) -> onPrescriptionEdited(s));
  }

  private void observeFilterApplied(LiveData<Boolean> data) {
    data.observe(getViewLifecycleOwner(), (s) -> onFilterApplied(s));
  }

  @Override
  public void onResult2(Result result) {
    if (result == null) {
      return;
    }
    if (CommonUtils.isEqual(result.getCode(), PrescriptionListPresenter.requestCode)) {
      try {
        // An EmptyResult, or a value that is not a List, ends in the catch and leaves the list as
        // it is.
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        List<PrescriptionDTO> data = (List<PrescriptionDTO>) result.getValue();
        listViewModel.appendPrescriptions(data);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
