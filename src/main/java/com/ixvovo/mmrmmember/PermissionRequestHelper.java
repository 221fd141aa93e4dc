/*
 * Static helpers that check or request three runtime permission groups (camera, storage and media
 * images) for MemberHomeActivity and report the outcome back to it. Each request method calls the
 * activity's permitted callback at once when every permission in its group is already held.
 * Otherwise it asks the system, tagged with its own request code. handlePermissionResult must then
 * be fed the code and results from the activity's permission-result path, so that it can route
 * them to the matching permitted or denied callback.
 */
package com.ixvovo.mmrmmember;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PermissionRequestHelper {

    /**
     * Codes 0 to 2 must stay distinct, because handlePermissionResult tells the three groups apart
     * only by these values.
     */
    private static final int REQCODE_CAMERA = 0;

    private static final int REQCODE_STORAGE = 1;

    private static final int REQCODE_MEDIA = 2;

    private static final String[] CAMERA_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA
    };

    /**
     * Both storage permissions must already be held for the immediate-callback path, and the
     * system request asks for both together.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private static final String[] MEDIA_PERMISSIONS = new String[] {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    static void requestCameraPermission(MemberHomeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.onCameraPermitted();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQCODE_CAMERA);
        }
    }

    static void requestMediaPermission(MemberHomeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, MEDIA_PERMISSIONS)) {
            activity.onMediaPermitted();
        } else {
            ActivityCompat.requestPermissions(activity, MEDIA_PERMISSIONS, REQCODE_MEDIA);
        }
    }

    /**
     * A group counts as granted only when verifyPermissions accepts the whole grantResults array.
     * A code other than the three defined here is ignored, so no callback fires for it.
     */
    static void handlePermissionResult(MemberHomeActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQCODE_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onCameraPermitted();
                } else {
                    activity.onCameraDenied();
                }
                break;
            case REQCODE_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStoragePermitted();
                } else {
                    activity.onStorageDenied();
                }
                break;
            case REQCODE_MEDIA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onMediaPermitted();
                } else {
                    activity.onMediaDenied();
                }
                break;
            default:
                // ignore
                break;
        }
    }

    static void requestStoragePermission(MemberHomeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.onStoragePermitted();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQCODE_STORAGE);
        }
    }

}
