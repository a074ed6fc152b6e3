/*
 * Dashboard screen inside HomeActivity's navigation host, built with data binding over a
 * DashboardViewModel. When the activity is created it wires card clicks, observes the profile
 * image URL, fills the menu grid, reminds about attendance and may show a pending-notice dialog.
 * Once per fragment instance it then asks NoticeBoardHasUpdateLoader whether notices changed. The
 * loader answers through onResult2, which records an update in UpdatePrefs and may show the notice
 * dialog; opening the notice list clears that flag again. noticeShown limits the dialog to once
 * per view setup.
 */
package com.dalveno.generic.ui.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalveno.generic.binding.DashboardGridBinding;
import com.dalveno.generic.callback.EmptyResult;
import com.dalveno.generic.callback.Result;
import com.dalveno.generic.callback.ResultListener;
import com.dalveno.generic.noticeboard.NoticeBoardHasUpdateLoader;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.AttendanceHelper;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.UpdatePrefs;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Dashboard grid fragment
 *
 */
public class DashboardFragment extends Fragment implements ResultListener {

    private DashboardGridBinding binding;
    private DashboardViewModel viewModel;
    private Context context;
    /**
     * Lives as long as the fragment instance, so it outlasts view recreation and the notice check
     * is fetched only on the first onActivityCreated.
     */
    private boolean dataLoaded = false;
    /**
     * Reset in onActivityCreated, so the notice dialog can appear at most once for each created
     * view.
     */
    private boolean noticeShown =  false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard,
                container, false);
        // Tying the binding to the view lifecycle lets LiveData expressions in the layout update
        // with the view and stop when it is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        binding.setViewModel(viewModel);

        // Re-reads the image URL, so a changed profile photo shows when this screen is created
        // again.
        viewModel.loadImage();

        // image click
        binding.imageView.setOnClickListener(v -> onUserImageClick(v));
        // date text
        binding.footerText.setOnClickListener(v -> onAttendanceCardClick(v));
        binding.subtitleText.setOnClickListener(v -> onNoticeCardClick(v));
        binding.valueText.setOnClickListener(v -> onLeaveCardClick(v));
        binding.titleText.setOnClickListener(v -> onReportCardClick(v));

        observeProfileImage();

        noticeShown = false;
        initView();
        // loadDataIfNeeded runs before dataLoaded is set, so the first pass fetches and later
        // passes skip.
        loadDataIfNeeded();
        dataLoaded = true;
    }

    @Override
    public void onResume() {
        // The host must be HomeActivity; its bottom navigation is shown every time this screen
        // resumes.
        super.onResume();
        ((HomeActivity)requireActivity()).showBottomNav();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for prefs, permission checks, dialogs and the loader; it is only set once the
        // fragment is attached.
        this.context = context;
    }

    /**
     * observe updated profile image url
     */
    private void observeProfileImage() {
        observeImageUrl(viewModel.getImage());
    }

    /**
     * observe image url live data
     *
     * @param liveData live data
     */
    private void observeImageUrl(LiveData<String> liveData) {
        // Observing with the view lifecycle owner removes the observer along with the view, so
        // each new view gets exactly one.
        liveData.observe(getViewLifecycleOwner(), url -> loadProfileImage(url));
    }

    /**
     * load data if needed
     */
    private void loadDataIfNeeded() {
        if (!dataLoaded) {
            fetchDashboardData();
        }
    }

    /*------------------------------------------------------------------------------
     *
     * User interface operations
     *
     ------------------------------------------------------------------------------*/

    /**
     * on user image click
     *
     * @param v view
     */
    private void onUserImageClick(View v) {
        openAttendance();
    }


    /**
     * on attendance card click
     *
     * @param v view
     */
    private void onAttendanceCardClick(View v) {
        openAttendance();
    }

    /**
     * on notice card click
     *
     * @param v view
     */
    private void onNoticeCardClick(View v) {
        openAttendance();
    }

    /**
     * on leave car click
     *
     * @param v view
     */
    private void onLeaveCardClick(View v) {
        openAttendance();
    }

    /**
     * on report card click
     *
     * @param v view
     */
    private void onReportCardClick(View v) {
        openAttendance();
    }

    /*------------------------------------------------------------------------------
     *
     * user interface events
     *
     ------------------------------------------------------------------------------*/

    /**
     * on attendance dialog ok
     *
     * @param dialog dialog
     * @param id     ok button id
     */
    private void onAttendanceDialogOk(DialogInterface dialog, int id) {
        openAttendance();
    }

    /**
     * on notice dialog ok
     * @param dialog dialog
     * @param id ok button id
     */
    private void onNoticeDialogOk(DialogInterface dialog, int id) {
        openNoticeList();
    }

    /**
     * open notice list
     */
    private void openNoticeList() {
        // The update flag is cleared before navigating, so the dialog is not offered again for the
        // same notices.
        UpdatePrefs.setHasUpdate(context, false);
        Navigation.findNavController(binding.getRoot())
                .navigate(R.id.dest_notice_list);
    }

    /**
     * open attendance screen
     */
    private void openAttendance() {
        // Without SUBMIT_ATTENDANCE permission, every click routed here does nothing.
        if (PermissionUtil.hasPermission(getContext(), Permission.SUBMIT_ATTENDANCE)) {
            Navigation.findNavController(binding.getRoot())
                    .navigate(R.id.action_dashboard_to_attendance_add);
        }
    }

    /*------------------------------------------------------------------------------
     *
     * Generic operations
     *
     ------------------------------------------------------------------------------*/

    /**
     * check attendance
     */
    private void checkAttendance() {
        if (!PermissionUtil.hasPermission(context, Permission.SUBMIT_ATTENDANCE)) {
            return;
        }
        // Today's result goes to the view model for the layout; if nothing was submitted today a
        // dialog asks for it, where Ok opens attendance and Later closes.
        boolean submitInToday = AttendanceHelper.isLastAttendanceToday(context);
        viewModel.setSubmitResult(submitInToday);

        if (!submitInToday) {
            AlertDialog ad = new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_title_message)
                    .setMessage(R.string.attendance_submit_request)
                    .setCancelable(true)
                    .setPositiveButton(R.string.action_dialog_ok, (dialog, id) -> onAttendanceDialogOk(dialog, id))
                    .setNegativeButton(R.string.action_dialog_later, null)
                    .create();

            ad.show();
        }
    }

    /**
     * setup the grid view
     */
    private void setupGrid() {
        // Grid items come from the view model, which builds them once when it is created.
        DashboardGridAdapter adapter = new DashboardGridAdapter(getActivity(), viewModel.getItems());
        binding.gridView.setAdapter(adapter);
    }

    /**
     * load profile image
     *
     * @param imageUrl image url
     */
    private void loadProfileImage(String imageUrl) {
        // CommonUtils.getImageUrl turns the stored value into the URL to load; ic_user shows while
        // loading and on failure, and the image is cropped to a circle.
        RequestCreator rq = Picasso.get().load(CommonUtils.getImageUrl(imageUrl));
        rq.placeholder(getResources().getDrawable(R.drawable.ic_user));
        rq.error(getResources().getDrawable(R.drawable.ic_user));
        rq.transform(new CircleTransform());
        rq.into(binding.imageView);
    }

    /**
     * show notice if available
     */
    private void showNoticeIfAvailable() {
        // Both the stored flag and noticeShown gate the dialog, so a later loader result cannot
        // show it twice for one view.
        boolean hasNotice = UpdatePrefs.isHasUpdate(context);
        if (hasNotice && !noticeShown) {
            DialogUtils.showDialog(context, R.string.dialog_title_message, R.string.new_notice_available, (dialog, which) -> onNoticeDialogOk(dialog, which), null);
            noticeShown = true;
        }
    }

    /**
     * initialize view
     */
    private void initView() {
        // Status reloads and the grid is set up first; the attendance and notice dialogs can then
        // both appear, one over the other.
        viewModel.loadStatus();
        setupGrid();
        checkAttendance();
        showNoticeIfAvailable();
    }

    /**
     * fetch dashboard data
     */
    private void fetchDashboardData() {
        // The answer comes back through onResult2 because this fragment is passed as the listener.
        new NoticeBoardHasUpdateLoader(context, this).onLoadMore();
    }

    @Override
    public void onResult2(Result result) {
        // Null results and results carrying another loader's code are ignored.
        if(result == null) {return;}
        // notice board update
        if(CommonUtils.isEqual(result.getCode(), NoticeBoardHasUpdateLoader.messageId)) {
            try {
                // An EmptyResult is sent to the catch by throwing, which skips the notice check. A
                // Boolean true stores the update flag, while false leaves any earlier flag as it
                // was. Any other value still reaches showNoticeIfAvailable with the stored flag.
                if(result.getValue() instanceof EmptyResult) {throw new Exception();}
                if(result.getValue() instanceof Boolean) {
                    if(CommonUtils.isTrue((Boolean) result.getValue())) {
                        UpdatePrefs.setHasUpdate(context, true);
                    }
                }
                showNoticeIfAvailable();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
