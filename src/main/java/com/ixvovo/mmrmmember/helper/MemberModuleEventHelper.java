package com.ixvovo.mmrmmember.helper;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvovo.mmrmbase.BaseMyApplication;

/**
 * The member module's events: a finished registration and the login that follows it, logged to
 * Firebase Analytics when Firebase is set up.
 */
public class MemberModuleEventHelper {

    private static final MemberModuleEventHelper INSTANCE = new MemberModuleEventHelper();

    public static MemberModuleEventHelper getInstance() {
        return INSTANCE;
    }

    public void memberRegisterSuccess() {
        log(FirebaseAnalytics.Event.SIGN_UP);
    }

    public void memberLoginSuccess() {
        log(FirebaseAnalytics.Event.LOGIN);
    }

    private void log(String event) {
        if (!FirebaseApp.getApps(BaseMyApplication.getContext()).isEmpty()) {
            FirebaseAnalytics.getInstance(BaseMyApplication.getContext()).logEvent(event, new Bundle());
        }
    }
}
