package com.dalveno.generic.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.receiver.LocationBroadcastReceiver;
import com.dalveno.generic.service.LocationMonitoringService;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.ui.more.MoreActionListener;
import com.dalveno.generic.util.PrefsUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The home shell every screen after sync lives in: the action bar, the nav host with the graph
 * (start destination the dashboard) and the bottom navigation to Dashboard, Report, Summary and
 * More. It starts the background location tracking and logs out for MoreFragment.
 */
public class HomeActivity extends DalveNoBaseActivity implements MoreActionListener {

    /** Location fixes are uploaded by the alarm every five minutes. */
    private static final long TRACKING_INTERVAL = 5 * 60 * 1000;

    private BottomNavigationView bottomNavigation;
    private NavController navController;
    private AppBarConfiguration appBarConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupScreen();
    }

    @Override
    protected void onInitUi() {
        super.onInitUi();
        bottomNavigation = findViewById(R.id.bottom_navigation);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.my_nav_host_fragment);
        navController = host.getNavController();
        appBarConfiguration = new AppBarConfiguration.Builder(R.id.dest_dashboard, R.id.dest_report,
                R.id.dest_summary, R.id.dest_more).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(bottomNavigation, navController);
    }

    @Override
    protected void onDataLoad() {
        super.onDataLoad();
        startLocationTracking();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    public void showBottomNav() {
        bottomNavigation.setVisibility(View.VISIBLE);
    }

    public void hideBottomNav() {
        bottomNavigation.setVisibility(View.GONE);
    }

    public void setTitleRes(int titleRes) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleRes);
        }
    }

    public void setToolbarTitle(int titleRes) {
        setTitleRes(titleRes);
    }

    /** Builds the options menu again, so a fragment's onPrepareOptionsMenu runs anew. */
    public void refreshToolbar() {
        invalidateOptionsMenu();
    }

    /** A form screen: the bottom navigation is hidden. */
    public void onFragmentResumed() {
        hideBottomNav();
    }

    /** A list or details screen: the bottom navigation is shown. */
    public void onContentScreenResumed() {
        showBottomNav();
    }

    public void onFormScreenResumed() {
        hideBottomNav();
    }

    /** Stops the tracking, clears the preferences and goes back to the login screen. */
    @Override
    public void onLogout() {
        ((DalveNoApplication) getApplication()).stopLocationUpdates();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(trackingAlarmIntent());
        }
        Intent intent = new Intent(this, LocationMonitoringService.class);
        intent.setAction(LocationMonitoringService.ACTION_STOP);
        startService(intent);
        PrefsUtils.clearPrefs(this);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void startLocationTracking() {
        DalveNoApplication app = (DalveNoApplication) getApplication();
        app.setupLocationRequest();
        app.setupApiClient();
        app.connectApiClient();
        app.attachActivity(this);
        app.startLocationUpdates();
        app.startLocationService();

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            // The same PendingIntent each time, so a new alarm replaces the old one.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(), TRACKING_INTERVAL, trackingAlarmIntent());
        }
    }

    private PendingIntent trackingAlarmIntent() {
        return PendingIntent.getBroadcast(this, 0, new Intent(this, LocationBroadcastReceiver.class), 0);
    }
}
