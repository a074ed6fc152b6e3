/*
 * Shows one TA/DA claim passed in the fragment arguments under "TA_DA_DETAILS", draws its approval
 * list, lets the user approve or reject it, and loads visit prescription and order counts for the
 * claim's user and date. The claim lives in the fragment-scoped TaDaClaimViewModel, and its
 * LiveData drives the approval views. The activity-scoped TaDaListener is shared with the claim
 * list screen: a successful approval sets its status-changed flag so that screen reloads. Both
 * network helpers report back through onResult2, which tells their replies apart by result code.
 */
package com.dalveno.generic.ui.taDa;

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
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.TaDaBinding;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.TaDaClaimDTO;
import com.dalveno.generic.dto.VisitPrescriptionAndOrderCountDTO;
import com.dalveno.generic.helper.ApprovalViews;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.tadaclaim.TaDaClaimApprovalSubmitter;
import com.dalveno.generic.j.visitsummary.VisitSummaryTask;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class TaDaClaimDetailsFragment extends Fragment implements ResultListener {

  private Context context;
  private TaDaBinding binding;
  /**
   * Activity-scoped, so it is the same TaDaListener instance the list fragment observes within
   * this activity.
   */
  private TaDaListener activityViewModel;
  private TaDaClaimViewModel viewModel;

  public TaDaClaimDetailsFragment() {}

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
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = DataBindingUtil.inflate(inflater, R.layout.ta_da_claim_details_fragment, container, false);
    // Lets LiveData bound in the layout follow the view's lifecycle, not the fragment's.
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.viewModel = new ViewModelProvider(this).get(TaDaClaimViewModel.class);
    binding.setTaDaHandler(viewModel);
    this.activityViewModel = new ViewModelProvider(requireActivity()).get(TaDaListener.class);
    // The claim is set before fetchVisitCounts runs, because the count request reads the user and
    // date from the claim LiveData value.
    loadClaimFromArguments();
    setupClickListeners();
    observeClaim();
    loadVisitCounts();
  }

  private void loadClaimFromArguments() {
    Bundle args = getArguments();
    if (args != null) {
      // A missing key yields null, which is passed on to setClaim unchanged.
      TaDaClaimDTO claim = (TaDaClaimDTO) args.getSerializable("TA_DA_DETAILS");
      viewModel.setClaim(claim);
    }
  }

  private void setupClickListeners() {
    binding.approvalButtons.approveButton.setOnClickListener(this::onApproveClick);
    binding.approvalButtons.rejectButton.setOnClickListener(this::onRejectClick);
  }

  private void observeClaim() {
    LiveData<TaDaClaimDTO> claimLiveData = viewModel.getClaimLiveData();
    observeClaimData(claimLiveData);
  }

  private void loadVisitCounts() {
    fetchVisitCounts();
  }

  private void onApproveClick(View v) {
    approveClaim();
  }

  private void onRejectClick(View v) {
    rejectClaim();
  }

  // Observes a specific claim LiveData and updates UI when claim fetched
  private void observeClaimData(LiveData<TaDaClaimDTO> claimLiveData) {
    // Tied to the view lifecycle, so the observer is dropped when the view is destroyed and
    // re-added when it is recreated.
    claimLiveData.observe(
        getViewLifecycleOwner(),
        dto -> {
          showApprovalList(dto);
        });
  }

  // Show approvals views using the claim's approval list
  private void showApprovalList(TaDaClaimDTO dto) {
    // clear previous views
    binding.approvalList.container.removeAllViews();
    // A null claim leaves the container empty after the clear above.
    if (dto != null) {
      ApprovalViews.showApprovals(
          context, binding.approvalList.container, dto.getApprovalList());
    }
  }

  // Approve / Reject actions
  private void approveClaim() {
    submitApproval(true);
  }

  private void rejectClaim() {
    submitApproval(false);
  }

  /**
   * true asks for approval and false for rejection; onResult2 uses the Boolean that comes back to
   * choose the success message.
   */
  private void submitApproval(Boolean approve) {
    TaDaClaimApprovalSubmitter submitter =
        new TaDaClaimApprovalSubmitter(context, this);
    // With no claim loaded the click sends nothing.
    if (viewModel.getClaimLiveData().getValue() != null) {
      submitter.approve(viewModel.getClaimLiveData().getValue().getId(), approve);
    }
  }

  // Fetch visit prescription/order counts using VisitSummaryTask
  private void fetchVisitCounts() {
    // ensure user has permission
    if (!PermissionUtil.hasPermission(context, Permission.VISIT_PRESCRIPTION_AND_ORDER_COUNT_OF_USER)) return;
    // The task is built before the claim check, so the load still runs when there is no claim,
    // just without a user id or date.
    VisitSummaryTask visitSummaryTask = new VisitSummaryTask(context, this);
    TaDaClaimDTO currentClaim = viewModel.getClaimLiveData().getValue();
    if (currentClaim != null) {
      BaseEntityDTO claimUser = currentClaim.getUser();
      if (claimUser != null) {
        visitSummaryTask.setUserId(claimUser.getId());
      }
      visitSummaryTask.setDate(DateUtils.parseDate(currentClaim.getClaimDate()));
    }
    // Starts the request; the reply arrives in onResult2 under VisitSummaryTask.requestCode.
    visitSummaryTask.onLoadMore();
  }

  // handle results from approve and visit summary
  @Override
  public void onResult2(@Nullable Result result) {
    if (result == null) return;
    try {
      if (CommonUtils.isEqual(result.getCode(), TaDaClaimApprovalSubmitter.messageId)) {
        if (result.getValue() instanceof EmptyResult) {
          // An EmptyResult is sent to the catch block, so it is only logged: no dialog is shown
          // and the status flag stays unchanged.
          throw new Exception();
        }
        // A value that is not a Boolean throws ClassCastException, which the same catch block
        // logs.
        Boolean isApproved = (Boolean) result.getValue();
        int message;
        // true shows approve_successful and false shows reject_successful; any value that passes
        // neither check, for example a null, shows operation_successful.
        if (CommonUtils.isTrue(isApproved)) {
          message = R.string.approve_successful;
        } else if (CommonUtils.isFalse(isApproved)) {
          message = R.string.reject_successful;
        } else {
          message = R.string.operation_successful;
        }
        DialogUtils.showDialog(
            context, binding.getRoot(), R.string.dialog_title_success, message);
        // TaDaClaimListFragment observes this flag, reloads its list, and then resets the flag to
        // false.
        activityViewModel.setStatusChanged(true);
      } else if (CommonUtils.isEqual(result.getCode(), VisitSummaryTask.requestCode)) {
        if (result.getValue() instanceof EmptyResult) {
          throw new Exception();
        }
        VisitPrescriptionAndOrderCountDTO count = (VisitPrescriptionAndOrderCountDTO) result.getValue();
        // Stores the counts in the view model, where the layout binding reads them.
        viewModel.setCount(count);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
