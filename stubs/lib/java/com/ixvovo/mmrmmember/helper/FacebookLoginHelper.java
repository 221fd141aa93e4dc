/*
 * Stands in for the member module's Facebook sign-in (the Facebook SDK's LoginManager), which
 * can't be had here: login() signs in one stand-in Facebook account at once and hands its access
 * token, ACCESS_TOKEN, to onSuccess. The backend stand-in's seed member Chen Wei is linked to it
 * (community_source FB, community_token ACCESS_TOKEN).
 */
package com.ixvovo.mmrmmember.helper;

import android.app.Activity;
import android.content.Intent;

public class FacebookLoginHelper {

    public static final String ACCESS_TOKEN = "fb-stand-in-access-token";

    public interface FacebookLoginHelperListener {
        void onSuccess(String token);

        void onFailure();
    }

    private final FacebookLoginHelperListener listener;

    public FacebookLoginHelper(Activity activity, FacebookLoginHelperListener listener) {
        this.listener = listener;
    }

    public FacebookLoginHelper login() {
        listener.onSuccess(ACCESS_TOKEN);
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
