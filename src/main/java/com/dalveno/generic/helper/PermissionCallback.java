package com.dalveno.generic.helper;

/**
 * Callback interface for permission verification
 *
 */
public interface PermissionCallback {
    /**
     * Called when every requested permission is already held or has just been granted.
     */
    void onPermissionsGranted();

    /**
     * Called after the user presses OK on the denial dialog.
     */
    void onPermissionsDenied();
}
