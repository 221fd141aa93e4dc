package stubs.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's registration token, which only Google's messaging
 * server can hand out: one random token per install, kept in the app's preferences.
 */
public final class PushTokenSource {

    private PushTokenSource() {
    }

    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_token_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
