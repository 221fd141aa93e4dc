/*
 * Process-wide singleton that sends screen names to Firebase Analytics with a prefix in front.
 * setCurrentScreen does nothing until init has run. The prefix starts empty, so screen "home" is
 * logged as "home" before setResourcePrefix("x_") and as "x_home" after it.
 */
package app.tracking;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Screen and event tracking through Firebase Analytics; screen names carry the config's resource
 * prefix.
 */
public class Tracker {

    private static volatile Tracker instance;
    private FirebaseAnalytics analytics;
    private String resourcePrefix = "";

    public static Tracker getInstance() {
        if (instance == null) {
            synchronized (Tracker.class) {
                if (instance == null) {
                    instance = new Tracker();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void setResourcePrefix(String prefix) {
        resourcePrefix = prefix;
    }

    public void setCurrentScreen(android.app.Activity activity, String screenName) {
        if (analytics != null) {
            analytics.setCurrentScreen(activity, resourcePrefix + screenName, null);
        }
    }
}
