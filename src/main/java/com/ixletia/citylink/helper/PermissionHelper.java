/*
 * Decides whether to ask for the notification permission on Android 13 and later, then tells the
 * caller through PermissionListener.onPermissionAskEnd. A saved flag records whether the app has
 * asked yet. On the first denied check, an in-app dialog appears whose button clears the flag and
 * launches the system request. On later denied checks, the dialog appears again only if the system
 * says a rationale is due. When a dialog is shown, the listener fires from the launcher callback;
 * on every other path it fires before checkNotification returns.
 */
package com.ixletia.citylink.helper;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvovo.mmrmbase.common.Utility;

import androidx.activity.result.contract.ActivityResultContracts;
import app.config.AppManager;

public class PermissionHelper {
    public interface PermissionListener {
        void onPermissionAskEnd();
    }


    private static final String PERMISSION_PREFS = "permissions_prefs";
    private static final String NOTIFICATION_FIRST_ASK = "notification_first_ask";
    /**
     * Lazily created single instance; the helper holds no state of its own, because the flag lives
     * in SharedPreferences.
     */
    public static PermissionHelper instance = null;

    public static PermissionHelper getInstance() {
        if(null == instance) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * Has an empty body, so the log calls below produce no output.
     */
    private void showLog(String log) {
    }

    public void checkNotification(ComponentActivity activity, PermissionListener permissionListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Register the permissions callback, which handles the user's response to the
            // system permissions dialog. Save the return value, an instance of
            // ActivityResultLauncher.
            ActivityResultLauncher<String> requestPermissionLauncher = activity.registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        boolean isRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                                activity,
                                Manifest.permission.POST_NOTIFICATIONS
                        );
                        showLog("shouldShowRequestPermissionRationale after permission ask: " + isRequestPermissionRationale);
                        // The listener fires whether or not the permission was granted; the
                        // rationale value is only logged.
                        permissionListener.onPermissionAskEnd();
                    }
            );
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                showLog("notification PERMISSION_DENIED");
                if (isFirstAskNotification(activity)) {
                    //first ask
                    showLog("notification first ask");
                    String message = activity.getString(AppManager.getInstance().getStringId("g_a_permission_notification_message"));
                    View.OnClickListener positiveClick = view -> {
                        // The flag is cleared before the system request, so the next check takes
                        // the rationale branch even if the system dialog is dismissed.
                        setIsFirstAskNotification(activity, false);
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                    };
                    Utility.showCommonDialog(
                            activity,
                            message,
                            positiveClick
                    );
                    // Returns without calling the listener; the launcher callback calls it later.
                    return;
                } else {
                    boolean isRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.POST_NOTIFICATIONS
                    );
                    showLog("shouldShowRequestPermissionRationale before permission ask: " + isRequestPermissionRationale);
                    // Android reports a rationale after a single denial and none after repeated
                    // denials; in that second case this branch falls through and the listener is
                    // called at once without asking.
                    if (isRequestPermissionRationale) {
                        //show request
                        String message = activity.getString(AppManager.getInstance().getStringId("g_a_permission_notification_message"));
                        View.OnClickListener positiveClick = view -> requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                        Utility.showCommonDialog(
                                activity,
                                message,
                                positiveClick
                        );
                        return;
                    }
                }
            } else {
                showLog("notification PERMISSION_GRANTED");
                // Clearing the flag here means that a permission revoked later goes through the
                // rationale branch instead of the first-ask dialog.
                setIsFirstAskNotification(activity, false);
            }
        }
        permissionListener.onPermissionAskEnd();
    }

    public Boolean isFirstAskNotification(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PERMISSION_PREFS, Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written.
        return sharedPreferences.getBoolean(NOTIFICATION_FIRST_ASK, true);
    }

    public void setIsFirstAskNotification(Context context, Boolean isFirstAsk) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PERMISSION_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
        sharedPreferencesEdit.putBoolean(NOTIFICATION_FIRST_ASK, isFirstAsk);
        // apply writes to disk in the background, but the in-memory value changes at once, so the
        // next isFirstAskNotification sees it.
        sharedPreferencesEdit.apply();
    }
}
