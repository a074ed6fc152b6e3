/*
 * Fragment form of the settings screen. onCreateView inflates the data-bound layout.
 * onActivityCreated then binds SettingsViewModel, which supplies the version, sync and status
 * text, and attaches the three button listeners. The context saved in onAttach is used for the
 * network check, its dialogs and the location map intent.
 */
package com.dalveno.generic.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dalveno.generic.binding.SettingsBinding;
import com.dalveno.generic.j.connection.ConnectionCheckTask;
import com.dalveno.generic.ui.profile.MyLocationMapActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

public class SettingsFragment extends Fragment {

  /**
   * Set in onAttach; checkInternet and openLocationMap use it.
   */
  private Context context;
  private SettingsViewModel viewModel;
  private SettingsBinding binding;

  private void checkInternet() {
    boolean connected = false;
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager != null) {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isConnected()) {
        connected = true;
      }
    }
    if (connected) {
      // When a network is active, the server check is handed to ConnectionCheckTask.
      ConnectionCheckTask task = new ConnectionCheckTask(context, null);
      task.onLoadMore();
    } else {
      DialogUtils.showDialog(
          context, R.string.dialog_title_warning, R.string.settings_internet_not_connected);
    }
  }

  private void openLocationMap() {
    startActivity(new Intent(context, MyLocationMapActivity.class));
  }

  private void bindListeners() {
    // The button names differ from their actions: reset opens sync, save runs the internet check
    // and cancel opens the location map.
    binding.resetButton.setOnClickListener(b -> onSyncClicked(b));
    binding.saveButton.setOnClickListener(b -> onCheckInternetClicked(b));
    binding.cancelButton.setOnClickListener(b -> onLocationClicked(b));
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
    // Uses getActivity() here, while the other handlers use the saved context.
    startActivity(new Intent(getActivity(), SyncActivity.class));
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.settings_fragment, container, false);
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The view model is scoped to this fragment and survives configuration changes. Its status
    // values are computed once, in its constructor.
    viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
    binding.setSettings(viewModel);
    // Runs after onCreateView, so binding is already inflated when the listeners are attached.
    bindListeners();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
