/*
 * Lists the surveys for one chemist, site, doctor or employee, chosen by the arguments. The chosen
 * id is written into the activity-wide SurveyViewModel. On first creation the list is cleared and
 * a loader built from those ids is started. Its results come back through onResult, are appended
 * in the view model, and reach the adapter through the surveys observer. The list navigates up
 * when the shared form-finished flag turns true, clearing the flag first.
 */
package com.dalveno.generic.ui.survey;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.binding.SurveyBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.survey.SurveyListLoader;
import com.dalveno.generic.database.entity.ChemistEntity;
import com.dalveno.generic.database.entity.Customer;
import com.dalveno.generic.database.entity.Outlet;
import com.dalveno.generic.database.entity.UserEntity;
import com.dalveno.generic.dto.SurveyDTO;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class SurveyListFragment extends Fragment implements ResultListener {

  private SurveyBinding binding;
  private SurveyViewModel sharedViewModel;
  private SurveyListViewModel viewModel;
  private Context context;
  private SurveyAdapter adapter;
  /**
   * Stays true while the fragment sits on the back stack with its view destroyed, so a return
   * reuses the loaded list instead of clearing and reloading it.
   */
  private boolean initialized = false;

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.survey_list_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(SurveyListViewModel.class);
    binding.setSurvey(viewModel);
    sharedViewModel = new ViewModelProvider(requireActivity()).get(SurveyViewModel.class);
    applyArguments();
    setupList();
    observeLiveData();
    if (!initialized) {
      // A flag left by a form submitted from another screen would close the new list as it
      // opens; it is cleared at once, before the list observes it.
      ((MutableLiveData<Boolean>) sharedViewModel.getFormFinished()).setValue(false);
      loadSurveys();
    }
    initialized = true;
  }

  // "survey_for": 1 chemist, 2 site, 3 doctor, 4 employee
  private void applyArguments() {
    // Only the id that matches survey_for is taken and the other three stay null; for example,
    // survey_for 2 with site_id 15 gives a siteId of 15. Because this runs on every view creation,
    // a return to the list writes these ids back over any set by another screen.
    Long chemistId = null;
    Long siteId = null;
    Long doctorId = null;
    Long employeeId = null;
    Bundle arguments = getArguments();
    if (arguments != null) {
      int surveyFor = arguments.getInt("survey_for", 0);
      if (surveyFor == 1
          && arguments.containsKey("CHEMIST_ID")) {
        chemistId = arguments.getLong("CHEMIST_ID");
      }
      if (surveyFor == 2
          && arguments.containsKey("site_id")) {
        siteId = arguments.getLong("site_id");
      }
      if (surveyFor == 3
          && arguments.containsKey("DOCTOR_ID")) {
        doctorId = arguments.getLong("DOCTOR_ID");
      }
      if (surveyFor == 4
          && arguments.containsKey("employee_id")) {
        employeeId = arguments.getLong("employee_id");
      }
    }
    sharedViewModel.setChemistId(chemistId);
    sharedViewModel.setSiteId(siteId);
    sharedViewModel.setDoctorId(doctorId);
    sharedViewModel.setEmployeeId(employeeId);
  }

  private void loadSurveys() {
    // Old items are cleared first so that the appended results do not follow an earlier list.
    viewModel.clearSurveys();
    observeFilters();
  }

  private void onFormFinished(Boolean finished) {
    if (CommonUtils.isTrue(finished)) {
      // Clearing the flag before navigating up keeps the screen below from finding it still set.
      sharedViewModel.setFormFinished(false);
      NavController navController = Navigation.findNavController(binding.getRoot());
      navController.navigateUp();
    }
  }

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(
            context,
            layoutManager.getOrientation());
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(itemDecoration);
    adapter = new SurveyAdapter(context);
    binding.recyclerView.setAdapter(adapter);
  }

  private void setupList() {
    setupRecyclerView();
  }

  private void observeFilters() {
    // Each call builds a new loader from the shared ids and calls its onLoadMore once.
    SurveyListLoader loader = new SurveyListLoader(context, this);
    loader.setChemistId(sharedViewModel.getChemistId());
    loader.setSiteId(sharedViewModel.getSiteId());
    loader.setDoctorId(sharedViewModel.getDoctorId());
    loader.setEmployeeId(sharedViewModel.getEmployeeId());
    loader.onLoadMore();
  }

  private void observeLiveData() {
    observeSurveys(viewModel.getSurveys());
    observeFormFinished(sharedViewModel.getFormFinished());
    // These four observers do nothing with their values.
    observeChemist(sharedViewModel.getChemist());
    observeSite(sharedViewModel.getSite());
    observeDoctor(sharedViewModel.getDoctor());
    observeEmployee(sharedViewModel.getEmployee());
  }

  /**
   * Observing keeps the shared records loading; each list gives its own observer, since one
   * observer can't watch a LiveData for two lifecycles.
   */
  private void keepLoaded(Object item) {}

  private void observeChemist(LiveData<ChemistEntity> chemist) {
    chemist.observe(getViewLifecycleOwner(), this::keepLoaded);
  }

  private void observeDoctor(LiveData<Outlet> doctor) {
    doctor.observe(getViewLifecycleOwner(), this::keepLoaded);
  }

  private void observeEmployee(LiveData<UserEntity> employee) {
    employee.observe(getViewLifecycleOwner(), this::keepLoaded);
  }

  private void observeSurveys(LiveData<List<SurveyDTO>> surveys) {
    surveys.observe(getViewLifecycleOwner(), this::updateAdapter);
  }

  private void observeSite(LiveData<Customer> site) {
    site.observe(getViewLifecycleOwner(), this::keepLoaded);
  }

  private void observeFormFinished(LiveData<Boolean> finished) {
    finished.observe(getViewLifecycleOwner(), this::onFormFinished);
  }

  private void updateAdapter(List<SurveyDTO> items) {
    // setupList creates the adapter before observeLiveData registers this observer.
    if (this.adapter != null) adapter.setAllItems(items);
  }

  @Override
  public void onResult(Result result) {
    if (result == null) return;
    // Only the list loader's code is handled. An EmptyResult, or a value that is not a List, is
    // logged and the list is left as it is.
    if (CommonUtils.isEqual(result.getCode(), SurveyListLoader.requestCode)) {
      try {
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        List<SurveyDTO> items = (List<SurveyDTO>) result.getValue();
        viewModel.appendSurveys(items);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
