/*
 * Works out every display string for the settings layout once, in the constructor, using the
 * application context. These are the version line, the last sync line, and the GPS, mobile data
 * and Wi-Fi labels with their flags. After that it offers only getters and is not observable. A
 * bound layout therefore shows the state from when the view model was created.
 */
package com.dalveno.generic.ui.settings;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.AndroidViewModel;

import com.dalveno.generic.helper.ImagePathStore;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.generic.util.DeviceInfo;
import com.dalveno.seliconPlus.rangs.R;

/**
 * View model for settings
 */
public class SettingsViewModel extends AndroidViewModel {
  private String versionText;
  private String lastSyncText;

  private String gpsStatus;
  private boolean gpsEnabled;

  private String mobileDataStatus;
  private boolean mobileDataConnected;

  private String wifiStatus;
  private boolean wifiConnected;

  public SettingsViewModel(Application application) {
    super(application);
    // The version line is filled with the app name and then the version, as in the activity.
    versionText =
        String.format(
            application
                .getApplicationContext()
                .getResources()
                .getString(R.string.settings_version_copyright),
            getAppName(application.getApplicationContext()),
            getAppVersion(application.getApplicationContext()));
    // The last sync time read from ImagePathStore is formatted by DateUtils.
    lastSyncText =
        String.format(
            application
                .getApplicationContext()
                .getResources()
                .getString(R.string.settings_last_sync),
            DateUtils.formatDateTime(ImagePathStore.getLastSyncTime(application.getApplicationContext())));
    // Uses the application context, which outlives any activity this view model survives.
    loadStatus(application.getApplicationContext());
  }

  private String getAppName(Context context) {
    // Fallback name, used only if the resource lookup throws.
    String name = "Biz Pharma";
    try {
      name = context.getResources().getString(R.string.app_name);
    } catch (Exception e) {

    }
    return name;
  }

  /**
   * There are three outcomes: versionName; "--- ---" if the package is not found; "---" if there
   * is no PackageManager.
   */
  private String getAppVersion(Context context) {
    PackageManager manager = context.getPackageManager();
    if (manager != null) {
      String version = "--- ---";
      try {
        PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
        version = info.versionName;
      } catch (PackageManager.NameNotFoundException e) {
      }
      return version;
    } else {
      return "---";
    }
  }

  private void loadStatus(Context context) {
    // gps
    gpsEnabled = DeviceInfo.isGpsEnabled(context);

    gpsStatus =
        String.format(
            context.getResources().getString(R.string.settings_gps),
            gpsEnabled
                ? context.getResources().getString(R.string.settings_status_on)
                : context.getResources().getString(R.string.settings_status_off));
    // mobile data | wifi
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Both flags are reset first, so a missing ConnectivityManager or a null NetworkInfo leaves
    // them off.
    mobileDataConnected = false;
    wifiConnected = false;
    if (connectivityManager != null) {
      NetworkInfo mobileDataNetworkInfo =
          connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      // A null NetworkInfo means the device has no mobile network type; that case stays off.
      if(mobileDataNetworkInfo!= null){
        mobileDataConnected= mobileDataNetworkInfo.isConnected();
      }
      NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      if(wifiNetworkInfo!= null){
        wifiConnected= wifiNetworkInfo.isConnected();
      }
    }
    // mobile data
    mobileDataStatus =
            String.format(
                    context.getResources().getString(R.string.settings_mobile_data),
                    mobileDataConnected
                            ? context.getResources().getString(R.string.settings_status_on)
                            : context.getResources().getString(R.string.settings_status_off));
    // wifi
    wifiStatus =
        String.format(
            context.getResources().getString(R.string.settings_wifi),
            wifiConnected
                ? context.getResources().getString(R.string.settings_status_on)
                : context.getResources().getString(R.string.settings_status_off));
  }

  public String getGpsStatus() {
    return gpsStatus;
  }

  /**
   * Data binding reads boolean properties through is-prefixed getters.
   */
  public boolean isGpsEnabled() {
    return gpsEnabled;
  }

  public String getLastSyncText() {
    return lastSyncText;
  }

  public String getMobileDataStatus() {
    return mobileDataStatus;
  }

  public boolean isMobileDataConnected() {
    return mobileDataConnected;
  }

  public String getVersionText() {
    return versionText;
  }

  public String getWifiStatus() {
    return wifiStatus;
  }

  public boolean isWifiConnected() {
    return wifiConnected;
  }
}
