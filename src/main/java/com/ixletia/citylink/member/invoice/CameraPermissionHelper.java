/*
 * Checks and requests the camera permission for MemberInvoiceActivity and routes the outcome back
 * to it: when the permission is already held, or the request is granted, scanning resumes; a
 * denied request shows the permission dialog.
 */
package com.ixletia.citylink.member.invoice;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {

    static void requestCameraPermission(MemberInvoiceActivity activity) {
        String[] permissions = CAMERA_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            // Permission has already been granted
            activity.resumeScanning();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION);
        }
    }

    static void handlePermissionResult(MemberInvoiceActivity activity, int requestCode, @NonNull int[] grantResults) {
        // Results for any other request code belong to other requests and are ignored.
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.resumeScanning();
        } else {
            activity.showCameraPermissionDenied();
        }
    }

    /**
     * The request code that handlePermissionResult matches against requestCode.
     */
    private static final int REQUEST_PERMISSION = 0;

    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

}
