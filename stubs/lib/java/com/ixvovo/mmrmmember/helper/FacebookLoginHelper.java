/*
 * Stands in for the member module's Facebook sign-in (the Facebook SDK's LoginManager), which
 * can't be had here: no Facebook account is ever signed in, so login() reports a failure.
 */
package com.ixvovo.mmrmmember.helper;

import android.app.Activity;
import android.content.Intent;

public class FacebookLoginHelper {

    public interface FacebookLoginHelperListener {
        void onSuccess(String token);

        void onFailure();
    }

    private final FacebookLoginHelperListener listener;

    public FacebookLoginHelper(Activity activity, FacebookLoginHelperListener listener) {
        this.listener = listener;
    }

    public FacebookLoginHelper login() {
        listener.onFailure();
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
