/*
 * Shows one payment's details and approvals, and lets the user approve it, reject it or open the
 * manage screen for it. onActivityCreated seeds the fragment's view model with the payment passed
 * in the arguments, then asks a loader for fresh details by id. The loader's answer comes back
 * through onResult2 and is stored in the view model, and an observer on that LiveData rebuilds the
 * approval rows each time it changes. Approve and reject share one approver call; a successful
 * reply shows a dialog and sets a flag on an activity-scoped view model that PaymentListFragment
 * watches to reload its list.
 */
package com.dalveno.generic.ui.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.PaymentLayoutBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.callback.payment.PaymentApprover;
import com.dalveno.generic.callback.payment.PaymentDetailsLoader;
import com.dalveno.generic.dto.PaymentApprovalDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class PaymentDetailsFragment extends Fragment implements ResultListener {
    private PaymentDetailViewModel viewModel;
    /**
     * Scoped to the activity, not this fragment, so the payment-changed flag set here reaches the
     * list fragment's observer.
     */
    private PaymentDialogViewModel sharedViewModel;
    /**
     * Set in onAttach and used to build loaders, approval rows and dialogs, so it is null before
     * the fragment is attached.
     */
    private Context context;
    private PaymentLayoutBinding binding;

    private void onApproveClicked(View view) {
       approvePayment();
    }

    private void approvePayment(){
        submitApproval(true);
    }

    private void onRejectClicked(View view) {
        rejectPayment();
    }

    private void rejectPayment(){
        submitApproval(false);
    }

    private void onManageClicked(View view) {
        openManagePayments();
    }

    private void openManagePayments(){
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE",2);
        // If no payment is held, the bundle carries null under this key, and the type value 2 is
        // passed through as given.
        bundle.putSerializable("PAYMENT_DETAILS_KEY",viewModel.getPayment().getValue());
        Navigation.findNavController(binding.getRoot())
                .navigate(R.id.dest_payment_manage,bundle);
    }

    private void loadDetails() {
       fetchDetails();
    }

    private void onPaymentChanged(PaymentDTO payment) {
        refreshApprovals();
    }

    private void refreshApprovals() {
        renderApprovals();
    }

    private void fetchDetails() {
        PaymentDetailsLoader paymentDetailsLoader = new PaymentDetailsLoader(context, this);
        // Nothing is requested when no payment came in the arguments, because the id is needed for
        // the request.
        if (viewModel.getPayment().getValue() != null) {
            paymentDetailsLoader.loadDetails(viewModel.getPayment().getValue().getId());
        }
    }

    private void renderApprovals() {
        // Rows are cleared first because this runs on every payment change, and rebuilding without
        // clearing would append duplicates.
        binding.llApprovalList.removeAllViews();
        PaymentDTO paymentDTO = viewModel.getPayment().getValue();
        if(paymentDTO != null){
            List<PaymentApprovalDTO> approvalList = paymentDTO.getApprovalList();
            if(CommonUtils.isNotEmpty(approvalList)){
                for (PaymentApprovalDTO paymentApprovalDTO : approvalList) {
                    // Null entries and entries without an approver are skipped, so a partial
                    // record never produces a row.
                    if (paymentApprovalDTO == null) {
                        continue;
                    }
                    UserDTO approvedBy = paymentApprovalDTO.getApprovedBy();
                    if (approvedBy == null) {
                        continue;
                    }

                    // The format string takes four values in order: name, code, designation and
                    // approval time, each passed through getDisplayText first.
                    String approver = String.format(getString(R.string.payment_approval_tv),
                            DialogUtils.getDisplayText(context, approvedBy.getName()),
                            DialogUtils.getDisplayText(context, approvedBy.getCode()),
                            DialogUtils.getDisplayText(context, approvedBy.getDesignation()),
                            DialogUtils.getDisplayText(context, DateUtils.formatDateTime(paymentApprovalDTO.getCreatedAt())));
                    TextView childView = new TextView(context);
                    childView.setText(approver);
                    binding.llApprovalList.addView(childView);
                }
            }
        }
    }

    private void observeData(LiveData<PaymentDTO> payment) {
        // Tied to the view lifecycle, so the observer is removed with the view and cannot touch a
        // stale binding.
        payment.observe(getViewLifecycleOwner(), this::onPaymentChanged);
    }

    /**
     * True approves and false rejects; the same value comes back in the approver's result to
     * choose the dialog text.
     */
    private void submitApproval(Boolean approval) {
        PaymentApprover paymentApprover = new PaymentApprover(context, this);
        if (viewModel.getPayment().getValue() != null) {
            paymentApprover.approve(viewModel.getPayment().getValue().getId(),approval);
        }
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) {
            return;
        }
        // Results are routed by their code, so one listener serves both the details loader and the
        // approver.
        if (CommonUtils.isEqual(result.getCode(), PaymentDetailsLoader.tag)) {
            try {
                // An EmptyResult is thrown into the catch below, where it is only logged, so the
                // view model keeps its current payment.
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                PaymentDTO paymentDTO = (PaymentDTO) result.getValue();
                viewModel.setPayment(paymentDTO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.isEqual(result.getCode(), PaymentApprover.tag)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                Boolean approval = (Boolean) result.getValue();
                // true gives the approve message and false the reject message; a null value falls
                // through to the generic success text.
                DialogUtils.showDialog(context, binding.getRoot(), R.string.dialog_title_success,
                        CommonUtils.isTrue(approval) ? R.string.approve_successful : CommonUtils.isFalse(approval) ? R.string.reject_successful : R.string.operation_successful);
                // Raising this flag makes PaymentListFragment reload, and that fragment clears the
                // flag afterwards.
                sharedViewModel.setPaymentChanged(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadPaymentFromArguments() {
        Bundle bundle = getArguments();
        PaymentDTO paymentDTO = null;
        if (bundle != null) {
            paymentDTO = (PaymentDTO) bundle.getSerializable("PAYMENT_DETAILS_KEY");
        }
        // A missing bundle or key still sets the payment, to null.
        viewModel.setPayment(paymentDTO);
    }

    private void bindClickListeners() {
        // manage button click handler
        binding.btnManage.setOnClickListener(this::onManageClicked);

        // approval layout click handlers
        binding.layoutApproveReject.approveButton.setOnClickListener(this::onApproveClicked);
        binding.layoutApproveReject.rejectButton.setOnClickListener(this::onRejectClicked);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order below matters: the binding from onCreateView must already exist, and fetching
        // reads the payment set from the arguments, so the arguments are loaded before the
        // details.
        viewModel = new ViewModelProvider(this).get(PaymentDetailViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(PaymentDialogViewModel.class);

        loadPaymentFromArguments();
        loadDetails();
        bindClickListeners();
        observePayment();
    }

    private void observePayment() {
        observeData(viewModel.getPayment());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.payment_details_fragment, container, false);
        // Lets data-bound expressions in the layout follow LiveData changes of the view model.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host to be HomeActivity; with any other host the cast throws
        // ClassCastException.
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.showBottomNav();
    }
}
