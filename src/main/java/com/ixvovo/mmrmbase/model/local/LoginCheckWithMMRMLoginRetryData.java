package com.ixvovo.mmrmbase.model.local;

import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;

/**
 * A login check whose result (and the platform login it may retry) goes to the listener.
 */
public class LoginCheckWithMMRMLoginRetryData {

    private final LoginCheckerReflectHelper.MMRMLoginRetryListener listener;

    public LoginCheckWithMMRMLoginRetryData(LoginCheckerReflectHelper.MMRMLoginRetryListener listener) {
        this.listener = listener;
    }

    public LoginCheckerReflectHelper.MMRMLoginRetryListener getListener() {
        return listener;
    }
}
