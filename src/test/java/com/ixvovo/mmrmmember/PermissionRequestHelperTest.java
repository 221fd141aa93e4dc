/*
 * Checks that the member home's permission helper answers each request through the callback of its
 * own kind. A permission already held is answered at once; one that is not held is answered from
 * the result delivered to the activity; and handlePermissionResult maps a known request code to
 * its callback and ignores an unknown one.
 */
package com.ixvovo.mmrmmember;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.ixletia.citylink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The member home's permission requests answer through the callback of their own kind.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestHelperTest {

    /**
     * Public and static so the test runner can instantiate it. It uses the app's main layout and
     * records each callback in the order the callbacks arrive.
     */
    public static class Home extends MemberHomeActivity {
        final List<String> answers = new ArrayList<>();

        @Override
        protected int getContentView() {
            return R.layout.activity_main;
        }

        @Override protected void onCameraPermitted() { answers.add("camera"); }
        @Override protected void onCameraDenied() { answers.add("no camera"); }
        @Override protected void onStoragePermitted() { answers.add("storage"); }
        @Override protected void onStorageDenied() { answers.add("no storage"); }
        @Override protected void onMediaPermitted() { answers.add("media"); }
        @Override protected void onMediaDenied() { answers.add("no media"); }
    }

    @Test
    public void requestsAreAnsweredAtOnceWhenHeldAndOtherwiseByTheirResult() {
        // The activity is only created, not taken through setup; the permission calls work on it
        // as it is.
        Home home = Robolectric.buildActivity(Home.class).get();
        shadowOf(home).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is already held, so "camera" is recorded at once without a
        // request.
        PermissionRequestHelper.requestCameraPermission(home);

        // Media is not held, so a request is made; its request code is read back so the denied
        // result can be fed into it, which records "no media".
        PermissionRequestHelper.requestMediaPermission(home);
        int media = shadowOf(home).getLastRequestedPermission().requestCode;
        home.onRequestPermissionsResult(media, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Request code 1 with a granted result reaches the storage callback, while code 9 reaches
        // none, so exactly three answers are recorded.
        PermissionRequestHelper.handlePermissionResult(home, 1, new int[]{PackageManager.PERMISSION_GRANTED});
        PermissionRequestHelper.handlePermissionResult(home, 9, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(List.of("camera", "no media", "storage"), home.answers);
    }
}
