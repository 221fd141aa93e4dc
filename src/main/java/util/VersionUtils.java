package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Compares dotted version names and offers an update.
 */
public class VersionUtils {

    /**
     * Negative, zero or positive as the first version is lower, equal or higher. Missing parts
     * count as 0, so "2.10" equals "2.10.0".
     */
    private static int compare(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True when version is newer than base; an empty version is never newer.
     */
    public static boolean isNewerVersion(String version, String base) {
        return !TextUtils.isEmpty(version) && !TextUtils.isEmpty(base) && compare(version, base) > 0;
    }

    public static boolean isOlderVersion(String version, String base) {
        return !TextUtils.isEmpty(version) && !TextUtils.isEmpty(base) && compare(version, base) < 0;
    }

    /**
     * Offers the newer version. A newer major version must be installed: its dialog has no
     * cancel and uses the forced message; otherwise the hint message with a cancel button.
     * OK opens the download URL.
     */
    public static void showUpdateDialog(Activity activity, String latestVersion, String currentVersion, String url,
                                        String title, String forceMessage, String hintMessage, String okText, String cancelText) {
        if (!isNewerVersion(latestVersion, currentVersion)) {
            return;
        }
        boolean force = parse(latestVersion.split("\\.")[0]) > parse(currentVersion.split("\\.")[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(force ? forceMessage : hintMessage)
                .setCancelable(false)
                .setPositiveButton(okText, (dialog, which) -> {
                    if (!TextUtils.isEmpty(url)) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
        if (!force) {
            builder.setNegativeButton(cancelText, null);
        }
        builder.show();
    }
}
