/*
 * Shows one chamber passed in the "CHAMBER" argument: its location in a child MapFragment and its
 * image loaded with Picasso, which can be tapped to open through ImageViewerLauncher. The chamber
 * goes into ChamberPermissionViewModel through its Factory, and each helper reads it back with
 * getChamber. The close button navigates to the update-location-and-image destination with the
 * chamber id. A true value on the activity-scoped save status navigates up.
 */
package com.dalveno.generic.ui.doctor.chamber;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.ChamberDetailsBinding;
import com.dalveno.generic.database.entity.ChamberEntity;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.generic.ui.map.MapFragment;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ChamberDetailsFragment extends Fragment {

  private ChamberPermissionViewModel viewModel;
  private UpdateStatusViewModel sharedViewModel;
  private ChamberDetailsBinding binding;
  private Context context;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.chamber_details_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());

    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle bundle = getArguments();
    // If there are no arguments, a null chamber is passed to the factory.
    ChamberEntity chamberEntity =
        bundle != null ? (ChamberEntity) bundle.getSerializable("CHAMBER") : null;
    viewModel =
        ViewModelProviders.of(
                this,
                new ChamberPermissionViewModel.Factory(requireActivity().getApplication(), chamberEntity))
            .get(ChamberPermissionViewModel.class);
    binding.setChamberViewModel(viewModel);
    sharedViewModel =
        new ViewModelProvider(requireActivity()).get(UpdateStatusViewModel.class);
    // The view model must be set before these calls, since each one reads the chamber from it.
    bindClickListeners();
    observeSyncStatus();
    showMap();
    loadImage();
  }

  private void bindClickListeners() {
    binding.closeButton.setOnClickListener(this::onUpdateLocationClick);
  }

  private void onUpdateLocationClick(View view) {
    navigateToUpdateLocation();
  }

  private void onDetailsClick(ChamberEntity chamberEntity, View view) {
    ImageViewerLauncher.openImage(context, chamberEntity.getImage());
  }

  private void onUpdateResult(Boolean isOK) {
    // A false status is ignored, so only a completed save moves this screen back.
    if (!isOK) return;
    navigateBack();
  }

  private void navigateToUpdateLocation() {
    ChamberEntity chamber = viewModel.getChamber();
    // Navigation is skipped when there is no chamber or it has no id. The id travels under the key
    // "ID".
    if (chamber == null || chamber.getId() == null) return;
    Bundle bundle = new Bundle();
    bundle.putLong("ID", chamber.getId());
    // The NavController is looked up from the activity's nav host view, which requires context to
    // be an Activity.
    NavController navController =
        Navigation.findNavController(
            ((Activity) context).findViewById(R.id.my_nav_host_fragment));
    navController.navigate(R.id.dest_update_location_and_image, bundle);
  }

  private void navigateBack() {
    NavController navController = Navigation.findNavController(binding.getRoot());
    navController.navigateUp();
  }

  private void loadImage() {
    ChamberEntity chamberEntity = viewModel.getChamber();
    // Without an image path nothing is loaded and no click listener is attached, so the thumbnail
    // is not tappable.
    if (chamberEntity == null || !CommonUtils.isNotEmpty(chamberEntity.getImage())) return;

    RequestCreator request =
        Picasso.get().load(CommonUtils.trim(chamberEntity.getImage()));
    // A failed load shows the sync-problem drawable instead of an empty view.
    request.error(R.drawable.baseline_sync_problem_24);
    request.into(binding.chamberItem.ivFirst);
    binding.chamberItem.ivFirst.setOnClickListener(
        view -> onDetailsClick(chamberEntity, view));
  }

  private void showMap() {
    MapFragment fragment =
        MapFragment.newInstance(
            viewModel.getChamber().getLatitude(), viewModel.getChamber().getLongitude());
    FragmentManager fm = getChildFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    // replace keeps at most one map in the container when this runs again, and
    // commitAllowingStateLoss lets the commit go through even after state has been saved.
    ft.replace(binding.containerLayout.getId(), fragment);
    ft.commitAllowingStateLoss();
  }

  private void observeSyncStatus() {
    observeSaveStatus(sharedViewModel.getSaveStatus());
  }

  private void observeSaveStatus(LiveData<Boolean> liveData) {
    // LiveData hands its current value to a new observer, so a status that is already true
    // navigates up as soon as this screen observes it.
    liveData.observe(
        getViewLifecycleOwner(),
        isDone -> {
          onUpdateResult(isDone);
        });
  }
}
