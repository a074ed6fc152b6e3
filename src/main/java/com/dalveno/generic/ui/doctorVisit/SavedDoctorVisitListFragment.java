/*
 * Lists visits stored on the device as DetailedRecord entries, read from a LiveData of a
 * fragment-scoped view model and shown in a recycler view. The adapter is created before the
 * LiveData is observed, and each emitted list replaces the visits in the adapter. A search action
 * filters the adapter on submit and resets it when the text is cleared. Each resume asks the host
 * activity to show its bottom navigation.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.binding.SavedDoctorVisitListFragmentBindingBase;
import com.dalveno.generic.database.entity.DetailedRecord;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

/** A fragment representing a list of Items. */
public class SavedDoctorVisitListFragment extends Fragment {

  private Context context;
  private SavedDoctorVisitListFragmentBindingBase binding;
  /**
   * Scoped to this fragment, so each instance gets its own view model, unlike the activity-scoped
   * ones of the other visit screens.
   */
  private SavedDoctorVisitViewModel viewModel;
  private SavedDoctorVisitListAdapter adapter;

  public SavedDoctorVisitListFragment() {}

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.saved_doctor_visit_list_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(SavedDoctorVisitViewModel.class);
    binding.setDoctorVisit(viewModel);
    // The recycler and adapter are set up before observing, so the first emitted list already has
    // an adapter to go to.
    initView();
    observeList();
  }

  private void initView() {
    setupRecycler();
  }

  private void observeList() {
    LiveData<List<DetailedRecord>> savedVisits = viewModel.getSavedVisits();
    observeVisits(savedVisits);
  }

  private void observeVisits(LiveData<List<DetailedRecord>> savedVisits) {
    // Tied to the view lifecycle, so updates stop when the view is destroyed.
    savedVisits.observe(getViewLifecycleOwner(), this::updateAdapter);
  }

  private void updateAdapter(List<DetailedRecord> savedVisits) {
    if (this.adapter != null) this.adapter.setVisits(savedVisits);
  }

  private void setupRecycler() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration itemDecor =
        new DividerItemDecoration(context, layoutManager.getOrientation());
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(itemDecor);
    adapter = new SavedDoctorVisitListAdapter(context);
    binding.recyclerView.setAdapter(adapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The host must be HomeActivity; any other activity makes this cast throw.
    HomeActivity homeActivity = (HomeActivity) requireActivity();
    // Runs on every resume, so the bottom navigation comes back when the user returns to this
    // screen.
    homeActivity.showBottomNav();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.saved_doctor_visit_list_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
    MenuItem item = menu.findItem(R.id.action_search);
    SearchView searchView = (SearchView) item.getActionView();
    searchView.setOnQueryTextListener(
        new SearchView.OnQueryTextListener() {

          @Override
          public boolean onQueryTextSubmit(String query) {
            // Filters on submit; clearing the text resets it. Returning false keeps the SearchView's default handling.
            if (adapter != null) adapter.getFilter().filter(query);
            return false;
          }

          @Override
          public boolean onQueryTextChange(String newText) {
            // Only an emptied query resets the list; typed text is applied on submit.
            if (adapter != null && (newText == null || newText.isEmpty())) adapter.getFilter().filter("");
            return false;
          }
        });
  }

}
