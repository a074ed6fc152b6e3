/*
 * Shows one leave request with its approval trail and lets the user approve, reject or edit it.
 * The leave passed in the arguments goes into LeaveDetailViewModel at once and is then fetched
 * again by id. Both the argument copy and the fetched copy pass through the same observer, which
 * redraws the approval rows. Approve and reject send the leave id to UserLeaveApproveTask, and on
 * success they raise the cleared flag in SharedLeaveFilterViewModel so LeaveListFragment reloads.
 * Edit hands the current leave to the request form in edit mode, and every task reply arrives in
 * onResult, where it is told apart by callback id.
 */
package com.dalveno.generic.ui.leave;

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

import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.userleave.UserLeaveApproveTask;
import com.dalveno.generic.j.userleave.UserLeaveDetailsTask;
import com.dalveno.generic.binding.ButtonBarBindingBase;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.helper.ApprovalViews;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class LeaveDetailsFragment extends Fragment implements ResultListener {

    /**
     * Inflated in onCreateView; its root is also the view used to find the navigation controller
     * and to anchor dialogs.
     */
    private ButtonBarBindingBase binding;
    private LeaveDetailViewModel viewModel;
    private SharedLeaveFilterViewModel sharedViewModel;
    /**
     * Set in onAttach and used for every task, dialog and approval view built here.
     */
    private Context context;

    private void approve() {
        updateApproval(true);
    }

    private void openEditRequest() {
        Bundle bundle = new Bundle();
        // TYPE 2 is what LeaveRequestFragment reads as edit mode: it fills the form from
        // USER_LEAVE_DETAILS and submits an update instead of a new leave.
        bundle.putInt("TYPE", 2);
        bundle.putSerializable(
            "USER_LEAVE_DETAILS",
            viewModel.getSelectedLeave().getValue()
        );
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_leave_request, bundle);
    }

    private void reject() {
        updateApproval(false);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        UserLeaveDTO leaveDetails = null;
        if (bundle != null) {
            leaveDetails =
                (UserLeaveDTO) bundle.getSerializable("USER_LEAVE_DETAILS");
        }
        // Called even when no bundle or no leave was passed, so the view model may hold null;
        // fetchApprovalList and updateApproval then send nothing, and showApprovals leaves the
        // container empty.
        viewModel.setSelectedLeave(leaveDetails);
    }

    private void setListeners() {
        binding.editButton.setOnClickListener(this::onEditClicked);
        binding.approveRejectBar.approveButton.setOnClickListener(this::onApproveClicked);
        binding.approveRejectBar.rejectButton.setOnClickListener(this::onRejectClicked);
    }

    private void fetchApprovals() {
        fetchApprovalList();
    }

    private void onEditClicked(View view) {
        openEditRequest();
    }

    private void onApproveClicked(View view) {
        approve();
    }

    private void onRejectClicked(View view) {
        reject();
    }

    private void showApprovals(UserLeaveDTO userLeaveDTO) {
        // Emptied on every emission so the argument copy and the fetched copy do not stack two
        // sets of rows.
        binding.approvalSection.container.removeAllViews();
        if (userLeaveDTO != null) {
            ApprovalViews.showApprovals(context, binding.approvalSection.container, userLeaveDTO.getApprovalList());
        }
    }

    /**
     * true is sent for approve and false for reject; onResult picks its success message from the
     * Boolean the task returns.
     */
    private void updateApproval(Boolean value) {
        UserLeaveApproveTask approveTask = new UserLeaveApproveTask(context, this);
        if (viewModel.getSelectedLeave().getValue() != null) {
            approveTask.approve(viewModel.getSelectedLeave().getValue().getId(), value);
        }
    }

    private void fetchApprovalList() {
        UserLeaveDetailsTask userLeaveDetailsTask = new UserLeaveDetailsTask(context, this);
        if (viewModel.getSelectedLeave().getValue() != null) {
            // Asks for the full record by id; onResult puts the reply in the view model as the
            // selected leave, which redraws the approvals.
            userLeaveDetailsTask.loadDetails(viewModel.getSelectedLeave().getValue().getId());
        }
    }

    private void observeDetails() {
        LiveData<UserLeaveDTO> userLeaveDTOLiveData = viewModel.getSelectedLeave();
        observeDetail(userLeaveDTOLiveData);
    }

    private void observeDetail(LiveData<UserLeaveDTO> userLeaveDTOLiveData) {
        // Bound to the view lifecycle, so the observer goes away with the view and is added again
        // for each new one; LiveData delivers the current value on start, so the argument copy
        // shows before the fetch returns.
        userLeaveDTOLiveData.observe(
            getViewLifecycleOwner(),
            userLeaveDTO -> showApprovals(userLeaveDTO)
        );
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        Integer code = result.getCode();
        if (CommonUtils.isEqual(code, UserLeaveApproveTask.callbackId)) {
            try {
                // an EmptyResult is handled as a failed request
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                Boolean value = (Boolean) result.getValue();
                // Example: a true value shows approve_successful, false shows reject_successful,
                // and null or any other value falls through to operation_successful.
                DialogUtils.showDialog(
                    context,
                    binding.getRoot(),
                    R.string.dialog_title_success,
                    CommonUtils.isTrue(value)
                        ? R.string.approve_successful
                        : CommonUtils.isFalse(value) ? R.string.reject_successful
                            : R.string.operation_successful
                );
                // Reached only after the dialog call succeeds; LeaveListFragment observes this
                // flag, refreshes its list and sets the flag back to false.
                sharedViewModel.setCleared(true);
            } catch (Exception e) {
                // Failures, including a reply of the wrong type that fails the cast, are only
                // logged; the user sees no message and the list is not refreshed.
                e.printStackTrace();
            }
        } else if (CommonUtils.isEqual(code, UserLeaveDetailsTask.callbackId)) {
            try {
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                UserLeaveDTO dto = (UserLeaveDTO) result.getValue();
                // Replacing the value fires the observer added in observeDetail, which rebuilds
                // the approval rows from the fetched list.
                viewModel.setSelectedLeave(dto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, while sharedViewModel below is scoped to the activity so the
        // list and request screens share the same instance.
        viewModel = new ViewModelProvider(this).get(LeaveDetailViewModel.class);
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedLeaveFilterViewModel.class);
        // Must run before fetchApprovals, which reads the id of the selected leave that this call
        // sets.
        loadArguments();
        fetchApprovals();
        setListeners();
        observeDetails();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onActivityCreated and the task callbacks run after attach and need a
        // Context.
        this.context = context;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        binding =
            (ButtonBarBindingBase) DataBindingUtil.inflate(
                inflater,
                R.layout.leave_details_fragment,
                container,
                false
            );
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // After the base call, reports this screen as a content screen to HomeActivity; any other
        // host activity fails the cast.
        super.onResume();
        ((HomeActivity) requireActivity()).onContentScreenResumed();
    }
}
