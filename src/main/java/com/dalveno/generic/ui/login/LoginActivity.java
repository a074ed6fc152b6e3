/*
 * Login screen that exchanges the entered id and password for OAuth tokens. After both fields pass
 * validation, it enqueues a Retrofit password-grant token request that includes device and app
 * details. A response is accepted only if it has both an access token and a refresh token; these
 * are then saved to TokenPrefs before the activity moves to SyncActivity and finishes. Any failure
 * is shown in an error dialog. onInitUi must run before setupListeners, which uses the button it
 * looks up.
 */
package com.dalveno.generic.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.dalveno.generic.api.OAuthTokenApi;
import com.dalveno.generic.auth.AuthUtils;
import com.dalveno.generic.callback.ApiCallback;
import com.dalveno.generic.exception.AuthenticationException;
import com.dalveno.generic.helper.ApiClient;
import com.dalveno.generic.helper.TokenPrefs;
import com.dalveno.generic.response.OAuthTokenResponse;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.generic.util.AppInfo;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DeviceInfo;
import com.dalveno.seliconPlus.rangs.R;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends DalveNoBaseActivity {

    private Button loginButton;
    private ScrollView scrollView;
    private EditText loginIdField;
    private EditText passwordField;

    /**
     * Attempt login
     */
    private void attemptLogin() {
        String loginId = loginIdField.getText().toString();
        String password = passwordField.getText().toString();
        // Validation runs on the raw text, and only the login id is normalized before it is sent.
        if (validateCredentials(loginId, password)) {
            requestToken(CommonUtils.normalize(loginId), password);
        }
    }

    /**
     * Handle token response
     */
    private void handleTokenResponse(OAuthTokenResponse response) {
        try {
            // Each check throws an AuthenticationException, so a missing body or token lands in
            // the dialog below and navigation happens only when all checks pass.
            if (response == null) {
                throw new AuthenticationException();
            }
            String accessToken = response.getAccessToken();
            if (CommonUtils.isEmpty(accessToken)) {
                throw new AuthenticationException("Authentication Failed: Access Token");
            }
            String refreshToken = response.getRefreshToken();
            if (CommonUtils.isEmpty(refreshToken)) {
                throw new AuthenticationException("Authentication Failed: Refresh Token");
            }
            // Tokens are stored before navigating so that SyncActivity can read them.
            saveTokens(response);
            navigateToSync();
        } catch (AuthenticationException et) {
            showMessageDialog(R.string.dialog_title_error, et.getMessage());
        }
    }

    /**
     * Callback for login button click
     */
    private void onLoginClicked(View view) {
        attemptLogin();
    }

    /**
     * Request token
     */
    private void requestToken(String loginId, String password) {
        // password grant
        OAuthTokenApi api = ApiClient.createRetrofit(this).create(OAuthTokenApi.class);
        String grantType = "password";
        // The username sent is the normalized id with a fixed prefix, so "user1" goes out as
        // "rng.user1".
        loginId = "rng." + loginId;
        String clientId = "MOBILE";
        String deviceToken = DeviceInfo.getClientUuid(this);
        String deviceType = "Android";
        String deviceVersion = DeviceInfo.getOsVersion();
        String appVersion = AppInfo.getVersionCode();
        String appName = AppInfo.getVersionName();
        String deviceName = DeviceInfo.getDeviceModel();
        Call<OAuthTokenResponse> call = api.passwordToken(
                AuthUtils.getCredentials(), grantType, loginId, password,
                clientId, deviceToken, deviceType, deviceVersion, appVersion,
                appName, deviceName
        );
        // Progress is shown before the call is queued, and both callbacks hide it.
        showProgress();
        call.enqueue(new ApiCallback<OAuthTokenResponse>(this) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
            }

            @Override
            public void onSuccess(Response<OAuthTokenResponse> response) {
                hideProgress();
                // The body can be null, which handleTokenResponse turns into an authentication
                // error.
                handleTokenResponse(response.body());
            }

        });
    }

    /**
     * Save token data
     */
    private void saveTokens(OAuthTokenResponse response) {
        // Save access token
        TokenPrefs.setAccessToken(this, response.getAccessToken());
        TokenPrefs.setTokenType(this, response.getTokenType());
        // Save refresh token
        TokenPrefs.setRefreshToken(this, response.getRefreshToken());
        TokenPrefs.setExpiresIn(this, response.getExpiresIn());
    }

    /**
     * Navigate to synchronization page
     */
    private void navigateToSync() {
        Intent intent = new Intent(this, SyncActivity.class);
        startActivity(intent);
        // Finishing the activity removes login from the back stack, so Back from the sync screen
        // does not return here.
        finish();
    }

    /**
     * Validate user inputs for mandatory fields
     */
    private boolean validateCredentials(String loginId, String password) {
        boolean status = true;
        // Only the first failing field is reported, and the id is checked before the password.
        if (CommonUtils.isEmpty(loginId)) {
            showToast(R.string.login_toast_id_mandatory);
            loginIdField.requestFocus();
            // Scrolls to 32 pixels above the field so it does not sit flush with the top edge. A
            // field whose top is at 400 scrolls to 368.
            scrollView.smoothScrollTo(0, loginIdField.getTop() - 32);
            status = false;
        } else if (password == null || password.trim().length() == 0) {
            showToast(R.string.login_toast_password_mandatory);
            passwordField.requestFocus();
            scrollView.smoothScrollTo(0, passwordField.getTop() - 32);
            status = false;
        }
        return status;
    }

    /**
     * Initialize common components setup
     */
    @Override
    protected void setupScreen() {
        super.setupScreen();
    }

    /**
     * Bind listeners
     */
    @Override
    protected void setupListeners() {
        super.setupListeners();
        loginButton.setOnClickListener(view -> onLoginClicked(view));
    }

    /**
     * Initialize views
     */
    @Override
    protected void onInitUi() {
        super.onInitUi();
        scrollView = findViewById(R.id.scroll_view_main);
        loginIdField = findViewById(R.id.et_login_id);
        passwordField = findViewById(R.id.et_login_password);
        loginButton = findViewById(R.id.btn_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupScreen();
    }

}
