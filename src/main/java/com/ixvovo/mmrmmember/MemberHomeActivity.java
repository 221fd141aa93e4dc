package com.ixvovo.mmrmmember;

import androidx.annotation.NonNull;

import com.ixvovo.mmrmbase.BaseActivity;

/**
 * The base module's member home: the answers to the camera, storage and media permissions that
 * PermissionRequestHelper asks for come back to the screen through these callbacks.
 */
public abstract class MemberHomeActivity extends BaseActivity {

    protected abstract void onCameraPermitted();

    protected abstract void onCameraDenied();

    protected abstract void onStoragePermitted();

    protected abstract void onStorageDenied();

    protected abstract void onMediaPermitted();

    protected abstract void onMediaDenied();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequestHelper.handlePermissionResult(this, requestCode, grantResults);
    }
}
