/*
 * Shows one mileage claim and lets the user approve or reject it. onActivityCreated gets a
 * fragment-scoped MileageClaimDetailsViewModel, bound to the layout, and an activity-scoped
 * MileageClaimActionViewModel. It then loads the claim from the arguments and observes it to draw
 * the approval history and meter image. The approve and reject buttons both run
 * MileageClaimApproveTask on the loaded claim's id. Its result comes back in onResult, which shows
 * a success message and flags the status change on the shared activity view model.
 */
package com.dalveno.generic.ui.mileageClaim;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.MileageClaimDetailBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.mileageclaim.MileageClaimApproveTask;
import com.dalveno.generic.dto.MileageClaimDTO;
import com.dalveno.generic.helper.ApprovalViews;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MileageClaimDetailsFragment extends Fragment implements ResultListener {

    private Context context;
    private MileageClaimDetailsViewModel viewModel;
    private MileageClaimDetailBindingBase binding;
    /**
     * Scoped to the activity, so the status flag set here is visible to anything else that gets
     * that activity's instance.
     */
    private MileageClaimActionViewModel parentViewModel;

    /**
     * Approve claim
     */
    private void approve() {
        submitApproval(true);
    }

    /**
     * Reject claim
     */
    private void reject() {
        submitApproval(false);
    }

    private void loadClaimFromArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Expects a Serializable MileageClaimDTO under "MILEAGE_CLAIM_DETAILS"; a missing key
            // gives a null claim, for which no approvals or image are drawn.
            MileageClaimDTO claim = (MileageClaimDTO) args.getSerializable("MILEAGE_CLAIM_DETAILS");
            viewModel.setClaim(claim);
        }
    }

    private void setupClickListeners() {
        binding.layoutActions.approveButton.setOnClickListener(this::onApproveButtonClicked);
        binding.layoutActions.rejectButton.setOnClickListener(this::onRejectButtonClicked);
    }

    private void onApproveButtonClicked(View view) {
        approve();
    }

    private void onRejectButtonClicked(View view) {
        reject();
    }

    private void onMeterImageClicked(MileageClaimDTO claim, View view) {
        ImageViewerLauncher.openImage(context, claim.getMeterImage());
    }

    private void showApprovals(MileageClaimDTO claim) {
        // Cleared before redrawing so a new claim value does not stack approval rows on the old
        // ones, and a null claim leaves the list empty.
        binding.layoutApprovals.container.removeAllViews();
        if(claim != null) {
            ApprovalViews.showApprovals(
                    context,
                    binding.layoutApprovals.container,
                    claim.getApprovalList()
            );
        }
    }

    private void loadMeterImage(MileageClaimDTO claim) {
        if (
                claim != null && CommonUtils.isNotEmpty(claim.getMeterImage())
        ) {
            // The trimmed meter image value is loaded directly by Picasso as its source; a failed
            // load shows the sync-problem drawable.
            String id = CommonUtils.trim(claim.getMeterImage());
            RequestCreator requestCreator = Picasso
                    .get()
                    .load(id);
            requestCreator.error(R.drawable.baseline_sync_problem_24);
            requestCreator.into(binding.ivMeterImage);
            // The tap handler is attached only when there is an image to show.
            binding.ivMeterImage.setOnClickListener(view -> this.onMeterImageClicked(claim, view));
        }
    }

    private void bindClaim(MileageClaimDTO claim) {
        showApprovals(claim);
        loadMeterImage(claim);
    }

    /**
     * @param isApprove whether the claim approved (true) or rejected (false)
     */
    private void submitApproval(Boolean isApprove) {
        // The task is created even with no claim, but approve is called only when the view model
        // holds one; isApprove is sent as given.
        MileageClaimApproveTask task = new MileageClaimApproveTask(context, this);
        if (viewModel.getClaim().getValue() != null) {
            task.approve(viewModel.getClaim().getValue().getId(), isApprove);
        }
    }

    private void observeClaim() {
        LiveData<MileageClaimDTO> liveData = viewModel.getClaim();
        observeClaimData(liveData);
    }

    private void observeClaimData(LiveData<MileageClaimDTO> liveData) {
        liveData.observe(
                this.getViewLifecycleOwner(),
                this::bindClaim
        );
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        if (CommonUtils.isEqual(result.getCode(), MileageClaimApproveTask.requestKey)) {
            try {
                // An EmptyResult skips the message. Otherwise the value is read as the Boolean
                // decision: true picks the approve message, false the reject message and null
                // keeps the generic one; a non-Boolean value throws and is caught, showing
                // nothing.
                if (result.getValue() instanceof EmptyResult) throw new Exception();
                // Show success message
                Boolean isApprove = (Boolean) result.getValue();
                int message = R.string.operation_successful;
                if (CommonUtils.isTrue(isApprove)) {
                    message = R.string.approve_successful;
                } else if (CommonUtils.isFalse(isApprove)) {
                    message = R.string.reject_successful;
                }
                DialogUtils.showDialog(
                        context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        message
                );
                // Set only after the dialog is shown, so it is skipped whenever the result was an
                // EmptyResult.
                parentViewModel.setStatusChanged(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MileageClaimDetailsViewModel.class);
        binding.setViewModel(viewModel);
        parentViewModel = new ViewModelProvider(requireActivity()).get(MileageClaimActionViewModel.class);
        // Runs on every onActivityCreated, so the claim in the view model is replaced by the
        // argument each time.
        loadClaimFromArguments();
        setupClickListeners();
        observeClaim();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.mileage_claim_details_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner()); // Important: Sets lifecycle owner
        return binding.getRoot();
    }

}
