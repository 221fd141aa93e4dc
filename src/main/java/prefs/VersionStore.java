package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The walkthrough version the user has gone through, kept in the "walkthrough_prefs" preferences
 * (0 before the first).
 */
public class VersionStore {

    private static final String PREF = "walkthrough_prefs";
    private static final String VERSION = "walkthrough_version";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public static int getSavedVersion(Context context) {
        return prefs(context).getInt(VERSION, 0);
    }

    public static void saveVersion(Context context, int version) {
        prefs(context).edit().putInt(VERSION, version).apply();
    }
}
