/*
 * Shows the tour plans of one day picked from the month list and lets the user add to them or
 * confirm them. It reads the day index from the arguments into the activity-scoped day view model
 * and looks that day up in the activity-scoped list view model. It then feeds the day's plans to a
 * RecyclerView adapter. The add button opens the manage screen, which edits the day view model's
 * plan list. Confirming copies that list back onto the list view model's day and pops back.
 */
package com.dalveno.generic.ui.tourPlan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveno.generic.binding.TourPlanListBinding;
import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.model.TourPlanHolder;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class TourPlanDetailsFragment extends Fragment {

  private TourPlanListBinding binding;
  private TourPlanDayViewModel detailsViewModel;
  private TourPlanListViewModel listViewModel;
  private Context context;
  private TourPlanDetailsAdapter adapter;

  // Writes the edited plans back into the selected day of the list, then goes back.
  private void confirmSelection() {
    try {
      // Any exception from the lookup or the copy is only logged, and the back navigation below
      // still runs, so the list's day keeps its old plans in that case.
      List<TourPlanHolder> days = listViewModel.getDays().getValue();
      TourPlanHolder tourDate = days.get(detailsViewModel.getPosition());
      tourDate.setTourPlans(detailsViewModel.getTourDate().getTourPlans());
    } catch (Exception e) {
      e.printStackTrace();
    }
    Navigation.findNavController(binding.getRoot()).navigateUp();
  }

  private void loadSelectedPlan() {
    TourPlanHolder tourPlanHolder = null;
    try {
      List<TourPlanHolder> days = listViewModel.getDays().getValue();
      int position = detailsViewModel.getPosition();
      // Out-of-range or missing days leave the holder null. For example, the default position -1
      // from absent arguments stores a null tour date, which setupRecyclerView then skips.
      if (days != null && position >= 0 && position < days.size()) {
        tourPlanHolder = days.get(detailsViewModel.getPosition());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    detailsViewModel.setTourDate(tourPlanHolder);
  }

  private void setClickListeners() {
    // The floating button opens the manage screen with no arguments, so that screen runs in add
    // mode rather than in edit mode (TYPE 2).
    binding.addFab.setOnClickListener(this::onEditClicked);
    binding.addButton.setOnClickListener(this::onConfirmClicked);
  }

  private void onEditClicked(final View view) {
    this.navigateToManage();
  }

  private void onConfirmClicked(final View view) {
    this.confirmSelection();
  }

  private void applyApproval(final Boolean canEdit) {
    // Guarded because the adapter is only created in setupRecyclerView.
    if (this.adapter != null) {
      this.adapter.setCanApprove(canEdit);
    }
  }

  private void navigateToManage() {
    Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_tour_plan_manage);
  }

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
        context, layoutManager.getOrientation());
    binding.tourPlanList.setLayoutManager(layoutManager);
    binding.tourPlanList.addItemDecoration(dividerItemDecoration);
    this.adapter = new TourPlanDetailsAdapter(context);
    // Both flags are seeded from current values; only the approve flag is kept current afterwards,
    // through observeApproval.
    adapter.setCanEdit(this.listViewModel.getEditable().getValue());
    adapter.setCanApprove(this.detailsViewModel.getDateValid().getValue());
    binding.tourPlanList.setAdapter(adapter);
    // The tour date is null when the position was out of range, and then the adapter gets neither
    // a calendar nor plans.
    if (detailsViewModel.getTourDate() != null) {
      adapter.setCalendar(detailsViewModel.getTourDate().getDate());
    }
    if (detailsViewModel.getTourDate() != null) {
      this.showPlans(detailsViewModel.getTourDate().getTourPlans());
    }
  }

  private void observeData() {
    this.observeApproval(this.detailsViewModel.getDateValid());
  }

  private void observeApproval(final LiveData<Boolean> canApprove) {
    canApprove.observe(getViewLifecycleOwner(), this::applyApproval);
  }

  private void showPlans(final List<TourPlanDTO> tourPlans) {
    if (this.adapter != null) {
      this.adapter.setTourPlans(tourPlans);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // -1 marks that no day was chosen and makes loadSelectedPlan store a null tour date.
    int position = -1;
    Bundle arguments = getArguments();
    if (arguments != null) {
      position = arguments.getInt("POSITION_KEY", -1);
    }
    // Activity scope lets this screen, the month list and the manage form share the same day and
    // list view models.
    detailsViewModel = new ViewModelProvider(requireActivity()).get(TourPlanDayViewModel.class);
    detailsViewModel.setPosition(position);
    binding.setFilter(detailsViewModel);
    listViewModel = new ViewModelProvider(requireActivity()).get(TourPlanListViewModel.class);
    binding.setViewModel(listViewModel);
    // The day must be loaded before setupRecyclerView reads it, and the adapter must exist before
    // approval updates can reach it.
    this.loadSelectedPlan();
    this.setClickListeners();
    this.setupRecyclerView();
    this.observeData();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(
        inflater, R.layout.tour_plan_details_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    // The host must be HomeActivity, since the cast below throws otherwise; the bottom nav is
    // hidden on every resume.
    super.onResume();
    ((HomeActivity) requireActivity()).hideBottomNav();
  }
}
