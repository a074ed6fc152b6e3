/*
 * Settings screen that shows the app version, the last sync time and the GPS, mobile data and
 * Wi-Fi states. Its buttons open sync, run a server connectivity check and open the location map.
 * The NavigableActivity hooks split the setup: initContent sets the layout, onInitUi finds the
 * views, initListeners attaches the click handlers and onDataLoad fills in the text. initListeners
 * and onDataLoad use the views found in onInitUi. The connectivity check first tests the local
 * network, then calls SystemApi.info through Retrofit and sends the parsed replies to
 * handleCheckResponse.
 */
package com.dalveno.generic.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalveno.generic.api.SystemApi;
import com.dalveno.generic.callback.TokenRefresher;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.ImagePathStore;
import com.dalveno.generic.response.CheckResponse;
import com.dalveno.generic.ui.NavigableActivity;
import com.dalveno.generic.ui.profile.MyLocationMapActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.generic.util.DateUtils;
import com.dalveno.seliconPlus.rangs.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.HttpURLConnection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Activity for settings */
@Deprecated
public class SettingsActivity extends NavigableActivity {

  /**
   * Every view field is null until onInitUi assigns it.
   */
  private Button syncButton;
  private TextView versionText;

  private TextView gpsText;
  private CheckBox gpsCheckBox;

  private TextView mobileDataText;
  private CheckBox mobileDataCheckBox;

  private TextView wifiText;
  private CheckBox wifiCheckBox;

  private TextView lastSyncText;

  private Button checkInternetButton;

  private Button locationButton;

  /** {@inheritDoc} */
  @Override
  protected void initContent() {
    setContentView(R.layout.activity_settings);
  }

  /** {@inheritDoc} */
  @Override
  protected void initListeners() {
    super.initListeners();
    // Each button delegates to its own private handler.
    syncButton.setOnClickListener(b -> onSyncClicked(b));
    checkInternetButton.setOnClickListener(b -> onCheckInternetClicked(b));
    locationButton.setOnClickListener(b -> onLocationClicked(b));
  }

  /**
   * Falls back to "DalveNo" if the string lookup throws.
   */
  private String getAppName() {
    // Fallback name, used only if the resource lookup throws.
    String name = "DalveNo";
    try {
      name = getResources().getString(R.string.app_name);
    } catch (Exception e) {

    }
    return name;
  }

  /** {@inheritDoc} */
  @Override
  protected void onInitUi() {
    super.onInitUi();
    syncButton = findViewById(R.id.btn_sync);
    versionText = findViewById(R.id.tv_version_copyright);

    gpsText = findViewById(R.id.tv_settings_gps);
    gpsCheckBox = findViewById(R.id.cb_settings_gps);

    mobileDataText = findViewById(R.id.tv_settings_mobile_data);
    mobileDataCheckBox = findViewById(R.id.cb_settings_mobile_data);

    wifiText = findViewById(R.id.tv_settings_wifi);
    wifiCheckBox = findViewById(R.id.cb_settings_wifi);

    lastSyncText = findViewById(R.id.tv_settings_last_sync_time);

    checkInternetButton = findViewById(R.id.btn_check_internet);

    locationButton = findViewById(R.id.btn_check_my_location);
  }

  /** {@inheritDoc} */
  @Override
  protected void onDataLoad() {
    super.onDataLoad();
    // The version string takes two arguments, app name then version.
    versionText.setText(
        String.format(
            getResources().getString(R.string.settings_version_copyright),
            getAppName(),
            getAppVersion()));
    refreshStatus();
    // The stored last sync time is passed straight to DateUtils for display.
    Long lastSync = ImagePathStore.getLastSyncTime(this);
    lastSyncText.setText(
        String.format(getResources().getString(R.string.settings_last_sync), DateUtils.formatDateTime(lastSync)));
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // when window focus changes
    // ie. from other activity to this activity
    refreshStatus();
  }

  /** {@inheritDoc} */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private void onSyncClicked(View b) {
    openSync();
  }

  private void onCheckInternetClicked(View b) {
    checkInternet();
  }

  private void onLocationClicked(View b) {
    openLocationMap();
  }

  private void openSync() {
    Intent intent = new Intent(this, SyncActivity.class);
    startActivity(intent);
  }

  private void checkInternet() {
    // The local check comes first, so no request is sent when no network is active. In that case a
    // warning dialog is shown instead.
    boolean connected = false;
    ConnectivityManager connectivityManager =
        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    if (connectivityManager != null) {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isConnected()) {
        connected = true;
      }
    }
    if (connected) {
      requestCheck();
    } else {
      showAlertDialog(R.string.dialog_title_warning, R.string.settings_internet_not_connected);
    }
  }

  private void requestCheck() {
    Call<CheckResponse> call = ApiClient.getClient(this).create(SystemApi.class).info();
    // Progress is shown before enqueue, and both callbacks hide it first.
    showProgress();
    call.enqueue(
        new Callback<CheckResponse>() {
          /** {@inheritDoc} */
          @Override
          public void onResponse(Call<CheckResponse> call, Response<CheckResponse> response) {
            hideProgress();
            // refreshing token
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
              try {
                TokenRefresher.refresh(activityContext);
                showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else if (response.isSuccessful() || response.body() != null) {
              handleCheckResponse(response.body());
            } else {
              try {
                // The remaining case parses the raw text into a CheckResponse with Jackson, so it
                // goes through the same handling as a normal body. If parsing fails, the error is
                // logged and shown in an error dialog.
                String responseText = response.errorBody().string();
                ObjectMapper mapper = new ObjectMapper();
                CheckResponse checkResponse = mapper.readValue(responseText, CheckResponse.class);
                handleCheckResponse(checkResponse);
              } catch (Exception exception) {
                exception.printStackTrace();
                showMessageDialog(R.string.dialog_title_error, exception.getMessage());
              }
            }
          }

          /** {@inheritDoc} */
          @Override
          public void onFailure(Call<CheckResponse> call, Throwable throwable) {
            hideProgress();
            // The message reads as the can't-connect text, a colon, then the throwable's message.
            showMessageDialog(
                R.string.dialog_title_error,
                String.format(
                    "%s: %s",
                    getResources().getString(R.string.settings_internet_cant_connect),
                    throwable.getMessage()));
          }
        });
  }

  /**
   * Handle check response from server
   *
   * @param response response from server
   */
  private void handleCheckResponse(CheckResponse response) {
    try {
      // checkResponse validates the reply first, and missing data raises ResponseException. Both
      // failures reach the same catch, which shows the can't-connect text followed by the
      // exception message.
      checkResponse(response); // check response
      if (response.getData() == null) throw new ResponseException("Data");
      showAlertDialog(R.string.dialog_title_success, R.string.settings_internet_success);
    } catch (Exception e) {
      showMessageDialog(
          R.string.dialog_title_error,
          String.format(
              "%s: %s",
              getResources().getString(R.string.settings_internet_cant_connect), e.getMessage()));
    }
  }

  private void openLocationMap() {
    startActivity(new Intent(this, MyLocationMapActivity.class));
  }

  /**
   * Each state is shown as an on/off label plus a checkbox. A missing system service or a null
   * NetworkInfo counts as off.
   */
  private void refreshStatus() {
    // gps
    boolean gpsEnabled = false;
    LocationManager locationManager =
        (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
    if (locationManager != null) {
      gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    gpsText.setText(
        String.format(
            getResources().getString(R.string.settings_gps),
            gpsEnabled
                ? getResources().getString(R.string.settings_status_on)
                : getResources().getString(R.string.settings_status_off)));
    gpsCheckBox.setChecked(gpsEnabled);
    // mobile data
    boolean mobileDataOn = false;
    boolean wifiOn = false;
    ConnectivityManager connectivityManager =
        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    if (connectivityManager != null) {
      // getNetworkInfo returns null when the device has no network of that type; that case is
      // treated as off.
      NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      mobileDataOn = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
      NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      wifiOn = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
    }
    mobileDataText.setText(
        String.format(
            getResources().getString(R.string.settings_mobile_data),
            mobileDataOn
                ? getResources().getString(R.string.settings_status_on)
                : getResources().getString(R.string.settings_status_off)));
    mobileDataCheckBox.setChecked(mobileDataOn);
    // wifi
    wifiText.setText(
        String.format(
            getResources().getString(R.string.settings_wifi),
            wifiOn
                ? getResources().getString(R.string.settings_status_on)
                : getResources().getString(R.string.settings_status_off)));
    wifiCheckBox.setChecked(wifiOn);
  }

  /**
   * There are three outcomes: the package's versionName; "--- ---" when the package is not found;
   * "---" when there is no PackageManager.
   */
  private String getAppVersion() {
    PackageManager manager = getPackageManager();
    if (manager != null) {
      String version = "--- ---";
      try {
        PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
        version = info.versionName;
      } catch (PackageManager.NameNotFoundException e) {
      }
      return version;
    } else {
      return "---";
    }
  }
}
