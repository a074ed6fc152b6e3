/*
 * Form for claiming TA/DA against a tour plan. On start it requests the claim list with list type
 * 1, and only when that list comes back empty does it request tour plans with period 4. The
 * returned plans are drawn as rows, each with its own radio button. Picking a row stores the plan
 * in TaDaViewModel, and submitting checks that a plan is chosen before sending a
 * ClaimTaDaByTourPlanDTO. Every reply comes back through onResult2, is routed by result code into
 * the view model, and is drawn by the LiveData observers.
 */
package com.dalveno.generic.ui.taDa;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.TaDaFormBinding;
import com.dalveno.generic.binding.TourPlanBinding;
import com.dalveno.generic.dto.ClaimTaDaByTourPlanDTO;
import com.dalveno.generic.dto.TaDaClaimDTO;
import com.dalveno.generic.dto.TourPlanDTO;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.presenter.plan.TourPlanListPresenter;
import com.dalveno.generic.j.tadaclaim.TaDaClaimListPresenter;
import com.dalveno.generic.j.tadaclaim.TourPlanClaimSubmitter;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class TaDaClaimFragment extends Fragment implements ResultListener {

  private Context context;
  private TaDaViewModel viewModel;
  private TaDaFormBinding binding;

  public TaDaClaimFragment() {}

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.ta_da_claim_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.viewModel = new ViewModelProvider(this).get(TaDaViewModel.class);
    binding.setTaDaViewModel(viewModel);
    setupSubmitButton();
    initViews();
    loadInitialData();
    observeViewModel();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Throws ClassCastException if the fragment is hosted by any activity other than HomeActivity.
    HomeActivity homeActivity = (HomeActivity) requireActivity();
    // Runs on every resume, so the bottom navigation stays hidden after returning from another
    // screen.
    homeActivity.hideBottomNav();
  }

  private void setupSubmitButton() {
    binding.submitButton.setOnClickListener(v -> onSubmit());
  }

  private void initViews() {
  }

  private void loadInitialData() {
    requestTourPlans();
  }

  private void onSubmit() {
    if (validateTourPlan()) {
      submitClaim();
    }
  }

  private void renderTourPlans(List<TourPlanDTO> tourPlans) {
    // Clears earlier rows so a second emission of the list does not add duplicate rows.
    binding.itemContainer.removeAllViews();
    // One list is shared by every click handler from this render, so each handler can uncheck the
    // other buttons.
    List<RadioButton> radioButtons = new ArrayList<>();
    if (CommonUtils.isNotEmpty(tourPlans)) {
      int index = 0;
      for (TourPlanDTO plan : tourPlans) {
        RadioButton radioButton = new RadioButton(context);
        // The id is the row's position in the list, for example 0, 1 and 2 for three plans;
        // onTourPlanSelected compares these ids to find the clicked button.
        radioButton.setId(index);
        radioButtons.add(radioButton);

        TourPlanBinding itemBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.tour_plan_details_item, null, false);
        itemBinding.setTourPlan(plan);

        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // Each radio button sits in its own row rather than in a RadioGroup, so the platform does
        // not uncheck the others and onTourPlanSelected does it instead.
        item.addView(radioButton);
        item.addView(
            itemBinding.getRoot(),
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.itemContainer.addView(item);
        radioButton.setOnClickListener(v -> onTourPlanSelected(plan, radioButtons, v));
        index++;
      }
    }
  }

  private void submitClaim() {
    ClaimTaDaByTourPlanDTO dto = new ClaimTaDaByTourPlanDTO();
    // The user code from the view model is sent as the guid.
    dto.setGuid(viewModel.getUserCode());
    TourPlanDTO selectedTourPlan = viewModel.getSelectedTourPlan().getValue();
    // When no plan is selected the tour plan id is left unset; onSubmit only gets here after
    // validateTourPlan has passed.
    if (selectedTourPlan != null) {
      dto.setTourPlanId(selectedTourPlan.getId());
    }
    // The note is trimmed before it is sent.
    dto.setNote(CommonUtils.trim(viewModel.getMessage().get()));
    TourPlanClaimSubmitter tourPlanClaimSubmitter = new TourPlanClaimSubmitter(context, this);
    tourPlanClaimSubmitter.submitTourPlanClaim(dto);
  }

  private void requestTourPlans() {
    TaDaClaimListPresenter presenter = new TaDaClaimListPresenter(context, this);
    presenter.setListType(1);
    // The reply arrives in onResult2 under TaDaClaimListPresenter.requestTag.
    presenter.onLoadMore();
  }

  private void openSelectionDialog() {
    TourPlanListPresenter presenter = new TourPlanListPresenter(context, this);
    presenter.setPeriod(4);
    // The reply arrives in onResult2 under TourPlanListPresenter.requestId, and the plans are then
    // drawn by renderTourPlans.
    presenter.onLoadMore();
  }

  private void observeViewModel() {
    observeClaims(viewModel.getClaims());
    observeTourPlans(viewModel.getTourPlans());
    // Observe Selected Tour Plan
    observeSelectedPlan(viewModel.getSelectedTourPlan());
  }

  private void observeSelectedPlan(LiveData<TourPlanDTO> selectedTourPlan) {
    selectedTourPlan.observe(getViewLifecycleOwner(), selectedPlan -> {});
  }

  // Observe Claim List
  private void observeClaims(LiveData<List<TaDaClaimDTO>> claims) {
    claims.observe(getViewLifecycleOwner(), this::onClaimsChanged);
  }

  // Observe Tour Plan List
  private void observeTourPlans(LiveData<List<TourPlanDTO>> tp) {
    tp.observe(getViewLifecycleOwner(), this::renderTourPlans);
  }

  private void onClaimsChanged(List<TaDaClaimDTO> claimList) {
    // Tour plans are requested only when the claim list is empty; a non-empty list leaves the plan
    // area blank.
    if (CommonUtils.isEmpty(claimList)) openSelectionDialog();
  }

  private void onTourPlanSelected(TourPlanDTO plan, List<RadioButton> radioButtons, View button) {
    // Records the choice first, so submitClaim reads this plan even though the buttons are checked
    // by hand.
    viewModel.selectTourPlan(plan);
    for (RadioButton radioButton : radioButtons) {
      // The clicked button stays checked from its own click, and all the others are cleared. For
      // example, clicking id 2 unchecks ids 0 and 1.
      if (radioButton.getId() != button.getId()) radioButton.setChecked(false);
    }
  }

  private boolean validateTourPlan() {
    boolean isValid = true;
    if (viewModel.getSelectedTourPlan().getValue() == null) {
      isValid = false;
      // Shows a warning and returns false, so submitClaim is not called.
      DialogUtils.showMessage(context, R.string.tour_plan_validation_warning);
    }
    return isValid;
  }

  @Override
  public void onResult2(@Nullable Result result) {
    if (result == null) {
      return;
    }
    try {
      if (CommonUtils.isEqual(result.getCode(), TaDaClaimListPresenter.requestTag)) {
        // An EmptyResult jumps to the catch block, so it is only logged and the view model is not
        // updated.
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        // Unchecked cast, because the result value is not typed.
        List<TaDaClaimDTO> claimList = (List<TaDaClaimDTO>) result.getValue();
        viewModel.setClaims(claimList);
      } else if (CommonUtils.isEqual(result.getCode(), TourPlanListPresenter.requestId)) {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        List<TourPlanDTO> tourPlans = (List<TourPlanDTO>) result.getValue();
        viewModel.setTourPlans(tourPlans);
      } else if (CommonUtils.isEqual(result.getCode(), TourPlanClaimSubmitter.messageId)) {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        // The success dialog is the only feedback a successful submit gets.
        DialogUtils.showDialog(
            context,
            binding.getRoot(),
            R.string.dialog_title_success,
            R.string.submit_successful);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
