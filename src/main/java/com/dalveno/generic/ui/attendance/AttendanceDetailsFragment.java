/*
 * Shows one attendance record taken from the fragment arguments, loads its selfie into the start
 * image, and lets the user open the recorded location on a map or approve or reject the record.
 * onCreateView inflates the binding first; onActivityCreated then builds the detail view model
 * from the "ATTENDANCE_KEY" argument, attaches it to that binding, loads the selfie and wires the
 * click listeners. Approve and reject both go through submitApproval, which starts an
 * AttendanceApproveTask with this fragment as its listener. onResult2 receives the outcome, marks
 * the activity-scoped AttendanceFilter as needing a refresh and shows a snackbar.
 */
package com.dalveno.generic.ui.attendance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.AttendanceBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.j.attendance.AttendanceApproveTask;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.helper.ImageViewerLauncher;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** A fragment representing a single Attendance detail screen. */
public class AttendanceDetailsFragment extends Fragment implements ResultListener {

    /**
     * Set in onAttach and used for navigation, the image viewer, the approval task and snackbars;
     * openLocationMap casts it to Activity, so it must be the hosting activity.
     */
    private Context context;
    /**
     * Scoped to the hosting activity rather than this fragment, so the refresh flag set in
     * onResult2 can be seen by other screens in the same activity.
     */
    private AttendanceFilter activityViewModel;
    private AttendanceDetailsViewModel viewModel;
    private AttendanceBinding binding;

    /** Approve attendance details */
    private void approveAttendance() {
        submitApproval(true);
    }

    /** Reject attendance details */
    private void rejectAttendance() {
        submitApproval(false);
    }

    /** Bind click listeners */
    private void bindClickListeners() {
        binding.imageEnd.setOnClickListener(this::onMapButtonClick);
        binding.header.approveButton.setOnClickListener(this::onApproveButtonClick);
        binding.header.rejectButton.setOnClickListener(this::onRejectButtonClick);
    }

    // events

    /**
     * On map button click
     *
     * @param view view
     */
    private void onMapButtonClick(View view) {
        openLocationMap();
    }

    /**
     * On approve button click
     *
     * @param view view
     */
    private void onApproveButtonClick(View view) {
        approveAttendance();
    }

    /**
     * On reject button click
     *
     * @param view view
     */
    private void onRejectButtonClick(View view) {
        rejectAttendance();
    }

    /**
     * On selfie click
     *
     * @param attendance User attendance
     * @param view View
     */
    private void onSelfieClick(UserAttendanceDTO attendance, View view) {
        ImageViewerLauncher.openImage(context, attendance.getSelfieImage());
    }

    /** Open location map */
    private void openLocationMap() {
        UserAttendanceDTO attendance = viewModel.getAttendance();
        if (attendance == null) {
            return;
        }
        // Both coordinates are needed because putDouble takes primitives, and unboxing a null
        // would throw; a record missing either coordinate makes the map button do nothing.
        if (attendance.getLatitude() == null || attendance.getLongitude() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("LATITUDE", attendance.getLatitude());
        bundle.putDouble("LONGITUDE", attendance.getLongitude());
        // The nav controller is looked up through the activity's nav host view, and the
        // coordinates travel to dest_map under the "LATITUDE" and "LONGITUDE" keys.
        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_map, bundle);
    }

    /** Load selfie image */
    private void loadSelfieImage() {
        UserAttendanceDTO attendance = viewModel.getAttendance();
        // A record with no selfie text leaves the image view as the layout defines it and gives it
        // no click listener.
        if (attendance == null || !CommonUtils.hasText(attendance.getSelfieImage())) {
            return;
        }
        RequestCreator requestCreator =
                Picasso.get().load(CommonUtils.getImageUrl(attendance.getSelfieImage()));
        // If the download fails, Picasso shows this drawable in place of the selfie.
        requestCreator.error(R.drawable.baseline_sync_problem_24);
        requestCreator.into(
                binding.imageStart);

        // The listener keeps the attendance object read at load time and passes its selfie path to
        // the image viewer.
        binding.imageStart.setOnClickListener(v ->  onSelfieClick(attendance, v));
    }

    /**
     * Submit approval information
     *
     * @param isApproved isApproved
     */
    private void submitApproval(Boolean isApproved) {
        UserAttendanceDTO attendance = viewModel.getAttendance();
        if (attendance == null) {
            return;
        }
        // A new task is created on each click, and this fragment is its ResultListener, so the
        // outcome comes back through onResult2.
        AttendanceApproveTask task = new AttendanceApproveTask(context, this);
        task.approve(attendance.getId(), isApproved);
    }

    @Override
    public void onResult2(Result result) {
        if (result == null) {
            return;
        }
        // Results whose code is not the approval task's requestId are ignored.
        if (CommonUtils.isEqual(result.getCode(), AttendanceApproveTask.requestId)) {
            try {
                // An EmptyResult carries no approval state. Throwing here jumps to the catch,
                // which only prints the stack trace, so there is no refresh flag and no snackbar.
                if (result.getValue() instanceof EmptyResult) {
                    throw new Exception();
                }
                // A value that is not a Boolean throws ClassCastException and is swallowed by the
                // same catch.
                Boolean isApproved = (Boolean) result.getValue();
                activityViewModel.setRefreshRequired(true);
                // The message is chosen in order: approve text when CommonUtils.isTrue accepts the
                // value, reject text when isFalse does, and otherwise the generic success text.
                DialogUtils.showSnackbar(
                        context,
                        binding.getRoot(),
                        R.string.dialog_title_success,
                        CommonUtils.isTrue(isApproved)
                                ? R.string.attendance_approve_successful
                                : CommonUtils.isFalse(isApproved)
                                        ? R.string.attendance_reject_successful
                                        : R.string.operation_successful);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    // life cycle

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        UserAttendanceDTO attendance =
                arguments != null
                        ? (UserAttendanceDTO) arguments.getSerializable("ATTENDANCE_KEY")
                        : null;

        // The factory receives the application and the deserialized attendance. The attendance is
        // null when the fragment has no arguments, and each later step then returns early.
        viewModel =
                ViewModelProviders.of(
                                this,
                                new AttendanceDetailsViewModel.Factory(
                                        requireActivity().getApplication(), attendance))
                        .get(AttendanceDetailsViewModel.class);
        // binding is created in onCreateView, which has to run before this method.
        binding.setAttendance(viewModel);
        activityViewModel = new ViewModelProvider(requireActivity()).get(AttendanceFilter.class);
        // This runs after viewModel is assigned, because loadSelfieImage reads the attendance from
        // it.
        loadSelfieImage();
        bindClickListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.attendance_details_fragment, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
