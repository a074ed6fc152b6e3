/*
 * Shows one expense claim and lets the user edit, approve or reject it. onActivityCreated puts the
 * serialized claim from the arguments into this fragment's view model, wires the buttons, starts
 * observing the claim and then asks ExpenseClaimDetails to reload it by id. The answer arrives in
 * onResult, which replaces the view model value, and the observer then redraws the info rows,
 * approvals and image. Approve and reject both go through submitApproval. A successful result
 * shows a dialog and raises the claim-changed flag on the activity-scoped shared view model, which
 * the list fragment watches so it can reload.
 */
package com.dalveno.generic.ui.expenseClaim;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.ExpenseClaimBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.expenseclaim.ExpenseClaimApprove;
import com.dalveno.generic.expenseclaim.ExpenseClaimDetails;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.ExpenseInfoDTO;
import com.dalveno.generic.helper.ApprovalViews;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/** Expense claim details fragment */
public class ExpenseClaimDetailsFragment extends Fragment implements ResultListener {

  /**
   * Set in onAttach and used for the tasks, dialogs, created views and the image viewer.
   */
  private Context context;
  private ExpenseClaimViewModel viewModel;
  private ExpenseClaimSharedViewModel sharedViewModel;
  /**
   * Inflated in onCreateView, which the Fragment lifecycle runs before onActivityCreated, so the
   * binding exists when the view model is bound to it.
   */
  private ExpenseClaimBinding binding;

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to this fragment, so each details screen holds its own copy of the claim.
    viewModel = new ViewModelProvider(this).get(ExpenseClaimViewModel.class);
    binding.setExpenseClaim(viewModel);

    // Scoped to the activity, so the list fragment sees the same instance and its flags.
    sharedViewModel = new ViewModelProvider(requireActivity()).get(ExpenseClaimSharedViewModel.class);

    // Must run before refresh: fetchDetails reads the claim id from the view model, and without a
    // claim it sends no request.
    loadArguments();
    setClickListeners();
    observeExpenseClaim();
    refresh();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding =
        androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.expense_claim_details_fragment, container, false);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).showBottomNav();
  }

  @Override
  public void onResult(Result result) {
    if (result == null) return;
    try {
      if (CommonUtils.isEqual(result.getCode(), ExpenseClaimDetails.requestCode)) {
        // An EmptyResult counts as failure. The throw lands in the catch, which only prints the
        // trace, so the claim already shown stays on screen.
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        else {
          ExpenseClaimDTO item = (ExpenseClaimDTO) result.getValue();
          // Setting the value fires the observer registered in observeExpenseClaim, which redraws
          // through showDetails.
          viewModel.setExpenseClaim(item);
        }
      } else if (CommonUtils.isEqual(result.getCode(), ExpenseClaimApprove.requestCode)) {
        if (result.getValue() instanceof EmptyResult) throw new Exception();
        else {
          Boolean value = (Boolean) result.getValue();
          // The message follows the flag that was sent: true gives the approve text, false gives
          // the reject text, and anything else gives the generic success text.
          DialogUtils.showDialog(
              context,
              binding.getRoot(),
              R.string.dialog_title_success,
              CommonUtils.isTrue(value)
                  ? R.string.approve_successful
                  : CommonUtils.isFalse(value)
                      ? R.string.reject_successful
                      : R.string.operation_successful);
          // Tells the list fragment, through the shared view model, that it should refetch.
          sharedViewModel.setClaimChanged(Boolean.TRUE);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void observeExpenseClaim() {
    observeDetailsData(viewModel.getExpenseClaim());
  }

  private void refresh() {
    fetchDetails();
  }

  private void loadArguments() {
    Bundle bundle = getArguments();
    if (bundle == null) return;
    ExpenseClaimDTO item =
        (ExpenseClaimDTO)
            bundle.getSerializable("EXPENSE_CLAIM_DETAILS_KEY");
    viewModel.setExpenseClaim(item);
  }

  private void setClickListeners() {
    binding.btnEdit.setOnClickListener(this::onEditClick);
    binding.layoutActions.approveButton.setOnClickListener(this::onApproveClick);
    binding.layoutActions.rejectButton.setOnClickListener(this::onRejectClick);
  }

  private void observeDetailsData(LiveData<ExpenseClaimDTO> data) {
    // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and added
    // again by the next onActivityCreated.
    data.observe(getViewLifecycleOwner(), this::showDetails);
  }

  private void onEditClick(View view) {
    openManage();
  }

  private void onApproveClick(View view) {
    submitApprove();
  }

  private void onRejectClick(View view) {
    submitReject();
  }

  private void submitReject() {
    submitApproval(Boolean.FALSE);
  }

  private void onImageClick(ExpenseClaimDTO item, View view) {
    ImageViewerLauncher.openImage(context, item.getImage());
  }

  private void openManage() {
    Bundle args = new Bundle();
    // The manage destination receives TYPE 2 together with the currently shown claim.
    args.putInt(
        "TYPE", 2);
    args.putSerializable(
        "EXPENSE_CLAIM_DETAILS_KEY",
        viewModel.getExpenseClaim().getValue());

    Navigation.findNavController(binding.getRoot())
        .navigate(R.id.dest_expense_claim_manage, args);
  }

  private void submitApprove() {
    submitApproval(Boolean.TRUE);
  }

  private void fetchDetails() {
    ExpenseClaimDetails task = new ExpenseClaimDetails(context, this);
    // Nothing is requested until a claim with an id is present.
    if (viewModel.getExpenseClaim().getValue() != null)
      task.loadDetails(viewModel.getExpenseClaim().getValue().getId());
  }

  /**
   * The flag is passed through unchanged: TRUE from the approve button and FALSE from the reject
   * button.
   */
  private void submitApproval(Boolean approve) {
    ExpenseClaimApprove task = new ExpenseClaimApprove(context, this);
    if (viewModel.getExpenseClaim().getValue() != null)
      task.approve(viewModel.getExpenseClaim().getValue().getId(), approve);
  }

  private void showDetails(ExpenseClaimDTO item) {
    showInfoList(item);
    showApprovals(item);
    showImage(item);
  }

  private void showInfoList(ExpenseClaimDTO item) {
    // Old rows are cleared first so that each emission does not stack duplicates. A null claim
    // leaves the section empty.
    binding.llInfo.removeAllViews();
    if (item == null) return;
    List<ExpenseInfoDTO> list = item.getInfoList();
    if (CommonUtils.isNotEmpty(list))
      for (ExpenseInfoDTO t : list) {
        if (t == null) continue;
        // A missing field yields a null name, which is handed to getDisplayText as is.
        String fieldName = (t.getField() != null) ? t.getField().getFieldName() : null;
        // The format string takes two arguments, in order: the field name, then the value.
        String label =
            String.format(
                getString(R.string.expense_info_tv),
                DialogUtils.getDisplayText(context, fieldName),
                DialogUtils.getDisplayText(context, t.getValue()));
        TextView tv = new TextView(context);
        tv.setText(label);
        binding.llInfo.addView(tv);
      }
  }

  private void showApprovals(ExpenseClaimDTO item) {
    // Cleared the same way as the info rows, so a null claim shows no approvals.
    binding.layoutApprovals.container.removeAllViews();
    if (item != null) {
      ApprovalViews.showApprovals(context, binding.layoutApprovals.container, item.getApprovalList());
    }
  }

  private void showImage(ExpenseClaimDTO item) {
    // Returns early without clearing a previously loaded image or its click listener.
    if (item == null || !CommonUtils.isNotEmpty(item.getImage())) return;
    RequestCreator requestCreator = Picasso.get().load(CommonUtils.getImageUrl(item.getImage()));
    // If the load fails, the error drawable is shown in place of the image.
    requestCreator.error(R.drawable.baseline_sync_problem_24);
    requestCreator.into(binding.ivImage);
    // The lambda captures this item, so a tap opens the image of the claim that was drawn.
    binding.ivImage.setOnClickListener(view -> onImageClick(item, view));
  }
}
