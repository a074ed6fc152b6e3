package com.dalveno.generic.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.seliconPlus.rangs.R;

/**
 * Base of the app's activities. onCreate runs onPreSetup and initBase before the subclass sets
 * its content; setupScreen, called once the content is set, runs onInitUi, setupListeners and
 * onDataLoad in that order. It also holds the progress and dialog helpers the screens share.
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

    /** Runs the view hooks once the content view is set. */
    protected void setupScreen() {
        onInitUi();
        setupListeners();
        onDataLoad();
    }

    protected void onInitUi() {
    }

    protected void setupListeners() {
    }

    protected void onDataLoad() {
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

    protected void showMessageDialog(int titleRes, String message) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(R.string.action_dialog_ok, null)
                .show();
    }

    protected void showAlertDialog(int titleRes, int messageRes) {
        showMessageDialog(titleRes, getString(messageRes));
    }

    protected void showYesNoDialog(int titleRes, int messageRes, DialogInterface.OnClickListener yes,
                                   DialogInterface.OnClickListener no) {
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.yes, yes)
                .setNegativeButton(android.R.string.no, no)
                .show();
    }

    /** Shows a message whose OK closes the screen. */
    protected void showFinishDialog(int titleRes, int messageRes) {
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(R.string.action_dialog_ok, (dialog, which) -> finish())
                .show();
    }

    protected void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
