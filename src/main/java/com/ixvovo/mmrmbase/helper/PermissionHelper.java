/*
 * Drives the Android 13+ notification-permission prompt and tells the caller through
 * PermissionListener when the flow ends. A flag in private SharedPreferences records whether the
 * app has asked before. On the first ask, or when the system says a rationale should be shown, a
 * dialog explains the request and its button launches the system prompt; otherwise the listener
 * fires at once. On older API levels no runtime permission is requested and the listener is called
 * immediately.
 */
package com.ixvovo.mmrmbase.helper;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.ResourceKeys;
import com.ixvovo.mmrmbase.common.Utility;

public class PermissionHelper {
    /**
     * Public and lazily created; getInstance returns the same object on later calls.
     */
    public static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    // Logging is disabled.
    private void showLog(String text) {
    }
    /**
     * Preference key for the first-ask flag; a missing value reads as true, so a fresh install
     * counts as never asked.
     */
    private static final String NOTIFICATION_FIRST_ASK = "notification_first_ask";
    private static final String PERMISSION_PREFS = "permissions_prefs";

    /**
     * Receives the end of a checkNotification run, either straight away or from the permission
     * result after a dialog button launched the system request.
     */
    public interface PermissionListener {
        void onPermissionAskEnd();
    }

    /**
     * Registers a new result launcher on every call, so it must run before the activity is
     * STARTED, as registerForActivityResult requires.
     */
    public void checkNotification(ComponentActivity activity, PermissionListener listener) {


        // 檢查 API 版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 註冊權限請求
            ActivityResultLauncher<String> requestPermissionLauncher =
                    activity.registerForActivityResult(
                            new ActivityResultContracts.RequestPermission(),
                            isGranted -> {
                                // Read after the user answers; it is only logged, and the listener
                                // fires whether the permission was granted or not.
                                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                                        activity,
                                        Manifest.permission.POST_NOTIFICATIONS
                                );
                                showLog("shouldShowRequestPermissionRationale after permission ask: " + shouldShowRequestPermissionRationale);

                                listener.onPermissionAskEnd();
                            }
                    );
            // 檢查是否有權限
            if (ContextCompat.checkSelfPermission(activity , Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                showLog("notification PERMISSION_DENIED");
                // Example: fresh install with the permission denied reads true here and shows the
                // explanatory dialog; the flag is cleared only when the dialog button is pressed,
                // just before the system request is launched.
                if (isFirstAskNotification(activity)) {
                    showLog("notification first ask");
                    String message =  activity.getString(ResourceKeys.NOTIFICATION_ASK_MESSAGE);

                    View.OnClickListener dialogButtonListener = v -> {
                        setIsFirstAskNotification(activity , false);
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    };
                    Utility.showCommonDialog(activity , message , dialogButtonListener);
                    // Returns without calling the listener; it is called later from the launcher
                    // result.
                    return;
                }else{
                    // 檢查權限流程
                    boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.POST_NOTIFICATIONS
                    );
                    showLog("shouldShowRequestPermissionRationale before permission ask: " + shouldShowRequestPermissionRationale);
                    // When the system reports no rationale after an earlier ask, typically after a
                    // repeated denial, no dialog is shown and the flow ends at the listener below.
                    if (shouldShowRequestPermissionRationale) {
                        String message =  activity.getString(ResourceKeys.NOTIFICATION_ASK_MESSAGE);
                        View.OnClickListener dialogButtonListener = v -> {
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                        };
                        Utility.showCommonDialog(activity , message , dialogButtonListener);
                        return;
                    }
                }
            } else {
                showLog("notification PERMISSION_GRANTED");
                // A granted permission also clears the first-ask flag, so a later revocation goes
                // through the rationale branch instead of the first-ask dialog.
                setIsFirstAskNotification(activity , false);
            }
        }
        // Reached below API 33, when the permission is granted, or when it is denied with no
        // rationale to show.
        listener.onPermissionAskEnd();
    }

    public Boolean isFirstAskNotification(Context activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PERMISSION_PREFS , Context.MODE_PRIVATE);
        return prefs.getBoolean(NOTIFICATION_FIRST_ASK , true);
    }

    public void setIsFirstAskNotification(Context activity , Boolean value) {
        SharedPreferences prefs = activity.getSharedPreferences(PERMISSION_PREFS , Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(NOTIFICATION_FIRST_ASK , value);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // value for the next isFirstAskNotification read.
        edit.apply();
    }
}
