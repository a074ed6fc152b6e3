/*
 * Home dashboard that shows the signed-in user's name, designation and photo and a grid of module
 * shortcuts, and keeps location tracking running. onCreate hides the action bar and calls
 * setupScreen, which here also starts location updates, the location service and a five-minute
 * repeating alarm. Each window focus change asks Google Play services whether location settings
 * are adequate, shows the system resolution dialog when needed and handles the answer in
 * onActivityResult. Signing out undoes the tracking setup, clears preferences and returns to
 * login. The settings check, its callback and focus changes share the locationRequested flag.
 */
package com.dalveno.generic.ui.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.helper.AttendanceCache;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.generic.helper.UserSession;
import com.dalveno.generic.model.BundledTabInfo;
import com.dalveno.generic.util.CircleTransform;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.PrefsUtils;
import com.dalveno.generic.receiver.LocationBroadcastReceiver;
import com.dalveno.generic.service.LocationMonitoringService;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.distributor.DistributorListActivity;
import com.dalveno.generic.ui.invoice.InvoiceOptionActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.ui.order.OrderTypeActivity;
import com.dalveno.generic.ui.productReturn.ReturnOptionActivity;
import com.dalveno.generic.ui.profile.ProfileInfoActivity;
import com.dalveno.generic.ui.report.ReportItemAdapter;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Dashboard screen
 */
@Deprecated
public class DashboardActivity extends DalveNoBaseActivity {

    /*------------------------------------------------------------------------------
     *
     * User interface objects
     *
     ------------------------------------------------------------------------------*/
    private ImageView userImage;
    private TextView nameView;
    private TextView designationView;
    /*------------------------------------------------------------------------------
     *
     * Global objects
     *
     ------------------------------------------------------------------------------*/
    // user interface
    private LinearLayout profileLayout;
    private ImageView signOutButton;

    // generic
    private DalveNoApplication app;
    /**
     * True while a location settings check or its resolution dialog is pending; it blocks
     * duplicate checks until a success result or regained window focus clears it.
     */
    private boolean locationRequested = false;
    /**
     * Set in startLocationTracking and used by logoutUser to cancel the repeating alarm.
     */
    private AlarmManager alarmManager;
    /**
     * The broadcast PendingIntent handed to the alarm, kept so logoutUser can cancel that same
     * alarm.
     */
    private PendingIntent alarmIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        //
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // setupScreen runs after setContentView so the views that it and its hooks look up already
        // exist.
        setupScreen();
    }

    @Override
    protected void setupScreen() {
        super.setupScreen();
        // Location tracking starts here, which also assigns app before requestLocationSettings,
        // onActivityResult or logoutUser use it.
        startLocationTracking();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // These listeners need profileLayout, signOutButton and nameView assigned by onInitUi, so
        // onInitUi must run before this hook or the calls throw on null.
        profileLayout.setOnClickListener(v -> onProfileClick(v));
        signOutButton.setOnClickListener(v -> onSignOutClick(v));
        nameView.setOnClickListener(v -> onNameClick(v));
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh also renews the session token through TokenRefresher.
        TokenRefresher.refresh(this);
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        // user image
        userImage = (ImageView) findViewById(R.id.iv_user_profile);
        // name
        nameView = (TextView) findViewById(R.id.tv_name);
        // designation
        designationView = (TextView) findViewById(R.id.tv_designation);
        // profile layout
        profileLayout = (LinearLayout) findViewById(R.id.ll_profile);
        // sign out button
        signOutButton = (ImageView) findViewById(R.id.iv_sign_out);

        GridView gridview = (GridView) findViewById(R.id.gridView);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        // User info, the shortcut grid and then the attendance reminder are loaded, so a reminder
        // dialog appears over an already filled screen.
        loadUserInfo();
        placeholder();
        checkAttendanceReminder();
    }

    /*------------------------------------------------------------------------------
     *
     * User interface operations
     *
     ------------------------------------------------------------------------------*/

    /**
     * on profile click
     *
     * @param view view
     */
    private void onProfileClick(View view) {
        goToProfile();
    }

    /**
     * on sign out button click
     *
     * @param view view
     */
    private void onSignOutClick(View view) {
        showLogoutDialog();
    }

    /**
     * on name click
     *
     * @param view view
     */
    private void onNameClick(View view) {
        // Tapping the name opens HomeActivity on top of this screen without finishing it.
        startActivity(new Intent(this, HomeActivity.class));
    }

    /**
     * on ok button click
     *
     * @param dialog dialog
     * @param id     ok button id
     */
    private void onProfileDialogOk(DialogInterface dialog, int id) {
        // Accepting the attendance reminder leads to the profile screen, the same target as
        // tapping the profile area.
        goToProfile();
    }

    /**
     * check attendance reminder
     */
    private void checkAttendanceReminder() {
        // Users without SUBMIT_ATTENDANCE permission never get the reminder.
        if (!PermissionUtil.hasPermission(this, Permission.SUBMIT_ATTENDANCE)) {
            return;
        }
        String attendance = AttendanceCache.getLastAttendanceData(this);
        // ts stays 0 when nothing is cached or when the first comma-separated field is not a
        // number. A cached "123,x" yields ts 123, while "abc,x" leaves 0 and prints the stack
        // trace.
        long ts = 0L;
        if (attendance != null) {
            try {
                String[] values = attendance.split(",");
                try {
                    ts = Long.valueOf(values[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Calendar cal = DateUtils.toCalendar(ts);
        Calendar today = Calendar.getInstance();
        boolean submitInToday = DateUtils.isSameDay(today, cal);
        // The reminder shows only when the cached attendance is not from today and the window is
        // visible; "Ok" opens the profile and "Later" just closes the dialog.
        if (!submitInToday && getWindow().getDecorView().getRootView().isShown()) {
            AlertDialog ad = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_message)
                    .setMessage(R.string.attendance_submit_request)
                    .setCancelable(true)
                    .setPositiveButton(R.string.action_dialog_ok, (dialog, id) -> onProfileDialogOk(dialog, id))
                    .setNegativeButton(R.string.action_dialog_later, null)
                    .create();

            ad.show();
        }
    }

    /*------------------------------------------------------------------------------
     *
     * Generic operations
     *
     ------------------------------------------------------------------------------*/

    /**
     * Fills the grid with the module's root screens, each started with the extras it reads.
     */
    private void placeholder() {
        // Builds six tiles. Both order tiles open OrderTypeActivity and differ only in the
        // IS_PRIMARY_ORDER extra, true for primary and false for secondary; tiles given null carry
        // no extras bundle.
        List<BundledTabInfo> items = new ArrayList<>();
        items.add(new BundledTabInfo(getString(R.string.dashboard_menu_customer), R.drawable.ic_customer,
                CustomerListActivity.class, null));
        items.add(new BundledTabInfo(getString(R.string.distributor), R.drawable.ic_distributor,
                DistributorListActivity.class, null));
        Bundle primary = new Bundle();
        primary.putBoolean("IS_PRIMARY_ORDER", true);
        items.add(new BundledTabInfo(getString(R.string.dashboard_menu_primary_order), R.drawable.ic_order_list,
                OrderTypeActivity.class, primary));
        Bundle secondary = new Bundle();
        secondary.putBoolean("IS_PRIMARY_ORDER", false);
        items.add(new BundledTabInfo(getString(R.string.dashboard_menu_secondary_order), R.drawable.ic_order_list,
                OrderTypeActivity.class, secondary));
        items.add(new BundledTabInfo(getString(R.string.title_activity_invoice_option), R.drawable.ic_payment_list,
                InvoiceOptionActivity.class, null));
        items.add(new BundledTabInfo(getString(R.string.common_menu_return), R.drawable.ic_return,
                ReturnOptionActivity.class, null));
        ((GridView) findViewById(R.id.gridView)).setAdapter(new ReportItemAdapter(this, items));
    }

    /**
     * load user info
     */
    private void loadUserInfo() {
        // user image
        loadUserImage();
        // name
        String name = UserSession.getUserName(this);
        // A null name or designation leaves the view's existing text unchanged.
        if (name != null) {
            nameView.setText(name);
        }
        // designation
        String designation = UserSession.getUserDesignation(this);
        if (designation != null) {
            designationView.setText(designation);
        }
    }

    /**
     * load user image
     */
    private void loadUserImage() {
        try {
            // Picasso shows ic_user while loading and on error and crops the image to a circle; an
            // exception while building the request is printed and the view keeps its current
            // image.
            RequestCreator rq = Picasso.get().load(UserSession.getUserImageUrl(this));
            rq.placeholder(getResources().getDrawable(R.drawable.ic_user));
            rq.error(getResources().getDrawable(R.drawable.ic_user));
            rq.transform(new CircleTransform());
            rq.into(userImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * request location settings
     */
    private void requestLocationSettings() {

        // A check already pending makes this a no-op, which matters because every focus change
        // calls this method.
        if (locationRequested) {
            return;
        }

        locationRequested = true;

        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(app.getLocationRequest());
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(app.getGoogleApiClient(), builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                // Only SUCCESS clears locationRequested. After RESOLUTION_REQUIRED the flag stays
                // set until focus returns, and SETTINGS_CHANGE_UNAVAILABLE leaves it set without
                // showing anything.
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        locationRequested = false;
                        break;
                    // Request code 101 ties the resolution dialog to the 101 case in
                    // onActivityResult; if the intent cannot be sent, the error is printed and no
                    // dialog appears.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be
                        // fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(
                                    DashboardActivity.this, 101);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no
                        // way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    /**
     * go to login
     */
    private void goToLogin() {
        // Finishing the dashboard means back does not return to it after sign-out.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * go to profile screen
     */
    private void goToProfile() {
        Intent intent = new Intent(this, ProfileInfoActivity.class);
        startActivity(intent);
    }

    /**
     * show sign out dialog
     */
    private void showLogoutDialog() {
        // Only the positive button signs out; the negative handler is null, so that button just
        // closes the dialog.
        showYesNoDialog(R.string.dialog_title_warning, R.string.dashboard_logout_message, (dialog, which) -> logoutUser(dialog, which), null);
    }

    /**
     * logout user
     *
     * @param dialog dialog interface
     * @param id     id
     */
    private void logoutUser(DialogInterface dialog, int id) {

        // stopping location calculation
        if (app != null) {
            // Teardown runs in this order: stop the application's location updates, cancel the
            // alarm, send the monitoring service a STOP_SERVICE intent, clear preferences, then
            // show login. alarmManager is used without a null check and relies on
            // startLocationTracking having run.
            app.stopLocationUpdates();
        }

        // stopping the alarm
        alarmManager.cancel(alarmIntent);
        // stopping the location monitoring service
        Intent intent = new Intent(DashboardActivity.this, LocationMonitoringService.class);
        // Stopping is sent as a start intent with the STOP_SERVICE action, so the service itself
        // has to act on that action.
        intent.setAction("STOP_SERVICE");
        startService(intent);
        // clearing preferences
        PrefsUtils.clearPrefs(this);
        // redirecting to login screen
        goToLogin();
    }

    /**
     * start location tracking
     */
    private void startLocationTracking() {
        // The application object owns the location pipeline; the calls configure the request,
        // create and connect the API client, attach this activity, then start updates and the
        // background service.
        app = (DalveNoApplication) getApplication();
        app.setupLocationRequest();
        app.setupApiClient();
        app.connectApiClient();
        app.attachActivity(this);
        app.startLocationUpdates();
        app.startLocationService();

        // alarm manager
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent alarmServiceIntent = new Intent(this, LocationBroadcastReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(this, 0, alarmServiceIntent, 0);

        if (alarmManager != null) {
            // 5 * 60 * 1000 = 300000 ms, so the receiver fires every five minutes, first right
            // away because the start time is now on the elapsed-realtime clock, and wakes the
            // device if it is asleep.
            long frequency = 5 * 60 * 1000;
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock
                    .elapsedRealtime(), frequency, alarmIntent);
        }
    }

    /*------------------------------------------------------------------------------
     *
     * On result from external activity
     *
     ------------------------------------------------------------------------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 101, the settings resolution, is handled; other codes go no further
        // than super.
        switch (requestCode) {
            // location settings
            case 101:
                switch (resultCode) {
                    // If the user accepts, the application is told it is connected, and when
                    // either fine or coarse location permission is granted the last fused location
                    // is requested. If the user declines, showFinishDialog says location is
                    // mandatory.
                    case Activity.RESULT_OK:
                        app.onConnected(null);
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            LocationServices.FusedLocationApi.getLastLocation(app.getGoogleApiClient());
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        showFinishDialog(R.string.dialog_title_warning, R.string.dashboard_location_mandatory);
                        break;
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Regaining focus, for example when the resolution dialog closes, clears the flag so the
        // call below checks again. Losing focus while a check is pending leaves the flag set, so
        // the call returns at once.
        if (hasFocus) {
            if (locationRequested) {
                locationRequested = false;
            }
        }

        requestLocationSettings();
    }
}
