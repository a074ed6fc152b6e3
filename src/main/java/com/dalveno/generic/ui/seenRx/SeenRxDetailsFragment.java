/*
 * Shows one seen Rx record and lets the user approve or reject it. The record passed in the
 * arguments is put into a fragment-scoped view model, whose observer redraws the approval and
 * product rows. A details loader is then asked for the full record by id. Both that loader and the
 * approver answer through onResult2, told apart by request code. A loaded record replaces the one
 * in the view model and triggers a redraw. A finished approval shows a dialog and raises
 * statusChanged on the activity-scoped view model, so the list screen can reload.
 */
package com.dalveno.generic.ui.seenRx;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.generic.binding.SeenRxDetailsFragmentBindingBase;
import com.dalveno.generic.binding.RxProductItemBindingBase;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.seenrx.SeenRxApprover;
import com.dalveno.generic.j.seenrx.SeenRxDetailsLoader;
import com.dalveno.generic.dto.SeenRxDTO;
import com.dalveno.generic.dto.SeenRxDetailDTO;
import com.dalveno.generic.helper.ApprovalViews;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.util.List;

public class SeenRxDetailsFragment extends Fragment implements ResultListener {

    private SeenRxDetailsFragmentBindingBase binding;
    private Context context;
    private SeenRxDetailViewModel detailViewModel;
    private SeenRxViewModel activityViewModel;

    private void setListeners() {
        binding.actionBinding.approveButton.setOnClickListener(this::onApproveClick);
        binding.actionBinding.rejectButton.setOnClickListener(this::onRejectClick);
    }

    private void fetchData() {
        fetchDetail();
    }

    private void onApproveClick(View view) {
        approve();
    }

    private void approve() {
        updateApproval(true);
    }

    private void onRejectClick(View view) {
        reject();
    }

    private void reject() {
        updateApproval(false);
    }

    private void bindSeenRx(SeenRxDTO seenRx) {
        bindApprovals(seenRx);
        bindProducts(seenRx);
    }

    private void bindApprovals(SeenRxDTO seenRx) {
        // Clearing comes before the null check, so a null record empties the rows, and each rebind
        // starts fresh instead of stacking approvals.
        binding.approvalBinding.container.removeAllViews();
        if (seenRx == null) {
            return;
        }
        ApprovalViews.showApprovals(
                context, binding.approvalBinding.container, seenRx.getApprovalList());
    }

    private void bindProducts(SeenRxDTO seenRx) {
        // Rows are rebuilt on every emission, so the detail list loaded later replaces the rows
        // drawn from the argument record rather than adding to them.
        binding.productLayout.removeAllViews();
        if (seenRx == null) {
            return;
        }
        List<SeenRxDetailDTO> list = seenRx.getDetailList();
        // When CommonUtils.isNotEmpty reports false for the detail list, the product area stays
        // empty.
        if (!CommonUtils.isNotEmpty(list)) {
            return;
        }
        for (SeenRxDetailDTO object : list) {
            // Inflated without a parent and left unattached; addView below attaches each row to
            // productLayout in list order.
            RxProductItemBindingBase itemBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(context),
                            R.layout.seen_rx_details_product_list_item,
                            null,
                            false);
            itemBinding.setSeenRxDetail(object);
            binding.productLayout.addView(itemBinding.getRoot());
        }
    }

    private void fetchDetail() {
        SeenRxDetailsLoader loader = new SeenRxDetailsLoader(context, this);
        // Without a record from the arguments there is no id, so nothing is fetched and the screen
        // stays blank.
        if (detailViewModel.getSeenRx().getValue() != null) {
            loader.loadDetails(detailViewModel.getSeenRx().getValue().getId());
        }
    }

    private void updateApproval(Boolean approve) {
        SeenRxApprover approver = new SeenRxApprover(context, this);
        // Approve and reject both need the current record's id; with no record the buttons do
        // nothing.
        if (detailViewModel.getSeenRx().getValue() != null) {
            approver.approve(detailViewModel.getSeenRx().getValue().getId(), approve);
        }
    }

    private void observeSeenRx() {
        observeData(detailViewModel.getSeenRx());
    }

    private void observeData(LiveData<SeenRxDTO> data) {
        data.observe(getViewLifecycleOwner(), this::bindSeenRx);
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) {
            return;
        }
        // The loader and the approver report to this same listener, so the request code decides
        // how to read the value.
        if (CommonUtils.isEqual(result.getCode(), SeenRxDetailsLoader.requestCode)) {
            try {
                // An EmptyResult is routed to the catch block, as is a value that fails the cast.
                // Both only print the stack trace, and the record already shown stays.
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                SeenRxDTO seenRx = (SeenRxDTO) result.getValue();
                detailViewModel.setSeenRx(seenRx);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.isEqual(result.getCode(), SeenRxApprover.requestCode)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                Boolean approve = (Boolean) result.getValue();
                int title = R.string.dialog_title_success;
                int message = R.string.operation_successful;
                // The result value carries the decision back. True picks the approve message,
                // false the reject message, and any other value keeps the generic success message.
                if (CommonUtils.isTrue(approve)) {
                    message = R.string.approve_successful;
                } else if (CommonUtils.isFalse(approve)) {
                    message = R.string.reject_successful;
                }
                DialogUtils.showDialog(context, binding.getRoot(), title, message);
                // The activity-scoped flag is what the list fragment observes to reload; it resets
                // the flag after refreshing.
                activityViewModel.setStatusChanged(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
                DataBindingUtil.inflate(
                        inflater, R.layout.seen_rx_details_fragment, container, false);
        // Needed so LiveData used in the layout's bindings updates while the view is alive.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so each details screen has its own record. The provider below
        // is scoped to the activity and shares state with the list and filter screens.
        detailViewModel = new ViewModelProvider(this).get(SeenRxDetailViewModel.class);
        binding.setSeenRxViewModel(detailViewModel);
        activityViewModel =
                new ViewModelProvider(requireActivity()).get(SeenRxViewModel.class);
        // Must run before observeSeenRx and fetchData, because fetchDetail reads the record id
        // that loadArguments puts in the view model.
        loadArguments();
        setListeners();
        observeSeenRx();
        fetchData();
    }

    @Override
    public void onResume() {
        // The cast requires the host activity to be HomeActivity.
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The record arrives serialized under "seen_rx"; a missing key gives null, which
            // leaves the screen empty and skips the fetch.
            SeenRxDTO seenRx = (SeenRxDTO) bundle.getSerializable("seen_rx");
            detailViewModel.setSeenRx(seenRx);
        }
    }
}
