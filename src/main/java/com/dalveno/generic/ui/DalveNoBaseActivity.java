package com.dalveno.generic.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.generic.enums.Permission;
import com.dalveno.generic.exception.ResponseException;
import com.dalveno.generic.helper.PermissionUtil;
import com.dalveno.seliconPlus.rangs.R;

/**
 * Base of the app's activities. onCreate runs onPreSetup and initBase before the subclass sets
 * its content; setupScreen, called once the content is set, runs the screen's hooks in order:
 * extras and settings, state, views, listeners, data, then the view updates. Screens written at
 * different times name the same step differently, so each step calls every name in use. It also
 * holds the progress, dialog and visibility helpers the screens share.
 */
public abstract class DalveNoBaseActivity extends AppCompatActivity {

    protected Context activityContext;
    protected Context context;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        context = this;
        onPreSetup();
        initBase();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    /** Reads what the screen needs before its views exist (intent extras). */
    protected void onPreSetup() {
    }

    protected void initBase() {
    }

    /** Runs the screen's hooks once the content view is set. */
    protected void setupScreen() {
        // extras and settings
        readIntentExtras();
        loadIntentExtras();
        loadExtras();
        initBundle();
        initSettings();
        loadPricingFlags();
        onInitState();
        // views
        onInitUi();
        initViews();
        initView();
        bindViews();
        onBindViews();
        setVisibilities();
        // listeners
        setupListeners();
        initListeners();
        initListener();
        setListeners();
        onInitListeners();
        onSetListeners();
        onSetupListeners();
        bindListeners();
        onBindListeners();
        initObserver();
        // data
        initData();
        loadData();
        onLoadData();
        onDataLoad();
        setData();
        bindData();
        // the first load of the screens that load (and reload) in onRefresh
        onRefresh();
        // view updates
        updateViews();
        updateVisibility();
        updateButtons();
    }

    protected void readIntentExtras() {
    }

    protected void loadIntentExtras() {
    }

    protected void loadExtras() {
    }

    protected void initBundle() {
    }

    protected void initSettings() {
    }

    protected void loadPricingFlags() {
    }

    protected void onInitState() {
    }

    protected void onInitUi() {
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void bindViews() {
    }

    protected void onBindViews() {
    }

    protected void setVisibilities() {
    }

    protected void setupListeners() {
    }

    protected void initListeners() {
    }

    protected void initListener() {
    }

    protected void setListeners() {
    }

    protected void onInitListeners() {
    }

    protected void onSetListeners() {
    }

    protected void onSetupListeners() {
    }

    protected void bindListeners() {
    }

    protected void onBindListeners() {
    }

    protected void initObserver() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void onLoadData() {
    }

    protected void onDataLoad() {
    }

    protected void setData() {
    }

    protected void bindData() {
    }

    protected void updateViews() {
    }

    protected void updateVisibility() {
    }

    protected void updateButtons() {
    }

    protected void onRefresh() {
    }

    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showToast(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    protected void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showMessageDialog(int titleRes, String message) {
        showMessageDialogWithListener(titleRes, message, null);
    }

    protected void showMessageDialog(int titleRes, int messageRes) {
        showMessageDialog(titleRes, getString(messageRes));
    }

    protected void showMessageDialogWithListener(int titleRes, String message,
                                                 DialogInterface.OnClickListener okListener) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(R.string.action_dialog_ok, okListener)
                .show();
    }

    protected void showAlertDialog(int titleRes, int messageRes) {
        showMessageDialog(titleRes, getString(messageRes));
    }

    protected void showAlertDialogWithListener(int titleRes, int messageRes,
                                               DialogInterface.OnClickListener okListener) {
        showMessageDialogWithListener(titleRes, getString(messageRes), okListener);
    }

    /** A message with no title, such as a form's validation message. */
    protected void showAlert(int messageRes) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(messageRes)
                .setPositiveButton(R.string.action_dialog_ok, null)
                .show();
    }

    protected void showYesNoDialog(int titleRes, int messageRes, DialogInterface.OnClickListener yes,
                                   DialogInterface.OnClickListener no) {
        showYesNoMessageDialog(titleRes, getString(messageRes), yes, no);
    }

    protected void showYesNoMessageDialog(int titleRes, String message, DialogInterface.OnClickListener yes,
                                          DialogInterface.OnClickListener no) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, yes)
                .setNegativeButton(android.R.string.no, no)
                .show();
    }

    /** Shows a message whose OK closes the screen. */
    protected void showFinishDialog(int titleRes, int messageRes) {
        showFinishMessageDialog(titleRes, getString(messageRes));
    }

    protected void showFinishMessageDialog(int titleRes, String message) {
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.action_dialog_ok, (dialog, which) -> finish())
                .show();
    }

    /** A missing answer body is an error; the callers check the data inside themselves. */
    protected void checkResponse(Object response) throws ResponseException {
        if (response == null) {
            throw new ResponseException("Response");
        }
    }

    protected void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the view only to a user who holds the permission. */
    protected void setPermissionVisibility(View view, Permission permission) {
        setViewVisible(view, PermissionUtil.hasPermission(this, permission));
    }

    protected void setPermissionVisibilityAnd(View view, Permission permission, boolean condition) {
        setViewVisible(view, condition && PermissionUtil.hasPermission(this, permission));
    }
}
