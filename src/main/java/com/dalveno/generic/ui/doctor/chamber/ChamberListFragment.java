/*
 * Lists a doctor's chambers in a RecyclerView fed from ChamberListViewModel's LiveData, and offers
 * an add action that opens the create screen. The "DOCTOR_ID" argument goes into the view model
 * factory and comes back through getChamberId, both for navigation and for refetching. When the
 * activity-scoped save status turns true, the fragment fetches the doctor with GetDoctor and
 * resets the status to false. onResponse then writes the returned DoctorDTO through
 * DoctorRepository. Chambers reach the adapter only through the observed list LiveData.
 */
package com.dalveno.generic.ui.doctor.chamber;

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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.binding.RecyclerBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.doctor.GetDoctor;
import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.repository.DoctorRepository;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class ChamberListFragment extends Fragment implements ResultListener {

  private ChamberListViewModel viewModel;
  private UpdateStatusViewModel sharedViewModel;
  private RecyclerBinding binding;
  private Context context;
  private ChamberListAdapter adapter;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.chamber_list_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // Without this call, the fragment's menu callbacks, and with them the add action, are never
    // invoked.
    this.setHasOptionsMenu(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(context, layoutManager.getOrientation());
    binding.recyclerView.setHasFixedSize(true);
    binding.recyclerView.setLayoutManager(layoutManager);
    binding.recyclerView.addItemDecoration(dividerItemDecoration);
    adapter = new ChamberListAdapter(context);
    binding.recyclerView.setAdapter(adapter);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle bundle = getArguments();
    // With no arguments the id is null. With arguments but no "DOCTOR_ID" key, getLong returns the
    // default -1.
    Long doctorId = bundle != null ? bundle.getLong("DOCTOR_ID", -1) : null;

    ChamberListViewModel.Factory factory =
        new ChamberListViewModel.Factory(
            requireActivity().getApplication(), doctorId);
    viewModel = new ViewModelProvider(this, factory).get(ChamberListViewModel.class);
    binding.setChamber(viewModel);
    sharedViewModel =
        new ViewModelProvider(requireActivity()).get(UpdateStatusViewModel.class);
    observeChambers();
  }

  @Override
  public void onPrepareOptionsMenu(@NonNull Menu menu) {
    // The add item stays visible when the user holds either CREATE_CHAMBER or EDIT_DOCTOR;
    // otherwise it is hidden.
    if (PermissionUtil.hasPermission(context, Permission.CREATE_CHAMBER)
        || PermissionUtil.hasPermission(context, Permission.EDIT_DOCTOR)) return;
    MenuItem addItem = menu.findItem(R.id.action_add);
    if (addItem != null) addItem.setVisible(false);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == R.id.action_add) {
      navigateToCreate();
      return true;
    }
    // Other menu items fall through unhandled so that another handler can claim them.
    return false;
  }

  @Override
  public void onCreateOptionsMenu(
      @NonNull Menu menu, @NonNull MenuInflater menuInflater) {
    menuInflater.inflate(R.menu.chamber_list_menu, menu);
    super.onCreateOptionsMenu(menu, menuInflater);
  }

  private void setChambers(List<ChamberEntity> list) {
    // Guards against list updates that arrive while no adapter has been created.
    if (adapter == null) return;
    adapter.setChambers(list);
  }

  private void onSaveStatus(Boolean isOk) {
    // Resetting the status to false after starting the fetch stops a re-attached observer from
    // receiving the stale true and fetching again.
    if (!isOk) return;
    syncChambers();
    sharedViewModel.postSaveStatus(false);
  }

  /**
   * A non-null value of viewModel.getChamberId() travels as "DOCTOR_ID", which the create screen
   * stores as its doctor id.
   */
  private void navigateToCreate() {
    Bundle bundle = new Bundle();
    Long doctorId = viewModel.getChamberId();
    if (doctorId != null) bundle.putLong("DOCTOR_ID", doctorId);
    NavController navController = Navigation.findNavController(binding.getRoot());
    navController.navigate(R.id.dest_chamber_create, bundle);
  }

  private void syncChambers() {
    // The same id that was passed to the factory is used to refetch the doctor; the result comes
    // back in onResponse.
    Long id = viewModel.getChamberId();
    GetDoctor getDoctor = new GetDoctor(context, this);
    getDoctor.fetchDoctor(id);
  }

  private void observeChambers() {
    observeChamberList(viewModel.getChambers());
    observeSaveStatus(sharedViewModel.getSaveStatus());
  }

  private void observeChamberList(LiveData<List<ChamberEntity>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::setChambers);
  }

  private void observeSaveStatus(LiveData<Boolean> liveData) {
    liveData.observe(
        getViewLifecycleOwner(),
        isOk -> {
          onSaveStatus(isOk);
        });
  }

  @Override
  public void onResponse(Result result) {
    if (result == null) return;
    if (CommonUtils.isEqual(result.getCode(), GetDoctor.eventId)) {
      try {
        // An EmptyResult is turned into an exception and caught below, so nothing is written to
        // the repository.
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        DoctorDTO doctorDTO = (DoctorDTO) result.getValue();
        // The repository is built on the application's database, which requires the application to
        // be a DalveNoApplication.
        DoctorRepository repository =
            DoctorRepository.getInstance(
                ((DalveNoApplication) requireActivity().getApplication()).getDatabase());
        repository.updateDoctor(doctorDTO);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }
}
