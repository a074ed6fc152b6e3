/*
 * Asks the user for a fixed set of runtime permissions (fine and coarse location, storage read and
 * write, phone state) and reports the outcome through a PermissionCallback. requestAllPermissions
 * either reports success at once or triggers the system request with code 101. The hosting
 * Activity must forward its onRequestPermissionsResult here, which then calls onPermissionsGranted
 * or shows an error dialog whose OK button calls onPermissionsDenied.
 */
package com.dalveno.generic.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalveno.seliconPlus.rangs.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static final String TAG = "com.dalveno.generic.g.e0";
    /**
     * Invoked without a null check on every outcome, so it must be non-null.
     */
    private PermissionCallback callback;

    public PermissionHelper(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports success at once only when every permission is already granted; otherwise requests
     * the whole array, including granted ones, and the answer arrives later through
     * onRequestPermissionsResult.
     */
    private void checkAndRequestPermissions(Activity context, String[] permissions, int requestId) {
        int hasGrantedPermissionsCount = 0;
        for (String permission : permissions) {
            int status = ContextCompat.checkSelfPermission(context, permission);
            if (status == PackageManager.PERMISSION_GRANTED) hasGrantedPermissionsCount++;
        }
        if (hasGrantedPermissionsCount == permissions.length) {
            callback.onPermissionsGranted();
        } else if (hasGrantedPermissionsCount < permissions.length) {
            try {
                ActivityCompat.requestPermissions(context, permissions, requestId);
            } catch (Exception e) {
                Log.e(TAG, "Permission Exception: " + e.toString());
            }
        }
    }

    /**
     * Denial is reported only after the user dismisses the error dialog with OK.
     */
    private void onDialogOk(DialogInterface dialog, int which) {
        callback.onPermissionsDenied();
    }

    private void showPermissionDeniedDialog(Context context, int messageId) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_error)
                .setMessage(messageId)
                .setPositiveButton(R.string.action_dialog_ok, (dialog, which) -> onDialogOk(dialog, which))
                .create()
                .show();
    }

    /**
     * Below API 23 permissions are granted at install time, so success is reported directly; on
     * newer versions the context must be an Activity because it is cast for the request.
     */
    public void requestAllPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_PHONE_STATE);
            checkAndRequestPermissions((Activity) context, permissions.toArray(new String[0]),
                    101);
        } else {
            callback.onPermissionsGranted();
        }
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Results with any other request code are ignored and trigger no callback.
            case 101:
                int messageId;
                boolean isPermanentlyNoRequestCheck = false;
                int grantedCount = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedCount++;
                    } else {
                        // A denied permission for which the system advises showing no rationale
                        // counts as permanently denied, meaning the user chose not to be asked
                        // again.
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i]);
                        if (!showRequestPermission) {
                            isPermanentlyNoRequestCheck = true;
                        }
                    }
                }
                // Permanent denial outranks ordinary denial when choosing the message, e.g. one
                // permanently and one normally denied permission shows the permanent message; an
                // empty result array counts as all granted.
                if (isPermanentlyNoRequestCheck) {
                    messageId = R.string.permission_denied_permanently_message;
                } else if (grantedCount < grantResults.length) {
                    messageId = R.string.permission_denied_message;
                } else {
                    callback.onPermissionsGranted();
                    return;
                }
                showPermissionDeniedDialog(context, messageId);
                break;
            default:
        }
    }

}
